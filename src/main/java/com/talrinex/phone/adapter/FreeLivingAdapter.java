/*
 * Binds free live-course entries into list rows showing title, chapter, teacher, apply count,
 * cover, live date and time range, and live status. The liveStep value picks one of three layouts:
 * live now ("1"), upcoming ("2") or waiting for update (anything else). Tapping a row records a
 * count event. It then opens the live room, the course page or the login screen, depending on
 * login state and whether the course is live. setmActivity must be called before a logged-out user
 * taps a live row.
 */
package com.talrinex.phone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.FreeLivingListData;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.FreeLivingListActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

import java.util.List;

public class FreeLivingAdapter extends BaseQuickAdapter<FreeLivingListData.ResultsBean, BaseViewHolder> {
    private static final String TAG = "FreeLivingAdapter";

    public FreeLivingAdapter( List<FreeLivingListData.ResultsBean> data) {
        super(R.layout.item_living_free, data);
    }

    private FreeLivingListActivity mActivity;
    public void setmActivity(FreeLivingListActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeLivingListData.ResultsBean item) {
        View ll_gap = helper.getView(R.id.gap_view);
        // Only the first adapter position shows the top gap view; every other row hides it, so
        // spacing appears once above the list.
        if (helper.getAdapterPosition() == 0){
            ll_gap.setVisibility(View.VISIBLE);
        }else {
            ll_gap.setVisibility(View.GONE);
        }

        TextView tv_live_title = helper.getView(R.id.tv_live_title);
        TextView local_text = helper.getView(R.id.local_text);
        tv_live_title.setText(item.getTitle());

        TextView tv_live_chapter = helper.getView(R.id.tv_live_chapter);
        tv_live_chapter.setText(item.getChapterName());
        // The chapter prefix label is hidden when the chapter name is null or empty, so no
        // dangling label is shown.
        if (TextUtils.isEmpty(item.getChapterName())){
            local_text.setVisibility(View.GONE);
        }else {
            local_text.setVisibility(View.VISIBLE);
        }
        TextView tv_live_teacher = helper.getView(R.id.tv_live_teacher);
        tv_live_teacher.setText(item.getTeacherName());
        TextView living_date = helper.getView(R.id.living_date);
        TextView living_time = helper.getView(R.id.living_time);
        LinearLayout time_layout = helper.getView(R.id.time_layout);
        TextView tv_course_status = helper.getView(R.id.tv_course_status);
        ImageView iv_teacher_iocn = helper.getView(R.id.iv_teacher);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        LinearLayout ll_start_time = helper.getView(R.id.ll_start_time);
        //直播中的状态显示
        LinearLayout ll_live_status = helper.getView(R.id.ll_live_status);
        // liveStep "1" shows the live badge and the time layout, and hides the start-time block.
        if ("1".equals(item.getLiveStep())){
            ll_live_status.setVisibility(View.VISIBLE);
            ll_start_time.setVisibility(View.GONE);
            time_layout.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.living_tag,true);
        }else if ("2".equals(item.getLiveStep())){
            ll_live_status.setVisibility(View.GONE);
            ll_start_time.setVisibility(View.VISIBLE);
            tv_course_status.setText("即将直播");
            time_layout.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.living_tag,false);
        } else {
            ll_live_status.setVisibility(View.GONE);
            ll_start_time.setVisibility(View.VISIBLE);
            tv_course_status.setText("待更新");
            time_layout.setVisibility(View.GONE);
            helper.setVisible(R.id.living_tag,false);
        }

        TextView tv_apply = helper.getView(R.id.tv_apply);
        String applyCount = item.getApplyNum();

        String apply;
        // An empty or null count shows a bare "0" without the learners suffix. A non-empty value
        // must be an integer string, because Integer.parseInt runs here outside any try block.
        if (TextUtils.isEmpty(applyCount)) {
            apply = "0";
        } else {
            apply = DataUtils.parseApplyCount(Integer.parseInt(applyCount)) + "人在学";
        }
        tv_apply.setText(apply);

        // Loads the cover through the project's image helper; the 5 is passed through to that
        // helper unchanged.
        PicassoHelp.initBannerImage(item.getCover(), iv_cover, 5);

        // If any time field is null or not numeric, the parse throws and is caught. The date and
        // time views are then cleared.
        try {
            String startTime = DateUtils.formatHours(Long.parseLong(item.getLiveStartTime()));
            String endTimeS = DateUtils.formatHours(Long.parseLong(item.getLiveEndTime()));
            String dateS = DateUtils.formatMounth(Long.parseLong(item.getLiveDate()));
            LogUtil.d(TAG,"########## startTime ="+startTime+"   dateS ="+dateS+"   endTimeS ="+endTimeS);
            living_time.setText(startTime + "-" +endTimeS);
            living_date.setText(dateS);
        }catch (Exception e){
            LogUtil.d(TAG, "time parse failed: " + e);
            living_time.setText("");
            living_date.setText("");
        }
        // The teacher avatar is loaded only when an icon path exists, otherwise the image view is
        // hidden. Because the view is recycled, both branches set visibility.
        if (!TextUtils.isEmpty(item.getTeacherIcon())){
            iv_teacher_iocn.setVisibility(View.VISIBLE);
            RequestOptions mCircleOptions  = RequestOptions.circleCropTransform();
            // Glide crops the avatar to a circle and skips disk caching for this request.
            RequestOptions avatarOptions = new RequestOptions().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).
                            apply(mCircleOptions);
            // Appends an OSS image-processing query asking the server for a version resized to 40
            // pixels high.
            String url = Utils.getImgUrl(item.getTeacherIcon())+"?x-oss-process=image/resize,h_40";
            Glide.with(UIUtils.getContext()).load(url).apply(avatarOptions).into(iv_teacher_iocn);
        }else {
            iv_teacher_iocn.setVisibility(View.GONE);
        }

        helper.getView(R.id.mian_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tap event before any navigation, whether or not the user is logged
                // in.
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20026);

                if (SPUtils.getIsLogin()) {
                    // A logged-in user on a live course goes straight to the live room; any other
                    // course opens its info page.
                    if ("1".equals(item.getLiveStep())) {
                        new ToLivingUtils(mContext).toLivingRoom(item.getCourseId(),"");
                    }else {
                        CourseInfoActivity.start(mContext, item.getCourseId());
                    }

                }else {
                    // A logged-out user on a live course goes to login with the course id, using
                    // the activity from setmActivity; non-live courses open the info page without
                    // login.
                    if ("1".equals(item.getLiveStep())) {
                        LoginMainActivity.startLive(mActivity, item.getCourseId());
                    }else {
                        CourseInfoActivity.start(mContext, item.getCourseId());
                    }
                }
            }
        });
    }
}
