/*
 * Loads a remote image into an ImageView with Glide. It picks a URL suffix from free memory and
 * rounds the given corners by 5 dp. Disk caching is off for these requests.
 */
package com.talrinex.phone.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.RoundCornersTransformation;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

public class GlideHelper {
    public static void initDefaultImage(String url, ImageView imageView, RoundCornersTransformation.CornerType cornerType) {
        String type;
        long freeMemory = SystemUtil.getFreeMemory();
        // Thresholds in bytes, checked from the smallest up. Under 100 MiB gives "!min", under 300
        // MiB "!item", under 500 MiB "!s2.5", and anything else "!m3". For example, 200 MiB free
        // gives "!item".
        if (freeMemory < 100 * 1024 * 1024) {
            type = "!min";
        } else if (freeMemory < 300 * 1024 * 1024) {
            type = "!item";
        } else if (freeMemory < 500 * 1024 * 1024) {
            type = "!s2.5";
        } else {
            type = "!m3";
        }
        // The suffix is added straight to the end of the resolved URL, so each suffix is a
        // separate URL to Glide.
        String p_url = Utils.getImgUrl(url) + type;

        RoundCornersTransformation mRoundCornersTransformation = new RoundCornersTransformation(UIUtils.getContext(),
                dip2px( 5), cornerType);

        // Disk cache is off, so an image not in the memory cache is fetched again.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.load_img)
                .error(R.mipmap.load_error)
                .dontAnimate()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(mRoundCornersTransformation);
        Glide.with(UIUtils.getContext())
                .load(p_url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Converts dp using densityDpi/160. For example, 5 dp at 480 dpi gives 5 × 3 = 15 px; the
     * fraction is dropped, not rounded.
     */
    private static int dip2px(float dpValue) {
        final float scale = UIUtils.getContext().getResources().getDisplayMetrics().densityDpi  / 160.0f;
        return (int) (dpValue * scale);
    }
}
