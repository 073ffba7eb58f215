/*
 * Adapts Glide to the image picker's ImageLoader interface. Both display methods turn the local
 * file path into a file Uri and load it into the given ImageView with disk caching, and neither
 * uses the width and height arguments.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class PickerGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        // Grid images show the default image both while loading and when the file can't be loaded.
        // DiskCacheStrategy.ALL keeps both the source and the resized data on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity)     //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

        // Unlike displayImage, the preview sets no placeholder or error drawable, only the disk
        // cache strategy.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(activity)     //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
