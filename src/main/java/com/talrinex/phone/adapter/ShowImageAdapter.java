/*
 * Shows homework images in item_ans_image rows. Each row loads its image with Glide as a 300x300
 * rounded-corner bitmap and has its own close button. Whether the url contains "homework" decides
 * if it is loaded as a remote URL or as a local file path. Removal is left to the caller: the
 * close button passes the row's adapter position to OnPicClose, and that listener must change the
 * data itself.
 */
package com.talrinex.phone.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeWorkMaterial;
import com.talrinex.phone.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public class ShowImageAdapter extends BaseQuickAdapter<HomeWorkMaterial, BaseViewHolder> {

    /**
     * Optional. While it is null, tapping a close button does nothing.
     */
    private OnPicClose mOnPicClose;
    public ShowImageAdapter(@Nullable ArrayList<HomeWorkMaterial> data) {
        super(R.layout.item_ans_image, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkMaterial item) {
        ImageView imageView = helper.getView(R.id.iv_pic_show);

        // The corner radius is 5dp converted to pixels. override makes Glide decode to 300x300
        // pixels whatever the view size. Placeholder, error image and cache strategy are added in
        // each branch.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 5)))
                .override(300, 300);

        if (item.getUrl().contains("homework")) {
            String url = item.getUrl();
            // A relative path gets the fixed host prefix. A url that already starts with "http",
            // which also covers "https", is used as is.
            if(!url.startsWith("http")){
                url = "https://res.app.example/" + item.getUrl();
            }
            Glide.with(mContext)
                    .load(url)
                    .apply(options.placeholder(R.mipmap.bg_zuoye_img_error)
                            .error(R.mipmap.bg_zuoye_img_error)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))//图片加载出来前，显示的图片
                    .into(imageView);
        } else {
            // Any url without "homework" is treated as a filesystem path and wrapped as a file
            // Uri.
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(item.getUrl())))
                    .apply(options.placeholder(R.mipmap.bg_zuoye_img_error)
                            .error(R.mipmap.bg_zuoye_img_error)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))//图片加载出来前，显示的图片
                    .into(imageView);
        }

        helper.getView(R.id.iv_select_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提供给外面的删除监听
                if (mOnPicClose != null) {
                    // The position is read at click time, not at bind time, so it stays current
                    // after earlier rows are removed.
                    mOnPicClose.onClose(helper.getAdapterPosition());
                }
            }
        });
    }

    public OnPicClose getOnPicClose() {
        return mOnPicClose;
    }

    public void setOnPicClose(OnPicClose mOnPicClose) {
        this.mOnPicClose = mOnPicClose;
    }

    /**
     * Callback for close taps. pos is the adapter position of the tapped row.
     */
    public interface OnPicClose {
        void onClose(int pos);
    }
}
