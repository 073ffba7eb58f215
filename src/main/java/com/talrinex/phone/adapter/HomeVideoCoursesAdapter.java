/*
 * Binds quality video-course entries to card_item_course cards through a ViewHolder whose fields
 * ButterKnife fills, instead of looking views up per bind. convert loads the cover, sets the
 * title, adding a tag when auditions is "1", formats the applicant count and applies parity
 * margins. It then calls showLiveStatus with 3, so the status area shows a fixed "视频课" label
 * whatever the item's fields, and finishes with the price block and optional struck-through
 * original price. Every discount view is shown or hidden in both branches, so recycled cards keep
 * no stale state.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

/**
 * 首页精品视频课适配器
 */

public class HomeVideoCoursesAdapter extends BaseQuickAdapter<HomeBottonInfoBean.QualityVideoCoursesBean, HomeVideoCoursesAdapter.ViewHolder> {

    /**
     * Assigns the base class's mContext so the resource and colour lookups in convert use the
     * given context.
     */
    public HomeVideoCoursesAdapter(Context mContext, @Nullable List<HomeBottonInfoBean.QualityVideoCoursesBean> data) {
        super(R.layout.card_item_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder helper, HomeBottonInfoBean.QualityVideoCoursesBean item) {
        //加载好课封面
        PicassoHelp.initIconImageTopCircular(item.getCover(), helper.ivCourseCover, 5);
        // Only the exact string "1" selects the tagged title; null or other values give the plain
        // getTitle() text.
        if("1".equals(item.getAuditions())){//如果是可试听课
            helper.tvTitle.setText(StringUtil.setLookTagText(mContext, item.getTitle()));
        }else {
            //加载好课名字
            helper.tvTitle.setText(item.getTitle());
        }
        //加载报名人数
        helper.tvApply.setText(" " + DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())));

        // Integer.parseInt above requires applyNum to be a digit string, or the bind throws.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.cardView.getLayoutParams();
        // Positions 0, 2, 4 take dp14 left and dp7 right, and positions 1, 3, 5 take dp7 left and
        // dp14 right. All cards get a zero top and a dp14 bottom.
        if ((helper.getAdapterPosition() + 1) % 2 == 1) {//奇数部分
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp14),
                    0,
                    (int) mContext.getResources().getDimension(R.dimen.dp7),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp7),
                    0,
                    (int) mContext.getResources().getDimension(R.dimen.dp14),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        }
        helper.cardView.setLayoutParams(layoutParams);

        // With 3, the status row and its text are shown, the text is set to "视频课" and the live
        // indicator is hidden; the item's fields play no part.
        showLiveStatus(helper, 3);

        // The free check reads getCourseType(), and any other value, including null, takes the
        // paid branch.
        if ("5311".equals(item.getCourseType())) {//免费课件
            helper.tvType.setText("免费");
            helper.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
            helper.tvActivity.setVisibility(View.GONE);
            helper.tvOldPrice.setVisibility(View.GONE);
        } else {
            // Shown as received with a "¥" prefix; the price is parsed only when discount is
            // "true".
            helper.tvType.setText("¥" + item.getPrice());//价格
            helper.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));//设置主题颜色

            if ("true".equals(item.getDiscount())) {//有优惠活动
                helper.tvActivity.setVisibility(View.VISIBLE);//显示优惠活动
                helper.tvOldPrice.setVisibility(View.VISIBLE);//显示原课价
                //  添加中横线
                float fPrice = Float.parseFloat(item.getPrice());
                // At 100000 or more the struck price goes through DataUtils.parseMoneyCount; below
                // that the raw string is printed, so "88" shows as "¥88".
                if (fPrice >= 100000) {
                    helper.tvOldPrice.setText("¥" + DataUtils.parseMoneyCount(fPrice));
                } else {
                    helper.tvOldPrice.setText("¥" + item.getPrice());
                }
                // setFlags overwrites all paint flags, so anti-aliasing is OR'd in to keep it
                // alongside the strike-through.
                helper.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                helper.tvActivity.setVisibility(View.GONE);
                helper.tvOldPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param status 1,正在直播，显示直播状态
     *               2，显示下次直播时间栏
     *               3，点播课，显示“视频课”
     *               4，无需显示
     */
    private void showLiveStatus(ViewHolder helper, int status) {
        // Each branch sets the visibility of all three status views, and branch 3 also sets the
        // text. Branch 2 leaves the text as it was. A value outside 1 to 4 changes nothing,
        // leaving whatever the recycled holder last showed.
        if (status == 1) {
            helper.rlNextChapterTime.setVisibility(View.VISIBLE);
            helper.llLiveStatus.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setVisibility(View.GONE);
        } else if (status == 2) {
            helper.rlNextChapterTime.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setVisibility(View.VISIBLE);
            helper.llLiveStatus.setVisibility(View.GONE);
        } else if (status == 3) {
            helper.rlNextChapterTime.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setText("视频课");
            helper.llLiveStatus.setVisibility(View.GONE);
        } else if (status == 4) {
            helper.rlNextChapterTime.setVisibility(View.GONE);
            helper.tvNextChapterTime.setVisibility(View.GONE);
            helper.llLiveStatus.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class whose annotated fields ButterKnife fills by id. Its field names and types
     * must match what HomeVideoCoursesAdapter$ViewHolder_ViewBinding assigns.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.tv_activity)
        public TextView tvActivity;
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.card_view)
        public LinearLayout cardView;
        @BindView(R.id.tv_next_chapter_time)
        public TextView tvNextChapterTime;
        @BindView(R.id.rl_next_chapter_time)
        public RelativeLayout rlNextChapterTime;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_apply)
        public TextView tvApply;
        @BindView(R.id.ll_live_status)
        public LinearLayout llLiveStatus;

        /**
         * Binding runs in the constructor, so every annotated field is set before convert reads
         * any of them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
