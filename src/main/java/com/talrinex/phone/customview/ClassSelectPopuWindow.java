/*
 * A popup that shows a list of classes in a vertical RecyclerView at the bottom of the screen.
 * When a row is tapped it closes and passes the tapped ClassBean to a listener. The constructor
 * builds and sizes the window and wires the close button, but the adapter only exists once
 * setListData runs, so setCurClassId has no effect before that call. Showing the popup dims the
 * activity window, and the dismiss listener restores it.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.ClassBean;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.SelectClassAdapterNew;
import com.talrinex.phone.util.DensityUtil;

import java.util.List;

public class ClassSelectPopuWindow extends PopupWindow {

    private View conentView;
    private Activity mContext;
    private RecyclerView classList;
    private ImageView disMissBt;
    private TextView gqTv;
    private SelectClassAdapterNew selectClassAdapter;
    private onItemClickListener mOnClickHisListener;

    public ClassSelectPopuWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_class_select, null);
        mContext = context;
        int h = DensityUtil.dip2px(context,326);  //弹窗的高度
        // The popup spans the full window width. Its height is 326dp, raised to 350dp only when
        // the density is exactly 2.5.
        int w =   DensityUtil.getWindowWidth(context);
        if (DensityUtil.getDensity(mContext)== 2.5f) {
            h = DensityUtil.dip2px(context,350);  //弹窗的高度
        }

        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0000000000);

        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // Entry and exit use the formButtomAnimation style, which goes with showing the popup at
        // the bottom edge.
        this.setAnimationStyle(R.style.formButtomAnimation);


        classList = (RecyclerView) conentView.findViewById(R.id.class_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(manager);

        disMissBt = (ImageView) conentView.findViewById(R.id.dissmiss_bt);
        disMissBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置popuwindow取消监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 传入当前正听着的班级的classId
     * @param classId
     */
    public void setCurClassId(String classId){
        // Before setListData has created an adapter this call is silently ignored, so pass the
        // current class after the list is loaded.
        if(selectClassAdapter!=null)
         selectClassAdapter.setCurClassId(classId);
    }

    /**
     * 传入班级列表
     * @param classes
     */
    public void setListData(final List<ClassBean> classes){
       // A null list keeps the adapter and item listener from the previous call. Each non-null
       // list replaces the adapter, which drops any current class id set on the old one.
       if(classes!=null){
           selectClassAdapter = new SelectClassAdapterNew(classes,mContext);
           selectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes before the listener runs. The position indexes the same
                    // list given to the adapter, so a tap on the third row passes classes.get(2).
                    dismiss();
                    if(mOnClickHisListener!=null)
                        mOnClickHisListener.onClick(classes.get(position));
               }
           });
           classList.setAdapter(selectClassAdapter);
       }
    }



    /**
     * Dims or restores the activity window behind the popup: 0.5 on show and 1 on dismiss.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Calling this while the popup is showing dismisses it instead, so one control can toggle it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            //设置背景颜色变暗
            backgroundAlpha(0.5f);
            //设置Popupwindow显示位置（从底部弹出）
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        } else {
            this.dismiss();
        }
    }

    public onItemClickListener getOnClickHisListener() {
        return mOnClickHisListener;
    }

    public void setOnClickHisListener(onItemClickListener onClickHisListener) {
        this.mOnClickHisListener = onClickHisListener;
    }

    public  interface onItemClickListener {
        void onClick(ClassBean historyEntity);
    }

}
