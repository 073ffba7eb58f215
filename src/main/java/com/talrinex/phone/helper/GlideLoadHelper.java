/*
 * Loads the bundled gif_play drawable into an ImageView with Glide and makes it play once when it
 * decodes as an animated GIF.
 */
package com.talrinex.phone.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideLoadHelper {
    public static void loadGif(Context context, ImageView imageView) {
        Glide.with(context).load(com.talrinex.phone.R.drawable.gif_play).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only a GifDrawable gets the loop count of 1; any other drawable is shown as is.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(1);
                }
                // Returning false lets Glide itself set the drawable into the target.
                return false;
            }
        }).into(imageView);
    }
}
