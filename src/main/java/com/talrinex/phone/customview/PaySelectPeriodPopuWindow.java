/*
 * A bottom popup that lists installment options in a RecyclerView, lets the user mark one, and
 * reports the choice through OnPayItemClickListener. The constructor builds the whole window:
 * width from DensityUtil, content height, focusable, dismissed on outside touch, transparent
 * background and an animation style. Selecting a row rewrites the selectFenQi flag on every item
 * of the same list object that was given to the adapter. showPopupWindow dims the host activity to
 * half alpha before showing, and the dismiss listener restores full alpha, so the two stay paired.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.renlerio.common.domain.OrderPayHuaBeiInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.PayPeriodSelectAdapter;
import com.talrinex.phone.util.DensityUtil;

import java.util.List;

public class PaySelectPeriodPopuWindow extends PopupWindow {

    private View conentView;
    private RecyclerView mListView;
    private PayPeriodSelectAdapter mAdapter;
    private Activity mContext;
    private TextView hasVodChaterBt;
    private OnPayItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnPayItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public PaySelectPeriodPopuWindow(final Activity context, final List<OrderPayHuaBeiInfo.ListBean> datas) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_pay_period_select, null);
        mContext = context;
        // h is the window width reported by DensityUtil, and it becomes the popup's width.
        int h = DensityUtil.getWindowWidth(context);
        // 设置弹窗的布局界面
        setContentView(conentView);
        // 设置弹窗的宽度和高度
        setWidth(h);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // 设置弹窗消失时的动画效果，样式在style中设置好了，传入即可
        this.setAnimationStyle(R.style.formButtomAnimation);

        mListView = (RecyclerView) conentView.findViewById(R.id.pay_list);
        mAdapter = new PayPeriodSelectAdapter(datas, mContext);
        LinearLayoutManager faceLayoutManager = new LinearLayoutManager(mContext);
        faceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(faceLayoutManager);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemPayClickListener(new PayPeriodSelectAdapter.OnPayClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the tapped position is flagged and all others are cleared, so at most one
                // item stays selected. With three items, tapping position 1 leaves false, true,
                // false. The whole list is then handed back to the adapter to redraw.
                for (int i = 0; i < datas.size(); i++) {
                    if(i==position){
                    datas.get(i).setSelectFenQi(true);}else {
                        datas.get(i).setSelectFenQi(false);
                    }
                }
                mAdapter.setNewData(datas);
                if (mOnItemClickListener!=null){
                    // The listener gets the chosen bean itself rather than its index; position
                    // comes from the adapter and is used directly to index datas.
                    mOnItemClickListener.onItemClick(datas.get(position));
                }

            }
        });
        this.setOnDismissListener(new poponDismissListener());
        conentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        conentView.findViewById(R.id.tv_go_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans every item, and any flagged item is enough to let the confirm button
                // proceed.
                boolean isSelect=false;
                for (OrderPayHuaBeiInfo.ListBean bean:datas){
                    if (bean.isSelectFenQi()){
                        isSelect=true;
                    }
                }
                if (!isSelect){
                    // With nothing selected, a short toast asks the user to choose a repayment
                    // method and the window stays open.
                    ToastUtils.showShort("请选择还款方式");
                    return;
                }
                if (mOnItemClickListener!=null){
                    // onItemCloseClick is reached only after a selection exists; the iv_close icon
                    // dismisses without calling it.
                    mOnItemClickListener.onItemCloseClick();
                }
                dismiss();

            }
        });


    }

    //背景开始变化
    private void backgroundAlpha(float bgAlpha) {
        // The alpha is changed on the activity window's attributes, which dims everything behind
        // the popup; the change takes effect only once it is written back with setAttributes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    //弹窗消失，背景还原回原来的颜色
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs whichever way the window is dismissed (close icon, confirm, outside touch or
            // the toggle in showPopupWindow), so the dimming set when showing is undone.
            backgroundAlpha(1f);
        }

    }

    /**
     * 显示弹窗列表界面
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling it while the window is showing dismisses it instead. When
        // shown, the window is anchored at the bottom centre of the parent's window with zero
        // offsets.
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }
    /**
     * onItemClick fires on each row selection, and onItemCloseClick fires once on a confirmed
     * close.
     */
    public interface OnPayItemClickListener {
         void onItemClick(OrderPayHuaBeiInfo.ListBean ListBean);

        void onItemCloseClick();
    }


}
