/*
 * Manages a rating prompt overlay for a live session, shown only when the current evaluation data
 * allows rating and the user has not already opened the rating screen. Callers must call
 * setEvalutionProp to load the data and startPlay to begin the cycle; after that, a Handler timer
 * shows the prompt every 30 minutes and hides it again after 15 seconds. display shows it at once
 * with no timer, and the close and submit buttons hide it. Orientation callbacks adjust its bottom
 * margin, and destroy clears all pending callbacks.
 */
package com.talrinex.phone.player.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrinex.phone.R;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.player.chatroom.activity.ChatRoomActivity;

/**
 * 直播评价View的管理类
 */

public class UserLiveEvalutionHolder
{
    /**
     * Period between automatic displays in milliseconds: 30 * 60 * 1000 = 1,800,000, i.e. 30
     * minutes.
     */
    private static final int POLLING_DISPLAY = 30 * 60 * 1000;

    /**
     * Set once by startPlay so later calls neither reschedule polling nor reset the margin;
     * display also does nothing until it is set.
     */
    private boolean mStartPlay = false;
    /**
     * Taken from the evaluation bean; when false, show always hides the view whatever it is asked.
     */
    private boolean mCanEvalute = false;
    /**
     * Set after the submit button hands off to the activity, which suppresses later displays until
     * cancelEvalution or setEvalutionProp clears it.
     */
    private boolean mEvaluted = false;
    private String mChapterId;
    private String mClassId;
    private String mCourseId;
    private VideoEvalutionResponse.DataBean mEvalutionBean;

    /**
     * Self-rescheduling task: each run shows the prompt with a 15 second auto-hide and then posts
     * itself again for the next 30 minute slot.
     */
    private Runnable displayPolling = new Runnable()
    {
        @Override
        public void run()
        {
            show(true, true);
            mHandler.postDelayed(this, POLLING_DISPLAY);
        }
    };

    private View mEvalutionView;
    /**
     * Posted by show when auto-hide is requested, to hide the prompt 15 seconds after it appears.
     */
    private Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mEvalutionView != null)
            {
                mEvalutionView.setVisibility(View.GONE);
            }
        }
    };

    private Handler mHandler = new Handler();

    /**
     * Wires the two buttons inside the given view, so the view must contain both ids or
     * findViewById returns null and setOnClickListener throws.
     */
    public UserLiveEvalutionHolder(@NonNull View view)
    {
        mEvalutionView = view;
        View closeBtn = mEvalutionView.findViewById(R.id.iv_tips_evalution_close);
        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                close();
            }
        });

        View submitBtn = mEvalutionView.findViewById(R.id.btn_tips_evalution);
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click is reported before the activity check, so it is sent even when the
                // context is not a ChatRoomActivity.
                VideoEventReporter.liveClickEnterEvalution(mCourseId);
                Context context = v.getContext();
                if (context != null && context instanceof ChatRoomActivity)
                {
                    ((ChatRoomActivity)context).showVideoEvalution(mChapterId,
                            mEvalutionBean);
                    // Marked as evaluated only when the screen was actually opened; the prompt is
                    // hidden either way.
                    mEvaluted = true;
                }
                UserLiveEvalutionHolder.this.close();
            }
        });
    }

    public void destroy()
    {
        // Passing null removes every pending polling and hide callback on this handler, stopping
        // the cycle.
        mHandler.removeCallbacksAndMessages(null);
    }


    public void startPlay()
    {
        if (mStartPlay)
        {
            return;
        }
        mStartPlay = true;
        // true selects the portrait bottom margin dp44.
        resetMarginBottom(true);
        if (mHandler != null)
        {
            // The first display comes one full period after playback starts, not immediately.
            mHandler.postDelayed(displayPolling, POLLING_DISPLAY);
        }
    }

    public void display()
    {
        if (!mStartPlay)
        {
            return;
        }
        // Cancels the periodic task and any pending auto-hide, so a manual display stays up until
        // closed. Polling is not resumed afterwards, because startPlay returns early once
        // mStartPlay is set.
        mHandler.removeCallbacks(displayPolling);
        mHandler.removeCallbacks(hideRunnable);
        if (mEvalutionView != null)
        {
            // false selects the smaller dp22 bottom margin before showing.
            resetMarginBottom(false);
            show(true, false);
        }
    }

    private void close()
    {
        if (mEvalutionView != null)
        {
            mEvalutionView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only when the view sits in a RelativeLayout; other parent layouts leave the
     * margin unchanged.
     */
    public void onLandScape()
    {
        if (mEvalutionView != null)
        {
            ViewGroup.LayoutParams layoutParams = mEvalutionView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams)layoutParams).setMargins(0, 0, 0,
                        mEvalutionView.getResources().getDimensionPixelSize(R.dimen
                                .dp86));
            }
        }
    }

    public void onPortrait()
    {
        if (mEvalutionView != null)
        {
            ViewGroup.LayoutParams layoutParams = mEvalutionView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams)layoutParams).setMargins(0, 0, 0,
                        mEvalutionView.getResources().getDimensionPixelSize(R.dimen
                                .dp44));
            }
        }
    }

    /**
     * Clears the evaluated flag so the next show call can display the prompt again.
     */
    public void cancelEvalution()
    {
        this.mEvaluted = false;
    }

    /**
     * A null bean is ignored and the previous ids and flags are kept. Otherwise the evaluated flag
     * is reset for the new chapter and the view is hidden until the next show or display.
     */
    public void setEvalutionProp(String courseId, String classId, String chapterId,
                                 VideoEvalutionResponse.DataBean evalutionBean)
    {
        if (evalutionBean == null)
        {
            return;
        }
        mEvaluted = false;
        mCourseId = courseId;
        mClassId = classId;
        mChapterId = chapterId;
        mEvalutionBean = evalutionBean;
        mCanEvalute = evalutionBean.canEvalute();
        mEvalutionView.setVisibility(View.GONE);
    }

    public void show(boolean visible, boolean autoHide)
    {
        // The view becomes visible only when three things hold: the data allows rating, visible is
        // true, and it is not yet evaluated. Every other combination hides it.
        boolean tmp = mEvaluted;

        if (mEvalutionView == null)
        {
            return;
        }

        if (mCanEvalute)
        {
            if (visible && !tmp)
            {
                displayInternal();
                if (autoHide)
                {
                    // Auto-hide delay of 15 * 1000 = 15,000 ms.
                    mHandler.postDelayed(hideRunnable, 15 * 1000);
                }
            } else
            {
                mEvalutionView.setVisibility(View.GONE);
            }
        } else
        {
            mEvalutionView.setVisibility(View.GONE);
        }
    }

    private void displayInternal()
    {
        // A display event is reported each time the prompt is made visible, including each polling
        // cycle.
        VideoEventReporter.liveDisplay(mCourseId);
        mEvalutionView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets only the bottom margin, and only for MarginLayoutParams. Portrait uses dp44 and
     * landscape uses dp22.
     */
    private void resetMarginBottom(boolean portrait)
    {
        if (mEvalutionView == null)
        {
            return;
        }
        Context view;
        if ((view = mEvalutionView.getContext()) == null)
        {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mEvalutionView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams)layoutParams;
            if (portrait)
            {
                marginParam.bottomMargin = view.getResources().getDimensionPixelSize
                        (R.dimen.dp44);
            } else
            {
                marginParam.bottomMargin = view.getResources().getDimensionPixelSize
                        (R.dimen.dp22);
            }
        }
    }
}
