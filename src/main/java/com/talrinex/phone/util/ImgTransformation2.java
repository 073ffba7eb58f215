/*
 * A Picasso transformation that fits images into an imgWidht by imgHeight frame in two stages. A
 * bitmap wider than imgWidht is first scaled down to that width, keeping its ratio. If the result
 * is still taller than imgHeight, only its bottom imgWidht by imgHeight region is kept. Each stage
 * recycles its input only when it produced a different bitmap, and any exception returns the
 * original bitmap.
 */
package com.talrinex.phone.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ImgTransformation2 implements Transformation {

    private int imgWidht;
    private int imgHeight;

    public ImgTransformation2(int imgWidht, int imgHeight){
        this.imgWidht = imgWidht;
        this.imgHeight = imgHeight;
    }


    @Override
    public Bitmap transform(Bitmap original) {
        try{

            Bitmap scaleBitmap = null;
            // 首先等比例缩放成宽度为imgWidth
            if (original.getWidth() > imgWidht) {
                //保证宽度是刚好合适
                int targetWidth = imgWidht;
                //等比计算高度
                double aspectRatio = (double) original.getHeight() / (double) original.getWidth();
                // Example: imgWidht 300 and a 600x900 original give ratio 1.5 and a 300x450
                // result; the int cast truncates fractional heights.
                int targetHeight = (int)(targetWidth * aspectRatio);

                scaleBitmap = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, false);
            }
            // When no scaling happened, scaleBitmap is still null, so the original bitmap carries
            // on to the crop stage.
            if(scaleBitmap != null && scaleBitmap != original){
                original.recycle();
            }else{
                scaleBitmap = original;
            }

            Bitmap bitmapTrim = null;
            // 当等比例缩放后，如果高大于imgHeight 裁剪
            if (scaleBitmap.getHeight() > imgHeight) {
                bitmapTrim =  cropTop(scaleBitmap);
            }

            if(bitmapTrim != null && bitmapTrim != scaleBitmap){
                scaleBitmap.recycle();
            }else{
                bitmapTrim = scaleBitmap;
            }


            return bitmapTrim;
        }catch (Exception e ){
            return original;
        }
    }

    /**
     * 裁剪出图片底部 imgWidht x imgHeight 的区域
     * bitmap 原始图片
     * return 返回截取之后指定大小的图片
     */
    private Bitmap cropTop(Bitmap bitmap) {
        // The region starts at y = height - imgHeight, so it ends at the bottom edge; for example,
        // a 300x450 bitmap with imgHeight 400 keeps rows 50 to 449. The crop width is imgWidht, so
        // the bitmap must be at least that wide.
        Bitmap output = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()-imgHeight, imgWidht,
                imgHeight, null, false);
        if(output != bitmap){
            bitmap.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "ImgTransformation2 imgWidht=" + imgWidht + ",imgHeight=" + imgHeight;
    }
}
