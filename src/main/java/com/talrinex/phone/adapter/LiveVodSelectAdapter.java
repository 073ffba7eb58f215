/*
 * Binds a list of VOD segments to rows, each with a two-digit number, a title, trial and local
 * tags, and a playing indicator for the row at curIndex. Tapping a row builds a play event from
 * that segment, posts it as sticky on the default EventBus, then reports the position to the
 * optional PopuCallBack. The highlight moves only when the owner calls setCurIndex.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VodItemBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * vod 分段选择
 */
public class LiveVodSelectAdapter extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<VodItemBean> listItems;
    private Context context;

    /**
     * -1 matches no position, so no row is highlighted until setCurIndex is called.
     */
    private int curIndex = -1;

    public interface PopuCallBack {
        void onItemClick(int index);
    }

    /**
     * When true, the trial tag is never shown.
     */
    private boolean mIsBuy = false;

    private PopuCallBack mPopuCallBack;

    public void setPopuCallBack(PopuCallBack popuCallBack) {
        mPopuCallBack = popuCallBack;
    }

    public void setmIsBuy(boolean mIsBuy) {
        this.mIsBuy = mIsBuy;
    }

    public LiveVodSelectAdapter(Context context, List<VodItemBean> data) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = data;
        // A null list becomes empty, so getCount and getView never touch null.
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
    }

    public void setDatas(List<VodItemBean> data, boolean isBuy) {
        // A null list is ignored, and the current rows and purchase flag stay as they were.
        if (data == null) {
            return;
        }
        this.listItems = data;
        this.mIsBuy = isBuy;
        notifyDataSetChanged();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        final VodItemBean bean = listItems.get(position);
        int index = position + 1;
        if (convertView == null) {
            holder = new Holder();
            convertView = listContainer.inflate(R.layout.item_vod_select, null);

            holder.vodIndex = convertView.findViewById(R.id.vod_index);
            holder.vodTitle = convertView.findViewById(R.id.vod_title);
            holder.tag_shixue = convertView.findViewById(R.id.tag_shixue);
            holder.playingTag = convertView.findViewById(R.id.gif_view);
            holder.localTag = convertView.findViewById(R.id.tv_down_tag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String indexStr;
        // Pads one-digit numbers, e.g. position 4 gives "05" while position 11 gives "12".
        if (index < 10) {
            indexStr = "0" + index;
        } else {
            indexStr = index + "";
        }
        holder.vodIndex.setText(indexStr);
        holder.vodTitle.setText(bean.getVideoName());
        // Both tags are reset on every bind, because a recycled row keeps the visibility from its
        // previous position.
        holder.localTag.setVisibility(View.GONE);
        holder.tag_shixue.setVisibility(View.GONE);
        if (!mIsBuy && bean.getAuditions() != null && "1".equals(bean.getAuditions())) {
            //试学
            holder.tag_shixue.setVisibility(View.VISIBLE);
        }
        if (bean.isLocaHas()) {
            holder.localTag.setVisibility(View.VISIBLE);
        }
        // The current row overrides the tags set above: white text, the playing GIF shown, and the
        // trial and local tags hidden.
        if (position == curIndex) {
            holder.vodIndex.setTextColor(context.getResources().getColor(R.color.white));
            holder.vodTitle.setTextColor(context.getResources().getColor(R.color.white));
            holder.playingTag.setVisibility(View.VISIBLE);
            holder.localTag.setVisibility(View.GONE);
            holder.tag_shixue.setVisibility(View.GONE);
        } else {
            holder.vodIndex.setTextColor(context.getResources().getColor(R.color.white_tans_50));
            holder.vodTitle.setTextColor(context.getResources().getColor(R.color.white_tans_50));
            holder.playingTag.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoInfo playVideoInfo = new PlayVideoInfo(null, 0, bean.getVideoName(), null, null,
                        bean.getChapterId(), bean.getVideoId());
                playVideoInfo.setVideoDf(bean.getVideoDf());
                // Posting as sticky keeps the event for subscribers that register after the tap.
                EventBus.getDefault().postSticky(new MessageEventPlay(playVideoInfo, EventConstant.CLICK_ITEM_VOD));
                if (mPopuCallBack != null) {
                    mPopuCallBack.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * View holder stored as the row's tag, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        private TextView vodIndex;
        private TextView vodTitle;
        private TextView tag_shixue;
        private GifImageView playingTag;
        private ImageView localTag;
    }
}
