/*
 * A CardView that inflates a touch layout and turns vertical drags on its video area into
 * callbacks. A downward drag past a threshold calls onDown, and an upward drag past another calls
 * onClick. A touch that ends without scrolling calls onClick when the finger lifts.
 * initDataAndContext must run before any touch, because it stores the Activity used for the dp
 * thresholds and installs the gesture detector. isDownTouch is shared by the gesture listener and
 * the touch listener to tell a plain touch from a drag.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.DensityUtil;

public class DownRelativeLayout extends CardView {

    private OnTouchClickListener mOnClickListener;
    private TextView mTvHomeHint;
    private Activity mContext;
    private boolean isDownTouch;
    private LinearLayout llVideo;
    private View view;

    public DownRelativeLayout(Context context) {
        this(context, null);
    }

    public DownRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownRelativeLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this card as the root attaches the layout to it, and the call returns the
        // card itself.
        view = LayoutInflater.from(context).inflate(R.layout.view_touch_down, this);
        findIdAndNew();
    }

    private void findIdAndNew() {
        llVideo= (LinearLayout) view.findViewById(R.id.ll_video);
        mTvHomeHint= (TextView) view.findViewById(R.id.tv_home_hint);
    }

    /**
     * Calling it after initDataAndContext overrides the non-clickable state that method sets.
     */
    public void setVideoClick(boolean isClick){
        llVideo.setClickable(isClick);
    }

    public void setText(String hint){
        mTvHomeHint.setText(hint);
    }
    public boolean getDownTouch(){
        return isDownTouch;
    }

    /**
     * The detector is created per call, and the Activity is kept for the dp-to-pixel conversions
     * in onScroll.
     */
    public void initDataAndContext(final Activity context) {
        mContext = context;
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new PlayerGestureListener());
        llVideo.setClickable(false);
        llVideo.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
                // The detector reports the down event as handled because onDown returns true. That
                // keeps the rest of the gesture coming to this listener.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // If a scroll cleared isDownTouch, lifting the finger does nothing here, so a
                    // drag never also counts as a tap.
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }
                return false;
            }
        });

    }

    public OnTouchClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * This overload takes an OnTouchClickListener and does not register a View.OnClickListener.
     */
    public void setOnClickListener(OnTouchClickListener listener) {
        this.mOnClickListener = listener;
    }

    private void endGesture() {
        if (isDownTouch) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        }
    }


    /**
     * The direction flag and the fired flag are reset by each new gesture's onDown.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isLandscape;
        private boolean isFired;

        @Override
        public boolean onDown(MotionEvent e) {
            isDownTouch = true;
            isFired = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            float mOldX = e1.getX(), mOldY = e1.getY();
            float x = e2.getX();
            float y = e2.getY();
            // This is the start Y minus the current Y, so it is positive for an upward drag and
            // negative for a downward one. Example: a drag from 500 to 700 gives -200.
            int f = (int) ((int) mOldY - y);
            // Only the first scroll of a gesture fixes its direction. Clearing isDownTouch also
            // stops endGesture from calling onClick.
            if (isDownTouch) {
                isLandscape = Math.abs(distanceX) >= Math
                        .abs(distanceY);
                isDownTouch = false;
            }
            // Horizontal drags trigger nothing.
            if (isLandscape) {
                // 横向滑动
            } else if (!isFired) {
                try {
                    // Past 45 dp down calls onDown; past 60 dp up calls onClick. A callback fires
                    // at most once per gesture.
                    if (f < -DensityUtil.dip2px(mContext, 45)) {
                        isFired = true;
                        // 下滑返回小窗
                        if(mOnClickListener!=null){
                            mOnClickListener.onDown();
                        }
                    }else if(f>DensityUtil.dip2px(mContext,60)){
                        isFired = true;
                        if(mOnClickListener!=null){
                            mOnClickListener.onClick();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public interface OnTouchClickListener {
        public void onDown();

        public void onClick();

    }
}
