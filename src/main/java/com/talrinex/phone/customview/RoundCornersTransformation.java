/*
 * Copies the source through a bitmap shader into a same-sized bitmap from Glide's pool, drawing a
 * rounded rectangle and then a square rectangle that covers the right-hand corners. The corner
 * type and radius feed the cache key, equals and hashCode, so Glide treats transformations with
 * equal settings as the same.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners named by the corner type (LEFT: top-left and
 * bottom-left) with the given radius in pixels; the other corners stay square.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        LEFT
    }

    private final int mRadius;
    private final CornerType mCornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        mRadius = radius;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result keeps the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // A rounded rect over the whole picture, then the right half drawn square over it.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // E.g. radius 20 and width 300: the square part spans x 20 to 300, hiding the rounding of
        // the right corners; min keeps the start inside a picture narrower than the radius.
        canvas.drawRect(new RectF(Math.min(mRadius, width), 0, width, height), paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundCornersTransformation" + mRadius + mCornerType).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation && ((RoundCornersTransformation) o).mRadius == mRadius
                && ((RoundCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same text as the cache key, so equal instances hash alike.
        return ("RoundCornersTransformation" + mRadius + mCornerType).hashCode();
    }
}
