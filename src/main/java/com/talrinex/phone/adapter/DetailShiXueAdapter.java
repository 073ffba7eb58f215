/*
 * Binds a list of AuditionsVideo entries to rows showing each title, its duration and a "now
 * playing" marker. The data list and playingVodId are the shared state: setDatas and
 * setPlayingVodId replace one of them and call notifyDataSetChanged, and getView then rebuilds
 * every visible row from both. Rows are recycled through a ViewHolder kept in the view tag, so
 * getView sets every visibility in both branches to clear state left by an earlier item.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.domain.AuditionsVideo;
import com.talrinex.phone.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试学listview适配器
 */

public class DetailShiXueAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<AuditionsVideo> mDatas;
    /**
     * Holds the id of the video being played, as a string. getView compares it with the video id
     * plus "", so an id of 42 matches "42".
     */
    private String playingVodId;//正在播放

    public DetailShiXueAdapter(Context context, List<AuditionsVideo> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. The constructor stores whatever list it is given, but
        // setDatas never leaves it null.
        int len = 0;
        if (mDatas != null) {
            len = mDatas.size();
        }
        return len;
    }

    /**
     * Redraws all rows so that only the matching one shows the playing tag. Passing null or an
     * empty string hides the tag on every row.
     */
    public void setPlayingVodId(String vedioId) {
        this.playingVodId = vedioId;
        notifyDataSetChanged();
    }

    /**
     * Reads the list directly, so the position must be within 0..getCount()-1.
     */
    public int getVodId(int position) {
        return mDatas.get(position).getVedioId();
    }

    public List<AuditionsVideo> getDatas() {
        return mDatas;
    }

    public void setDatas(List<AuditionsVideo> datas, int currPosition) {
        // A null argument becomes an empty list, so getView and getItem never see null after this
        // call.
        if (datas != null) {
            this.mDatas = datas;
        } else {
            this.mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public AuditionsVideo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Inflates and caches the child views only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertview == null) {
            convertview = mInflater.inflate(
                    R.layout.item_detail_shixue_list, parent, false);
            mViewHolder = new ViewHolder(convertview);
            convertview.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertview.getTag();
        }

        AuditionsVideo video = mDatas.get(position);
        // 设置标题
        mViewHolder.courset_title.setText(video.getVedioName());

        //设置播放时间  时间:时间秒*1000
        if (video.getTime() > 0) {
            // getTime is in seconds and is scaled to milliseconds for the formatter, so 90 becomes
            // 90000. Zero or negative times show "0".
            mViewHolder.vod_time.setText(DateUtils.secToTimeDan(video.getTime() * 1000));
        } else {
            mViewHolder.vod_time.setText("0");
        }

        // A list with a single row gets the bordered background. Longer lists use plain white on
        // each row.
        if (mDatas.size() == 1) {
            mViewHolder.parcent_view.setBackgroundResource(R.drawable.white_5dp_bg_border);
        } else {
            mViewHolder.parcent_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // 设置线条显示隐藏
        if (position == mDatas.size() - 1) {
            // The last row hides its divider so no line is drawn below the final item.
            mViewHolder.line.setVisibility(View.GONE);
        } else {
            mViewHolder.line.setVisibility(View.VISIBLE);
        }
        //设置正在播放标签
        if (!TextUtils.isEmpty(playingVodId) && playingVodId.equals(video.getVedioId() + "")) {
            // The playing row swaps its duration for the tag. Other rows get the reverse, which
            // undoes any tag left on a recycled view.
            mViewHolder.rl_live_tag.setVisibility(View.VISIBLE);
            mViewHolder.vod_time.setVisibility(View.GONE);
        } else {
            mViewHolder.rl_live_tag.setVisibility(View.GONE);
            mViewHolder.vod_time.setVisibility(View.VISIBLE);
        }
        return convertview;
    }

    /**
     * Looks each child view up once per inflated row, so getView avoids repeated findViewById
     * calls.
     */
    private class ViewHolder {
        // 标题
        TextView courset_title;
        TextView vod_time;
        TextView tag_shixue;
        RelativeLayout parcent_view;
        View line;
        //正在播放tag
        RelativeLayout rl_live_tag;

        public ViewHolder(View view) {
            vod_time = (TextView) view.findViewById(R.id.vod_time);
            courset_title = (TextView) view.findViewById(R.id.courset_title);
            parcent_view = (RelativeLayout) view.findViewById(R.id.parcent_view);
            tag_shixue = (TextView) view.findViewById(R.id.tag_shixue);
            line = view.findViewById(R.id.line);
            rl_live_tag = (RelativeLayout) view.findViewById(R.id.rl_live_tag);
        }
    }
}
