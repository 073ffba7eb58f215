/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a status image above a line of white
 * text. The constructor stacks a 50 by 13dp image, a 10dp spacer and the text vertically, with a
 * 60dp minimum height. onStateChanged sets the prompt text for each drag state and calls start or
 * stop, which swap the image between a static drawable and a frame animation. onFinish stops the
 * animation, shows a success or failure message and keeps the header in place for 500ms before it
 * springs back. The other RefreshHeader callbacks are empty, so drag progress does not change the
 * view.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.talrinex.phone.R;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {


    private TextView mHeaderText;            //标题文本
    private ImageView mArrowView;            //状态图标
    /**
     * Loaded once in the constructor and reused. It is set as the image background only while
     * refreshing.
     */
    private AnimationDrawable mFrameAnim;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.WHITE);

        mArrowView = new ImageView(context);
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_home_refrish);

        mArrowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_normal));

        addView(mArrowView, DensityUtil.dp2px(50),DensityUtil.dp2px(13));
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(DensityUtil.dp2px(10), DensityUtil.dp2px(10));
        addView(new Space(context), lpText);
        LinearLayout.LayoutParams lpHeaderText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mHeaderText, lpHeaderText);

        setMinimumHeight(DensityUtil.dp2px(60));
    }



    /**
     * The isRunning check stops repeat calls from restarting the animation at its first frame.
     */
    protected void start() {
        if (mFrameAnim != null && !mFrameAnim.isRunning()) {
            mArrowView.setBackgroundDrawable(mFrameAnim);
            mFrameAnim.start();
        }
    }
    /**
     * Swaps back to the static image only when the animation is running, so the repeated stop
     * calls from the None and PullDownToRefresh states do nothing extra.
     */
    protected void stop() {
        if (mFrameAnim != null && mFrameAnim.isRunning()) {
            mFrameAnim.stop();
            mArrowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_normal));
        }
    }



    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }//指定为平移，不能null

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stop();
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }

        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the listed states change the text; other states, such as the finished state, keep
        // whatever onFinish wrote. ReleaseToRefresh and ReleaseToTwoLevel change only the text and
        // leave the animation as it was.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新");
                stop();
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                start();
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放刷新");
                break;
            case ReleaseToTwoLevel:
                mHeaderText.setText("进入活动");
                break;
        }
    }



}
