package com.talrinex.phone.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrinex.phone.R;
import com.talrinex.phone.util.Utils;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: the page's image path goes through Utils.getImgUrl and Glide, cropped to
 * fill the page, with the app's loading and error pictures.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(Utils.getImgUrl(String.valueOf(path)))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.load_img).error(R.mipmap.load_error))
                .into(imageView);
    }
}
