/*
 * Shows a right-side popup list of video items and tracks which item is playing, so it can
 * highlight and center that item and ask for the next one. Callers pass the list through setDatas
 * and the playing id through setCurVodId, in either order. Each looks the id up in the list and
 * stores the match in mCurIndex, which playNextVod, isLastVod and showPopupWindow then read. The
 * next video is requested by posting a sticky play event on the default EventBus. Tapping an item
 * only closes the popup.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VodItemBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.LiveVodSelectAdapter;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VodSelectPopuWindow extends PopupWindow implements LiveVodSelectAdapter.PopuCallBack {
    private View conentView;
    private Context mContext;
    private ListView mListView;
    private List<VodItemBean> mDatas;
    private LiveVodSelectAdapter mAdapter;
    private int FULL_ITEM_COUNT;
    private boolean isBuy = false;
    private int screenWidth;
    private String mCurVodId;
    /**
     * Index of the playing item in mDatas, or -1 while no item matches mCurVodId.
     */
    private int mCurIndex=-1;
    private int ITEM_HEIGHT;
    private int screenHeight;

    public VodSelectPopuWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_vod_select, null);
        mContext = context;
        // The longer window side is stored as the width and the shorter as the height, so sizes
        // always assume landscape; 1080x2340 gives width 2340 and height 1080.
        screenWidth = DensityUtil.getWindowWidth(context) > DensityUtil.getWindowHeight(context) ? DensityUtil.getWindowWidth(context) : DensityUtil.getWindowHeight(context);
        screenHeight = DensityUtil.getWindowWidth(context) > DensityUtil.getWindowHeight(context) ? DensityUtil.getWindowHeight(context) : DensityUtil.getWindowWidth(context);
        mCurIndex = -1;
        mListView = (ListView) conentView.findViewById(R.id.vod_list);
        initAdapter();

        // The popup takes two fifths of the long side, e.g. 2340 * 2 / 5 = 936 px.
        int w = screenWidth * 2 / 5;
        ITEM_HEIGHT = DensityUtil.dip2px(mContext, 38);
        // Counts how many 38dp rows fit in the short side; at density 3, ITEM_HEIGHT is 114 and
        // 1080 / 114 gives 9.
        FULL_ITEM_COUNT = screenHeight / ITEM_HEIGHT;
        LogUtil.d("VodSelectPopuWindow", "FULL_ITEM_COUNT =" + FULL_ITEM_COUNT + "   ITEM_HEIGHT =" + ITEM_HEIGHT);
        setContentView(conentView);
        setWidth(w);
        setHeight(screenHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.formRightAnimation);
    }

    /**
     * Builds a new adapter from the current mDatas, isBuy and mCurIndex; in the constructor mDatas
     * has not been set yet.
     */
    private void initAdapter() {
        mAdapter = new LiveVodSelectAdapter(mContext, mDatas);
        mAdapter.setPopuCallBack(this);
        mAdapter.setmIsBuy(isBuy);
        mAdapter.setCurIndex(mCurIndex);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 播放下一个视频
     * hand 是否手动点击切换到下一视频
     */
    public void playNextVod(boolean hand) {

        // The 1000 ms guard also applies to automatic (non-hand) calls.
        if (UIUtils.isFastClick(1000)) {//防止连续点击
            return;
        }

        // There must be a known current item with another item after it; with 5 items and index 4,
        // 4 + 1 > 4 returns.
        if (mCurIndex < 0 || mDatas == null || mCurIndex + 1 > mDatas.size() - 1) {
            return;
        }

        VodItemBean vodItemBean = mDatas.get(mCurIndex + 1);
        PlayVideoInfo playInfo = new PlayVideoInfo(null, 0, vodItemBean.getVideoName(), null, null,
                vodItemBean.getChapterId(), vodItemBean.getVideoId());
        playInfo.setVideoDf(vodItemBean.getVideoDf());
        playInfo.setHand(hand);

        EventBus.getDefault().postSticky(new MessageEventPlay(playInfo,EventConstant.CLICK_NEXT_VOD));
    }

    public void setDatas(List<VodItemBean> datas, boolean isBuy) {
        this.mDatas = datas;
        this.isBuy = isBuy;
        int curPos = -1;
        // Resets the index so a match from an earlier list does not carry over.
        mCurIndex = -1;

        // The id saved by an earlier setCurVodId call is matched here, so the highlight works
        // whichever setter runs first.
        if (mCurVodId != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getVideoId().equals(mCurVodId)) {
                    curPos = i;
                    mCurIndex = i;
                    break;
                }
            }
        }

        mAdapter.setDatas(mDatas,isBuy);
        if (curPos >= 0) {
            mAdapter.setCurIndex(curPos);
            scrollToCenter(curPos);
        }
    }

    public void setCurVodId(String vodId) {
        this.mCurVodId = vodId;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getVideoId().equals(vodId)) {
                    mAdapter.setCurIndex(i);
                    scrollToCenter(i);
                    mCurIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the current index points at the final item of a non-null list.
     */
    public boolean isLastVod() {
        if (mCurIndex < 0 || mDatas == null || mCurIndex != mDatas.size() - 1) {
            return false;
        }
        return true;
    }

    /**
     * 将当前播放的视频对应的item滚动到列表中间
     */
    private void scrollToCenter(int curPos) {
        // The list only scrolls when there are more items than rows that fit in the popup.
        if (mAdapter.getCount() <= FULL_ITEM_COUNT) {//全部item都在屏幕中时，不需滚动
            return;
        }
        if (curPos <= FULL_ITEM_COUNT / 2 + 1) {//定位在第一个位置
            mListView.setSelection(0);
            return;
        }

        // With FULL_ITEM_COUNT 9 and curPos 12, centerY is 12 - 4 = 8, so row 8 is placed at the
        // top and item 12 lands in the middle of the 9 visible rows.
        int centerY = curPos - FULL_ITEM_COUNT / 2;
        if (centerY >= mAdapter.getCount() - 1) {
            mListView.setSelection(mAdapter.getCount() - 1);
        } else {
            mListView.setSelection(centerY);
        }
        LogUtil.d("VodSelectPopuWindow", "scrollToCenter  centerY =" + centerY + " FULL_ITEM_COUNT =" + FULL_ITEM_COUNT + "  curIndex=" + curPos);
    }

    /**
     * Acts as a toggle: it shows the popup if it is hidden and dismisses it if it is showing.
     */
    public void showPopupWindow(final View parent) {
        if (!this.isShowing()) {
            // Defers the show until the current message on this thread's looper has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mCurIndex >= 0 && mDatas != null) {
                        // A fresh adapter is built so it carries the current index and buy flag
                        // before the list is centered.
                        initAdapter();
                        scrollToCenter(mCurIndex);
                    }
                    showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                }
            });
        } else {
            this.dismiss();
        }
    }

    /**
     * Called by the adapter when an item is tapped; here it only closes the popup.
     */
    @Override
    public void onItemClick(int position) {
        dismiss();
    }
}
