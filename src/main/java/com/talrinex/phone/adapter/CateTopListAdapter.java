/*
 * Renders each live class of a category as a row with its start time, course name and live state.
 * The start time is formatted once and split into a month-day part and an HH:mm part. The
 * month-day part is shown only when it differs from today's. Live rows show a label and wave
 * animation with larger coloured text; other rows use smaller grey text.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.HomeCateDetailResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CateTopListAdapter extends BaseQuickAdapter<HomeCateDetailResponse.DataBean.LiveClassBean, BaseViewHolder> {
    public CateTopListAdapter(Context context, @Nullable List<HomeCateDetailResponse.DataBean.LiveClassBean> liveList) {
        super(R.layout.item_cate_page_top_list, liveList);
        // mContext is the BaseQuickAdapter field, set here for the colour lookups in convert.
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCateDetailResponse.DataBean.LiveClassBean item) {
        TextView hourTime = helper.getView(R.id.hour_time);
        TextView dateTime = helper.getView(R.id.date_time);
        TextView chapterName = helper.getView(R.id.chapter_name);
        TextView liveText = helper.getView(R.id.live_text);
        GifImageView ivWave = helper.getView(R.id.iv_wave);
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            // getLiveStartTime must be epoch milliseconds as a decimal string. Otherwise parseLong
            // throws, and the catch hides the date view and clears the hour view.
            String startTimes=dateFormat.format(new Date(Long.parseLong(item.getLiveStartTime()))).trim();
            // Splitting on the single space gives [month-day, HH:mm]. For example, a start at
            // 19:30 on the same month-day as now hides dateTime and puts 19:30 in hourTime.
            String[] start = startTimes.split(" ");
            // Only month and day are compared, not the year.
            String[] currents = dateFormat.format(new Date(System.currentTimeMillis())).trim().split(" ");
            if (start.length==2&&currents.length==2){
                //同一天
                if (start[0].equals(currents[0])){
                    dateTime.setVisibility(View.GONE);

                }else {
                    dateTime.setVisibility(View.VISIBLE);
                    dateTime.setText(start[0]);
                }
                hourTime.setText(start[1]);
            }
        }catch (Exception e){
            dateTime.setVisibility(View.GONE);
            hourTime.setText("");
        }

        // A row is live only when getIsLive is exactly "true". Both branches set visibility, size
        // and colour, so a recycled row keeps none of its previous state.
        if ("true".equals(item.getIsLive())) {
            liveText.setVisibility(View.VISIBLE);
            ivWave.setVisibility(View.VISIBLE);
            hourTime.setTextSize(17);
            hourTime.setTextColor(ContextCompat.getColor(mContext, R.color.cateTextColor));
            chapterName.setTextColor(ContextCompat.getColor(mContext, R.color.cateTextColor));
        } else {
            liveText.setVisibility(View.GONE);
            ivWave.setVisibility(View.GONE);
            hourTime.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
            chapterName.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
            hourTime.setTextSize(14);
        }

        chapterName.setText(item.getCourseName());
    }
}
