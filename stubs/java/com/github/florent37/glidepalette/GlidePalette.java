// Stand-in for com.github.florent37.glidepalette (not served): only the members this app calls.
package com.github.florent37.glidepalette;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide listener that builds a Palette from the loaded bitmap and hands it to the callback.
 * The image itself is still set by Glide.
 */
public class GlidePalette implements RequestListener<Drawable> {
    private CallBack callBack;

    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }

    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    /** The profile picks swatches for target views; the callback gets the whole palette. */
    public GlidePalette use(int paletteProfile) {
        return this;
    }

    public GlidePalette intoCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Only applies to colours set on target views, which this app does not use. */
    public GlidePalette crossfade(boolean crossfade) {
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (callBack != null && resource instanceof BitmapDrawable) {
            callBack.onPaletteLoaded(Palette.from(((BitmapDrawable) resource).getBitmap()).generate());
        }
        return false;
    }
}
