/*
 * A Picasso transformation that shrinks tall images. Any bitmap at least 90% of the configured
 * height is scaled down to exactly that 90% height, keeping its aspect ratio. Shorter bitmaps and
 * zero-width bitmaps pass through unchanged. The key includes both configured sizes, so Picasso
 * caches results separately for each size pair.
 */
package com.talrinex.phone.util;

import android.graphics.Bitmap;

import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.squareup.picasso.Transformation;

public class ImgTransformation implements Transformation {

    private int imgWidht;
    private int imgHeight;

    public ImgTransformation(int imgWidht, int imgHeight){
        this.imgWidht = imgWidht;
        this.imgHeight = imgHeight;
    }


    @Override
    public Bitmap transform(Bitmap source) {


        int targetWidth, targetHeight;
        double aspectRatio;

        // Example: imgHeight 1000 gives targetHeight 900; the int cast truncates, so imgHeight 333
        // gives 299.
        targetHeight = (int)(imgHeight * 0.9);//魔法数字 防止高度太高

        LogUtil.d("source.getHeight()="+source.getHeight()+",source.getWidth()="+source.getWidth()+",targetHeight="+targetHeight+"  imgWidht ="+imgWidht);
        if (source.getWidth() == 0) {
            return source;
        } else {
            // 高度小于 targetHeight 时回传原图
            if(source.getHeight() < targetHeight ){
                return source;
            }else {
                //等比计算宽度
                aspectRatio = (double) source.getWidth() / (double) source.getHeight();
                // Width follows the source ratio: a 600x1200 source with targetHeight 900 has
                // ratio 0.5 and becomes 450 wide.
                targetWidth = (int)(targetHeight * aspectRatio);


                LogUtil.d("targetWidth="+targetWidth+", targetHeight="+targetHeight);
                if (targetHeight != 0 && targetWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // createScaledBitmap can return the source itself, so the source is recycled
                    // only when a new bitmap was made, as Picasso expects when a different bitmap
                    // is returned.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }
        }
    }

    @Override
    public String key() {
        return "ImgTransformation imgWidht=" + imgWidht + ",imgHeight=" + imgHeight;
    }
}
