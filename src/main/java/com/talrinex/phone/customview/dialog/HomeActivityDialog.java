package com.talrinex.phone.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeActivityDialogBean;
import com.talrinex.phone.util.Utils;

import java.util.List;

/**
 * Campaign pop-ups on the home screen, one at a time: the campaign picture (a tap follows its
 * jump and closes it) and a close button. The owner calls onClickDismiss when it is dismissed,
 * which brings up the next campaign of the list until all were shown.
 */
public class HomeActivityDialog extends Dialog {

    private Activity mActivity;
    private List<HomeActivityDialogBean> mBeans;
    private int mIndex;
    private ImageView mImage;

    public HomeActivityDialog(Activity activity, List<HomeActivityDialogBean> beans) {
        super(activity, R.style.CustomDialog);
        mActivity = activity;
        mBeans = beans;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        mImage = new ImageView(activity);
        mImage.setAdjustViewBounds(true);
        root.addView(mImage, new LinearLayout.LayoutParams((int) (300 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(30);
        close.setTextColor(Color.WHITE);
        root.addView(close);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivityDialogBean bean = mBeans.get(mIndex);
                Utils.jumpTypeToActivity(bean.getJumpType(), bean.getJumpUrl(), mActivity, 1);
                dismiss();
            }
        });
        showBean();
    }

    private void showBean() {
        Glide.with(mActivity).load(Utils.getImgUrl(mBeans.get(mIndex).getCover())).into(mImage);
    }

    /**
     * Moves on to the next campaign, if any, and shows it.
     */
    public void onClickDismiss() {
        if (mIndex + 1 < mBeans.size() && !mActivity.isFinishing()) {
            mIndex++;
            showBean();
            show();
        }
    }
}
