/*
 * Decides when to show an evaluation prompt over the video player. setEvalutionProp stores the
 * course, chapter and evaluation data, then hides the view. Each call to show passes whether the
 * prompt is wanted at this moment. The view appears only if the data allows evaluation and the
 * user has neither closed the prompt nor entered the evaluation. onLandScape and onPortrait change
 * the prompt's bottom margin.
 */
package com.talrinex.phone.polyv.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrinex.phone.R;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.player.chatroom.widget.VideoEventReporter;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.CourseVideoPlayActivity;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;

/**
 * Description: 视频评价显示隐藏管理类
 */

public class PolyvVideoEvalutionHolder {
    private boolean mCanEvalute; //是否具有可以评价的资格
    private boolean mEvaluted; //说啊否评价过
    private boolean mClose;  //说啊否主动关闭过评价的窗口

    private View mEvalutionView; //用于显示的提示界面对象
    private VideoEvalutionResponse.DataBean mEvalutionBean; //评价显示需要存储的信息数据对象
    private String mClassId; //课程id
    private String mChapterId; //课程下章节id
    private String mCourseId; //课程id
    private boolean mPre; //前一个进度的状态是什么,显示了就是true

    public PolyvVideoEvalutionHolder(@NonNull View view){
        mCanEvalute = false;
        mEvaluted = false;
        mClose = false;
        mPre = false;
        mEvalutionView = view;
        // Closing sets mClose, so show keeps the prompt hidden until pre goes from true to false.
        view.findViewById(R.id.iv_tips_evalution_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClose = true;
                close();
            }
        });
        // Reports the click, then opens the evaluation on whichever of the three activities hosts
        // the view. With any other host nothing opens, but mEvaluted is still set and the prompt
        // still hides.
        view.findViewById(R.id.btn_tips_evalution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEventReporter.eventClickEnterEvalution(mCourseId);
                Context context = v.getContext();
                if (context != null){
                    if (context instanceof VideoCourseInfoActivity){
                        ((VideoCourseInfoActivity)context).showVideoEvalution(mChapterId,mEvalutionBean);
                    }
                    if (context instanceof CourseVideoPlayActivity){
                        ((CourseVideoPlayActivity)context).showVideoEvalution(mChapterId,mEvalutionBean);
                    }
                    if (context instanceof CourseInfoActivity){
                        ((CourseInfoActivity)context).showVideoEvalution(mChapterId,mEvalutionBean);
                    }
                }
                mEvaluted = true;
                close();
            }
        });
    }

    private void close(){
        if (mEvalutionView != null){
            mEvalutionView.setVisibility(View.GONE);
        }
    }

    public void onLandScape(){
        if (mEvalutionView != null){
            ViewGroup.LayoutParams layoutParams = mEvalutionView.getLayoutParams();
            // Only RelativeLayout params get the dp80 bottom margin; with any other parent type
            // the view is left as it is.
            if (layoutParams instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0,0,0, mEvalutionView.getResources().getDimensionPixelSize(R.dimen.dp80));
            }
        }
    }

    public void onPortrait(){
        if (mEvalutionView != null){
            ViewGroup.LayoutParams layoutParams = mEvalutionView.getLayoutParams();
            // Same as onLandScape, but with the dp44 dimension for portrait.
            if (layoutParams instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0,0,0, mEvalutionView.getResources().getDimensionPixelSize(R.dimen.dp44));
            }
        }
    }

    //开始评价的方法执行时调用
    public void cancelEvalution(){
        // Clearing mEvaluted lets a later show(true) display the prompt again, if evaluation is
        // allowed and the prompt was not closed.
        mEvaluted = false;
    }

    /**
     * 方法介绍：设置当前界面的视频的评价数据信息
     */
    public void setEvalutionProp(String courseId,String classId, String chapterId, VideoEvalutionResponse.DataBean bean){
        // A null bean leaves the earlier data and the view's visibility unchanged.
        if (bean == null){
            return;
        }
        // mClose is not reset here, so a prompt closed earlier stays suppressed until show sees
        // pre go from true to false.
        mEvaluted = false;
        mCourseId = courseId;
        mClassId = classId;
        mChapterId = chapterId;
        mEvalutionBean = bean;
        mCanEvalute = bean.canEvalute();
        mEvalutionView.setVisibility(View.GONE);
    }

    public void show(boolean pre){
        // These snapshots hold the flags as they were before the reset below.
        boolean close = mClose;
        boolean evaluted = mEvaluted;
        // Example: show(true) displays the prompt, and the user closes it. show(false) then clears
        // mClose, so the next show(true) displays the prompt again.
        if (mPre && !pre){
            //如果是从显示到不显示状态，说明用户做出了,那么就要重新置false了
            if (mClose){
                mClose = false;
            }
        }
        // mPre is updated even when there is no view, so transitions are still tracked.
        mPre = pre;
        if (mEvalutionView == null){
            return;
        }
        if (mCanEvalute){
            if (pre && !close && !evaluted){
                displayInternal();
            }else {
                mEvalutionView.setVisibility(View.GONE);
            }
        }else {
            mEvalutionView.setVisibility(View.GONE);
        }
    }

    private void displayInternal(){
        // The visibility check makes eventDisplay fire only when the view goes from hidden to
        // visible, not on every show(true).
        if (mEvalutionView.getVisibility() != View.VISIBLE){
            VideoEventReporter.eventDisplay(mCourseId);
            mEvalutionView.setVisibility(View.VISIBLE);
        }
    }
}
