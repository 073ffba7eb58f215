/*
 * Binds each live-session item into a home-screen row. It loads a round cover image and shows the
 * start time, then styles the row as live, with an online count, or idle, with a reservation
 * count, based on the item's isLive flag. BaseQuickAdapter inflates R.layout.item_live_home and
 * calls convert for each shown position. Every view touched there may still hold values from a
 * previously bound item, so each one is set again on every bind.
 */
package com.talrinex.phone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeLiveAdapter extends BaseQuickAdapter<HomeCenterInfoResponse.liveListItem, BaseViewHolder>{

    public HomeLiveAdapter(List<HomeCenterInfoResponse.liveListItem> data) {
        super(R.layout.item_live_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCenterInfoResponse.liveListItem item) {
        TextView hour_time = helper.getView(R.id.hour_time);
        TextView date_time = helper.getView(R.id.date_time);
        TextView tv_apply_count = helper.getView(R.id.tv_apply_count);
        LinearLayout ll_set_bg = helper.getView(R.id.ll_set_bg);
        TextView chapter_name = helper.getView(R.id.chapter_name);

        RelativeLayout rl_live_tag = helper.getView(R.id.rl_live_tag);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView iv_color_right = helper.getView(R.id.iv_color_right);

        // circleCrop is merged into options last, which gives a round cover; the grey live icon is
        // used both while loading and when loading fails.
        RequestOptions circleCrop = RequestOptions.circleCropTransform();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_live_grey)
                .error(R.mipmap.icon_live_grey)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(circleCrop);
        // Disk caching is off, so a reused row reloads the image unless Glide still holds it in
        // memory; the query suffix asks the image host for a copy resized to 40 pixels high.
        Glide.with(UIUtils.getContext())
                .load(Utils.getImgUrl(item.getCover()) + "?x-oss-process=image/resize,h_40")
                .apply(options)
                .into(iv_cover);

        // Any failure in here, such as a start time that isn't a long, clears the time views
        // instead.
        try {
            // The pattern has exactly one space, so splitting the formatted text yields a
            // month-day part and an hour-minute part, both in the device's default time zone.
            DateFormat df = new SimpleDateFormat("MM-dd HH:mm");//设置日期格式
            String[] reservationTime = df.format(new Date(Long.parseLong(item.getLiveStartTime()))).trim().split(" ");
            String[] currTime = df.format(new Date(System.currentTimeMillis())).trim().split(" ");
            if (reservationTime.length == 2 && currTime.length == 2) {
                // Only month and day are compared, so a start on today's calendar day shows just
                // the time, and any other day also shows its month-day label.
                if (reservationTime[0].equals(currTime[0])) {//同一天
                    date_time.setVisibility(View.GONE);
                } else {
                    date_time.setVisibility(View.VISIBLE);
                    date_time.setText(reservationTime[0]);
                }
                hour_time.setText(reservationTime[1]);
            }
        }catch (Exception e){
            hour_time.setText("");
            date_time.setVisibility(View.GONE);
        }

        // Only the exact string true selects the live styling; null or any other value falls to
        // the idle branch. Both branches set the tag, every color, the background, the arrow icon
        // and the count text, so a recycled row never keeps the other state.
        if ("true".equals(item.getIsLive())){
                rl_live_tag.setVisibility(View.VISIBLE);
                hour_time.setTextColor(ContextCompat.getColor(mContext,R.color.cateTextColor));
                tv_apply_count.setTextColor(ContextCompat.getColor(mContext,R.color.small_black));
                chapter_name.setTextColor(ContextCompat.getColor(mContext,R.color.blue1));
                ll_set_bg.setBackgroundResource(R.drawable.bg_home_live);
                iv_color_right.setImageResource(R.mipmap.icon_jinru_lan);
                // An empty line number shows a bare 0 with no suffix; otherwise the parsed number
                // goes through DataUtils.parseApplyCount and gets the online suffix.
                tv_apply_count.setText(TextUtils.isEmpty(item.getLineNumber()) ? "0":DataUtils.parseApplyCount(Integer.parseInt(item.getLineNumber())) + " 人在线");
        }else{
            rl_live_tag.setVisibility(View.GONE);
            hour_time.setTextColor(ContextCompat.getColor(mContext,R.color.cateTextColor));
            chapter_name.setTextColor(ContextCompat.getColor(mContext,R.color.cateTextColor));
            tv_apply_count.setTextColor(ContextCompat.getColor(mContext,R.color.youhui_hui));
            ll_set_bg.setBackgroundResource(R.drawable.bg_home_live_grey_line);
            iv_color_right.setImageResource(R.mipmap.icon_jinru_hui);
            // Idle rows count reservations from applyNum instead of the line number that live rows
            // use.
            tv_apply_count.setText(DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())) + " 人预约");
        }

        chapter_name.setText(item.getTitle());
    }

}
