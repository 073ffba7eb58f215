/*
 * A full-width bottom popup with two quality options that dims the host Activity's window while it
 * is open. showPopupWindow toggles it: when hidden, it sets the window alpha to 0.5 and shows at
 * the bottom, and when showing, it dismisses. The dismiss listener restores alpha to 1 however the
 * popup closes. Callers attach one click listener to both options and call setVodDesity to
 * highlight the current one.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.DensityUtil;

public class DownloadDensityPopuWindow extends PopupWindow {
    private Activity mContext;

    private View conentView;

    private TextView gqTv;

    private TextView lcTv;


    public DownloadDensityPopuWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_download_density, null);
        this.mContext = context;

        // Height is 180 dp, raised to 200 dp only when the density is exactly 2.5. Width is the
        // full window width.
        int h = DensityUtil.dip2px(context, 180);
        int w = DensityUtil.getWindowWidth(context);
        if (DensityUtil.getDensity(mContext) == 2.5f) {
            h = DensityUtil.dip2px(context, 200);
        }
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Focusable and outside-touchable, so a touch outside closes it, and the dismiss listener
        // then undims the window.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.formButtomAnimation);
        gqTv=(TextView)conentView.findViewById(R.id.density_gq);
        lcTv=(TextView)conentView.findViewById(R.id.density_lc);

        conentView.findViewById(R.id.density_dismiss).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();

                    }
                });

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs for every dismissal, including outside touches and the close button,
                // so the dim never outlives the popup.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Alpha is written into the Activity window's attributes. A value of 0.5 dims the window and 1
     * restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setVodDesity(boolean isgq){
        // True colors the density_gq option blue and the density_lc option in the category color,
        // and false swaps the two.
        if(isgq){
            gqTv.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));
            lcTv.setTextColor(mContext.getResources().getColor(R.color.cateTextColor));
        }else{
            gqTv.setTextColor(mContext.getResources().getColor(R.color.cateTextColor));
            lcTv.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));
        }
    }

    /**
     * 显示弹出窗体
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 窗口背景半透明 往上弹出
            this.backgroundAlpha(0.5f);

            this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            // 隐藏 往下缩回
        } else {
            this.dismiss();
        }
    }

    public void setOnClickListener(View.OnClickListener listener){
        // Both options share one listener, so the caller tells them apart by the clicked view's
        // id.
        gqTv.setOnClickListener(listener);
        lcTv.setOnClickListener(listener);
    }

}
