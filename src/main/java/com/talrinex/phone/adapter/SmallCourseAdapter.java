/*
 * Binds ResultsBean course cards to item_main_home for several course-list screens. initNormalItem
 * fills in the price, learner count, tags, title, start time or lesson count, and cover. It also
 * sets a click listener that opens a live room or the login screen, or else the course details.
 * The listener then logs a statistics event chosen by the activity that hosts the list. uiType,
 * set through setUiType, only decides whether audition courses get a tag on their title, and
 * changing it redraws every row.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.customview.BrandTextView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.ui.activity.CanStudyCoursesActivity;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OneCoursesActivity;
import com.talrinex.phone.ui.activity.SmallCourseActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.ToLivingUtils;

import java.util.List;

public class SmallCourseAdapter extends BaseQuickAdapter<ResultsBean, BaseViewHolder> {


    //标记UI样式
    private int uiType = -1;
    public SmallCourseAdapter(@Nullable List<ResultsBean> data) {
        super(R.layout.item_main_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultsBean item) {
            initNormalItem(helper, item);
    }


    public void setUiType(int type){
        this.uiType = type;
        notifyDataSetChanged();
    }

    private void initNormalItem(BaseViewHolder holder, ResultsBean result) {
        // The divider is shown when isShowLine() is false and hidden when it is true.
        holder.setVisible(R.id.v_line, !result.isShowLine());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live room is used only when liveStatus is "6101" and type is "5311". The
                // constants sit on the left, so null fields fall through to the details page.
                if ("6101".equals(result.getLiveStatus())&& "5311".equals(result.getType())) {
                    if(SPUtils.getIsLogin()){
                        new ToLivingUtils(mContext).toLivingRoom(result.getCourseId(), "");
                    }else {
                        // mContext is cast to Activity here, so the list must be hosted directly
                        // by an Activity.
                        LoginMainActivity.startLive((Activity) mContext,result.getCourseId());

                    }

                } else {
                    CourseInfoActivity.start(mContext, result.getCourseId());
                }


                //统计
                if(mContext instanceof  SmallCourseActivity){   //约课小班课
                    CountUtils.addAppCount(mContext, AppThirdCountEnum.T10023);
                }else if(mContext instanceof OneCoursesActivity){   //一对一课程
                    CountUtils.addAppCount(mContext, AppThirdCountEnum.T10027);
                }else if(mContext instanceof CanStudyCoursesActivity){
                    CountUtils.addAppCount(mContext, AppThirdCountEnum.T10031);
                }else if(mContext instanceof CourseInfoActivity){
                    CountUtils.addAppCount(mContext,"8010".equals(result.getTeachingMethod())? ThirdOneCountEnum.T20021 : ThirdOneCountEnum.T20011);
                }
            }
        });
        BrandTextView tvPrice = holder.getView(R.id.tv_course_price);
        //原价
        BrandTextView tvOldPrice = holder.getView(R.id.tv_old_price);
        // With discountsPrice "99" and price "199", tvPrice shows "¥99" and tvOldPrice shows
        // "¥199" struck through. Without a discount, nowPrice falls back to price and the old
        // price is hidden.
        String nowPrice = result.getDiscountsPrice();
        if (!TextUtils.isEmpty(result.getDiscountsPrice())) {
            tvOldPrice.setText("¥" + result.getPrice());
            // The strike flag is ORed into the paint, so it stays set on a recycled view. That
            // view is only ever shown in this branch.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            nowPrice = result.getPrice();
            tvOldPrice.setVisibility(View.GONE);
        }
        // Type "5311" overrides the branch above. It shows "免费" and hides the old price even when
        // a discount exists.
        if ("5311".equals(result.getType())) {
            tvPrice.setText("免费");
            tvOldPrice.setVisibility(View.GONE);
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.price_mianfei));
        } else {
            //改变价格字体
            PriceTextView.setTextPrice("¥" + nowPrice, tvPrice);
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.price_color));
        }

        TextView tvCount = holder.getView(R.id.tv_apply_count);
        // A non-empty applyNum must parse as an integer, or Integer.parseInt throws. An empty
        // value shows "0" without the "人在学" suffix.
        String applyNum = TextUtils.isEmpty(result.getApplyNum())? "0" : DataUtils.parseApplyCount(Integer.parseInt(result.getApplyNum())) + "人在学";
        tvCount.setText(applyNum);

        TextView newTag = holder.getView(R.id.tv_tag_third);
        newTag.setVisibility(result.isNewCourse() ? View.VISIBLE : View.GONE);

        // The new-course tag and the learner count exclude each other: a new course shows the tag,
        // any other course shows the count.
        tvCount.setVisibility(result.isNewCourse() ? View.GONE : View.VISIBLE);

        LinearLayout firstTagLayout = holder.getView(R.id.ll_tag_one);

        //1级标签
        if ("3".equals(result.getActivityType())) {
            firstTagLayout.setVisibility(View.VISIBLE);
        } else {
            firstTagLayout.setVisibility(View.GONE);

        }
        TextView tvTitle = holder.getView(R.id.tv_course_title);
        // The audition tag is added unless uiType is 2.
        if(result.isAuditions()&&uiType!=2){
            tvTitle.setText(StringUtil.setLookTagText(mContext,result.getTitle()));
        }else{
            tvTitle.setText(result.getTitle());
        }
        LinearLayout liveTag = holder.getView(R.id.ll_live_tag);
        //开课时间
        LinearLayout ll_start_time = holder.getView(R.id.ll_start_time);
        //开课时间或课时
        TextView tvStartTime = holder.getView(R.id.tv_start_time);

        // In this branch a start time is shown only when nextStartTime is non-empty and not "0",
        // as "MM.dd HH:mm" followed by " 开课". A live status of "6101" then wins: the live tag is
        // shown and the start time is hidden.
        if ("8010".equals(result.getTeachingMethod())) {   //小班课，显示开课时间
            if (!TextUtils.isEmpty(result.getNextStartTime())&&!"0".equals(result.getNextStartTime())) {
                tvStartTime.setText(DateUtils.stampToDate(result.getNextStartTime() + "", "MM.dd HH:mm") + " 开课");
                ll_start_time.setVisibility(View.VISIBLE);
                liveTag.setVisibility(View.GONE);
            }else {
                ll_start_time.setVisibility(View.GONE);
                liveTag.setVisibility(View.GONE);
            }

            //小班课，且进行中
            if ("6101".equals(result.getLiveStatus())) {
                liveTag.setVisibility(View.VISIBLE);
                ll_start_time.setVisibility(View.GONE);
            }
        } else {
            // Other teaching methods show the lesson count, so a videoDuration of 12 reads "12课时".
            tvStartTime.setText(result.getVideoDuration() +"课时");
            ll_start_time.setVisibility(View.VISIBLE);
            liveTag.setVisibility(View.GONE);
        }

        ImageView ivCover = holder.getView(R.id.iv_cover);
        PicassoHelp.initDefaultImage(result.getCover(), ivCover);

    }
}
