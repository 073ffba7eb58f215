/*
 * Drives one timed activity block on the home page. It binds the title, the hour, minute and
 * second boxes, and the course list from contentView, then shows a loading state. setListDatas
 * compares the bean's local time with its start and end times to classify the activity as running,
 * not started or ended. updateViews then styles the header, starts a one-second countdown and
 * passes the courses to the adapter. The countdown's onTick fills the time boxes, and onFinish
 * either marks the courses ended or posts a sticky refresh event.
 */
package com.talrinex.phone.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.MiaoShaListAdapter;
import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.customview.BrandTextView;
import com.talrinex.phone.customview.CountDownTimernNormalView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.customview.ViewGroupListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiaoShaIemViewUtil implements CountDownTimernNormalView.FinishCallBack, ViewGroupListView.OnItemClickListener {

    private View contentView;
    private TextView title;
    private BrandTextView tvHour;
    private BrandTextView tvMinute;
    private BrandTextView tvSecond;
    private TextView gap1;
    private TextView gap2;
    private ViewGroupListView listView;
    private MiaoShaListAdapter adapter;

    private int position;


    private StatusLayout statusLayout;
    private LinearLayout timeLayout;
    private LinearLayout hourLayout;
    private Context mContext;

    /**
     * -1 means unset. A value of 1 makes non-forced updates refresh whenever this block is not
     * running. A value of 3 shows a static not-started label instead of a countdown.
     */
    private int mTopTimeStatus = -1; //首页秒杀头部的时间状态
    private CountDownTimernNormalView mCountDownTimerView;
    /**
     * The state last applied by updateViews: 1 running, 2 not started, 0 ended, or -1 before any
     * update; onFinish reads it.
     */
    private int mIng = -1;

    public MiaoShaIemViewUtil(Context context, View contentView, int position){
        this.contentView = contentView;
        this.position = position;
        this.mContext = context;
        init();
    }

    /**
     * Only the first call takes effect: once the status leaves -1, later values are ignored.
     */
    public void setmTopTimeStatus(int mTopTimeStatus){
        if(this.mTopTimeStatus == -1){
            this.mTopTimeStatus = mTopTimeStatus;
        }
    }

    private void init(){
        title = (TextView)contentView.findViewById(R.id.main_tv_title);
        tvHour = (BrandTextView) contentView.findViewById(R.id.hour_time);
        tvMinute = (BrandTextView) contentView.findViewById(R.id.minute_time);
        tvSecond = (BrandTextView) contentView.findViewById(R.id.second_time);
        tvHour.setTextStyle(2);
        tvMinute.setTextStyle(2);
        tvSecond.setTextStyle(2);

        gap1 = (TextView)contentView.findViewById(R.id.gap_1);
        gap2 = (TextView)contentView.findViewById(R.id.gap_2);

        listView = (ViewGroupListView)contentView.findViewById(R.id.miaosha_course_list);
        listView.setOnItemClickListener(this);
        statusLayout = (StatusLayout)contentView.findViewById(R.id.view_item_layout);
        timeLayout = (LinearLayout)contentView.findViewById(R.id.time_layout);
        hourLayout = (LinearLayout) contentView.findViewById(R.id.hour_layout);

        List<HomeMiaoCourseListBean.ListBean> list = new ArrayList<>();
        adapter = new MiaoShaListAdapter(mContext, list);
        listView.setAdapter(adapter);

        // The loading view stays up until updateViews or setNetError hides it.
        statusLayout.showStatusView(LoadEnum.LOADING);
    }

    public void stopTimer(){
        if(mCountDownTimerView!=null){
            mCountDownTimerView.cancel();
            mCountDownTimerView = null;
        }
    }

    public void setNetError(){
        if(statusLayout!=null){
            statusLayout.hideStatusView();
            title.setVisibility(View.INVISIBLE);
        }
    }

    public void setListDatas(HomeMiaoCourseListBean bean,boolean forceUpdate){
        if(bean!=null){



            // The default 2 covers a local time before the start; 1 means start <= local <= end,
            // and 0 means past the end. With start 100 and end 200, local 150 gives 1, 250 gives 0
            // and 50 gives 2.
            int ing = 2;
            if( bean.getLocalDateTime()>=bean.getActivityStartTime() &&  bean.getLocalDateTime() <= bean.getActivityEndTime()){ //活动进行中
                ing = 1;
            }else if(bean.getLocalDateTime()>=bean.getActivityStartTime() &&  bean.getLocalDateTime() > bean.getActivityEndTime()){//活动结束
                ing = 0;
            }

            if(forceUpdate){
                updateViews(ing,bean);
            }else{
                // Without forceUpdate, an ended activity, or a header status of 1 while this block
                // is not running, posts a sticky refresh event instead of drawing, and the views
                // keep their current content.
                if(ing == 0 || (mTopTimeStatus == 1 && ing != 1)){
                    System.out.println("xxxxxxx setListDatas update!!!");

                    EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.REFRESH_HOME_MIAOSHA));

                    return;
                }else{
                    updateViews(ing,bean);
                }
            }
        }

    }

    private void updateViews(int ing,HomeMiaoCourseListBean bean){
        mIng = ing;
        title.setVisibility(View.VISIBLE);
        // The previous countdown is cancelled first so it stops writing into the time boxes the
        // new state will use.
        if(mCountDownTimerView != null){
            mCountDownTimerView.cancel();
        }
        if(ing == 1){ //本场距离结束
            title.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
            timeLayout.setBackgroundResource(R.drawable.red_miaosha_time_5dp_bg);
            gap1.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
            gap2.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));

            tvHour.setBackgroundResource(R.drawable.bg_eb4b35_coner_2);
            tvMinute.setBackgroundResource(R.drawable.bg_eb4b35_coner_2);
            tvSecond.setBackgroundResource(R.drawable.bg_eb4b35_coner_2);

            title.setText("本场距离结束:");
            // The countdown runs from end minus local time, ticking every 1000; with end 200000
            // and local 140000 it counts down from 60000.
            long albumTime = bean.getActivityEndTime()-bean.getLocalDateTime();
            mCountDownTimerView = new CountDownTimernNormalView(1, title, albumTime, 1000L, this);
            mCountDownTimerView.start();
        }else if(ing == 2){ //活动未开始

            title.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
            timeLayout.setBackgroundResource(R.drawable.gray_5dp_bg);
            gap1.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
            gap2.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));

            tvHour.setBackgroundResource(R.drawable.bg_a1a1a3_coner_2);
            tvMinute.setBackgroundResource(R.drawable.bg_a1a1a3_coner_2);
            tvSecond.setBackgroundResource(R.drawable.bg_a1a1a3_coner_2);

            // Header status 3 hides the hour box and starts no countdown, so the time boxes are
            // not refreshed.
            if(mTopTimeStatus == 3){
                title.setText("活动未开始");
                hourLayout.setVisibility(View.GONE);
            }else{
                title.setText("距离活动开始:");
                hourLayout.setVisibility(View.VISIBLE);
                long albumTime = bean.getActivityStartTime()-bean.getLocalDateTime();
                mCountDownTimerView = new CountDownTimernNormalView(1, title, albumTime, 1000L, this);
                mCountDownTimerView.start();
            }


        }else if(ing == 0){ //活动结束
            // No countdown starts for an ended activity, so the time boxes keep whatever text they
            // last showed.
            timeLayout.setBackgroundResource(R.drawable.gray_5dp_bg);
            title.setText("活动已结束");
            title.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
        }

        statusLayout.hideStatusView();
        if(adapter != null){
            // The course list and the state code go to the adapter together on every update.
            adapter.setDatas(bean.getCourseList(),ing);
        }


    }

    public void startLoading(){
        if(statusLayout!=null){
            statusLayout.showStatusView(LoadEnum.LOADING);
        }
    }


    @Override
    public void onFinish() {
        // When the not-started countdown finishes, a refresh is posted. Otherwise this switches
        // the title to the ended look and marks the adapter's items as ended (0).
        if(mIng == 2){
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.REFRESH_HOME_MIAOSHA));
            return;
        }
        title.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
        timeLayout.setBackgroundResource(R.drawable.gray_5dp_bg);
        title.setText("活动已结束");

        if(adapter!=null){
            adapter.setIng(0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished, String tag) {
        // Only a result that splits on ':' into exactly three parts updates the boxes, e.g.
        // "01:02:03" sets 01, 02 and 03; an empty or differently shaped result leaves them
        // unchanged.
        String time = Utils.formatTime(millisUntilFinished);
        if(!TextUtils.isEmpty(time)){
            String[] times = time.split(":");
            if(times!=null && times.length == 3){
                tvHour.setText(times[0]);
                tvMinute.setText(times[1]);
                tvSecond.setText(times[2]);
            }
        }
    }

    @Override
    public void onItemClick(View parent, View v, int index) {
        // The index is checked against the adapter's list size, so a click on a position without
        // data does nothing.
        if(adapter!=null && adapter.getDatas()!=null && index < adapter.getDatas().size()){
            SystemUtil.selectCourse(mContext,adapter.getDatas().get(index).getTeachingMethod(),adapter.getDatas().get(index).getCourseId());
        }
    }
}
