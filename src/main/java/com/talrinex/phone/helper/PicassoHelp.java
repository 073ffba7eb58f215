/*
 * Loads images into ImageViews with Picasso, using the application context from UIUtils. Most
 * methods first resolve the input through Utils.getImgUrl and stop early when the result is empty.
 * They then decode as RGB_565 with a placeholder and an error image, and round the corners where
 * needed. Rounding is done either by RoundedTransformationBuilder through
 * getTransformation/getTransformationTopRadus, or by an inline Transformation that paints the
 * bitmap into a round rectangle. loadRoundImg2 skips the URL resolution and empty check.
 */
package com.talrinex.phone.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.talrinex.phone.R;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 图片帮助类
 */
public class PicassoHelp {

    /**
     * 头像
     */
    public static void initIconImage(String url, ImageView imageView) {

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        // When the resolved url is null or empty, the default avatar is shown, so a recycled row
        // does not keep the old picture.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.morentouxiang);
            return;
        }

        // Corner radius of 100 dp on all four corners, with oval off.
        Transformation transformation = getTransformation(100);

        // fit() waits until the ImageView has been measured and scales the bitmap to its size.
        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.morentouxiang)
                .error(R.mipmap.morentouxiang)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * 头像加载
     */
    public static void initIconImageNew(String url, ImageView imageView) {

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        // Unlike initIconImage, an empty URL leaves whatever the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Transformation transformation = getTransformation(100);

        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.morentouxiang)
                .error(R.mipmap.morentouxiang)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * 圆角图片显示
     */
    public static void initIconImage(String url, ImageView imageView, int mCornerRadius) {
        String type;
        long freeMemory = SystemUtil.getFreeMemory();
        if (freeMemory >= 500 * 1024 * 1024) {
            type = "!s2.5";
        } else if (freeMemory >= 300 * 1024 * 1024) {
            type = "!item";
        } else if (freeMemory >= 100 * 1024 * 1024) {
            type = "!min";
        } else {
            type = "!m3";
        }

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The radius is in dp; the builder converts it to pixels.
        Transformation transformation = getTransformation(mCornerRadius);

        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_img)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * 顶部圆角图片显示
     */
    public static void initIconImageTopCircular(String url, ImageView imageView, int mCornerRadius) {
        String type;
        long freeMemory = SystemUtil.getFreeMemory();
        if (freeMemory >= 500 * 1024 * 1024) {
            type = "!s2.5";
        } else if (freeMemory >= 300 * 1024 * 1024) {
            type = "!item";
        } else if (freeMemory >= 100 * 1024 * 1024) {
            type = "!min";
        } else {
            type = "!m3";
        }

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the top corners are rounded; see getTransformationTopRadus.
        Transformation transformation = getTransformationTopRadus(mCornerRadius);

        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_img)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }
    /**
     * 圆角图片显示
     */
    public static void initGridImage(String url, ImageView imageView, int mCornerRadius) {
        // Only this method checks for a null view, and it returns before resolving the URL.
        if (imageView==null) {
            return;
        }

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Transformation  transformation = getTransformation(mCornerRadius);

        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_img)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * 图片显示，无角
     */
    public static void initDefaultImage(String url, ImageView imageView) {

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // No transform, so corners stay square; fit() still scales to the view.
        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_img)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * banner图显示
     */
    public static void initBannerImage(String url, ImageView imageView, int mCornerRadius) {

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Transformation transformation = getTransformation(mCornerRadius);

        // Uses the banner placeholder and error image instead of load_img.
        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img_banner)
                .error(R.mipmap.load_img_banner)
                .transform(transformation)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * 图片显示，居中裁剪
     */
    public static void initDefaultImage2(String url, ImageView imageView) {
        String type;
        long freeMemory = SystemUtil.getFreeMemory();
        if (freeMemory >= 500 * 1024 * 1024) {
            type = "!s2.5";
        } else if (freeMemory >= 300 * 1024 * 1024) {
            type = "!item";
        } else if (freeMemory >= 100 * 1024 * 1024) {
            type = "!min";
        } else {
            type = "!m3";
        }

        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // fit() with centerCrop() fills the measured view and crops whatever extends past it,
        // instead of scaling the whole image inside it.
        Picasso.with(UIUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_img)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 图片显示
     */
    public static void initDefaultImage3(String url, ImageView imageView) {
        //防止图片地址为空造成闪退
        url = Utils.getImgUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // No placeholder, error image or fit(), so the bitmap is decoded at its own size.
        Picasso.with(UIUtils.getContext())
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }

    /**
     * 图片圆角
     *
     * @param url_or_urlId 图片地址
     * @param img          控件
     * @param corner       圆角大小
     */
    public static void loadRoundImg(String url_or_urlId, final ImageView img, final int corner,int resizeWidth,int resizeHeight) {
        //防止图片地址为空造成闪退
        url_or_urlId = Utils.getImgUrl(url_or_urlId);
        if (TextUtils.isEmpty(url_or_urlId)) {
            return;
        }
        // resize sets exact pixel sizes, and the transform below runs on the resized bitmap.
        Picasso.with(UIUtils.getContext())
                .load(url_or_urlId)
                .error(R.mipmap.load_error)
                .resize(resizeWidth, resizeHeight)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.load_img)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        // CLAMP stretches the edge pixels past the bitmap bounds; the rectangle
                        // drawn equals the bitmap size, so only the source pixels show.
                        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                                BitmapShader.TileMode.CLAMP);
                        paint.setShader(shader);
                        // ARGB_8888 keeps an alpha channel, so the cut corners are transparent
                        // even though the source was decoded as RGB_565.
                        Bitmap bmpTarget = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmpTarget);
                        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                        // Here corner is a radius in pixels, not dp, unlike the
                        // RoundedTransformationBuilder paths.
                        canvas.drawRoundRect(rect, corner, corner, paint);
                        // Picasso requires a transformation to recycle the input when it returns a
                        // new bitmap; returning without recycling makes Picasso throw.
                        if (source != bmpTarget) {
                            //释放原图
                            source.recycle();
                        }
                        return bmpTarget;
                    }

                    @Override
                    public String key() {
                        // Picasso caches by this key, so it must change with the radius; for
                        // example, corner 8 gives "circle8" and cannot be mixed up with a 12 px
                        // result.
                        return "circle" + corner;
                    }
                })
                .into(img);

    }

    /**
     * Same rounding as the overload above, without the resize step.
     */
    public static void loadRoundImg(String url_or_urlId, final ImageView img, final int corner) {
        //防止图片地址为空造成闪退
        url_or_urlId = Utils.getImgUrl(url_or_urlId);
        if (TextUtils.isEmpty(url_or_urlId)) {
            return;
        }
        Picasso.with(UIUtils.getContext())
                .load(url_or_urlId)
                .error(R.mipmap.load_error)
                .placeholder(R.mipmap.load_img)
                .config(Bitmap.Config.RGB_565)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                                BitmapShader.TileMode.CLAMP);
                        paint.setShader(shader);
                        Bitmap bmpTarget = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmpTarget);
                        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                        canvas.drawRoundRect(rect, corner, corner, paint);
                        if (source != bmpTarget) {
                            //释放原图
                            source.recycle();
                        }
                        return bmpTarget;
                    }

                    @Override
                    public String key() {
                        return "circle" + corner;
                    }
                })
                .into(img);

    }

    /**
     * Takes a resource id, so there is no URL resolution or empty check.
     */
    public static void loadRoundImg2(int url_or_urlId, final ImageView img, final int corner) {
        Picasso.with(UIUtils.getContext())
                .load(url_or_urlId)
                .error(R.mipmap.load_error)
                .placeholder(R.mipmap.load_img)
                .config(Bitmap.Config.RGB_565)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                                BitmapShader.TileMode.CLAMP);
                        paint.setShader(shader);
                        Bitmap bmpTarget = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmpTarget);
                        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                        canvas.drawRoundRect(rect, corner, corner, paint);
                        if (source != bmpTarget) {
                            //释放原图
                            source.recycle();
                        }
                        return bmpTarget;
                    }

                    @Override
                    public String key() {
                        return "circle" + corner;
                    }
                })
                .into(img);

    }

    /**
     * cornerRadiusDp without a corner index applies to all four corners; oval(false) keeps a
     * rounded rectangle instead of an ellipse.
     */
    private static Transformation getTransformation(int mCornerRadius) {
        //图片显示转换工具
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(mCornerRadius)
                .oval(false)
                .build();
        return transformation;
    }
    /**
     * Corner indices 0 and 1 are the two top corners in RoundedTransformationBuilder's numbering,
     * so the bottom corners stay square.
     */
    private static Transformation getTransformationTopRadus(int mCornerRadius) {
        //图片显示转换工具
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(0,mCornerRadius)
                .cornerRadiusDp(1,mCornerRadius)
                .oval(false)
                .build();
        return transformation;
    }

    /**
     * The URL is used as given, with no getImgUrl or empty check. The image is resized to 1200×600
     * px and center-cropped to that box, with no rounding transform.
     */
    public static void loadRoundImg2(String url, final ImageView img) {
        Picasso.with(UIUtils.getContext())
                .load(url)
                .error(R.mipmap.load_error)
                .placeholder(R.mipmap.load_img)
                .config(Bitmap.Config.RGB_565)
                .resize(1200, 600)
                .centerCrop()
                .into(img);
    }
}
