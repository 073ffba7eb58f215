/*
 * A centred popup with three chapter filter options, one of which is highlighted at a time. The
 * constructor inflates the layout, sizes the window from the screen width and density, and
 * highlights one option via setChapterType("3"). showPopupWindow toggles the popup and dims the
 * host activity window to half opacity; the dismiss listener restores full opacity however the
 * popup closes. Callers give one click listener for all three options and call setChapterType to
 * move the highlight.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.DensityUtil;

public class ChapterSelectyPopuWindow extends PopupWindow {

    private View conentView;
    private Activity mContext;
    private TextView allChapterBt,noStartChaterBt,hasVodChaterBt;

    public ChapterSelectyPopuWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popu_all_chapter_select, null);
        mContext = context;
        int h = DensityUtil.dip2px(context,180);  //弹窗的高度
        // The width is the window width less 58dp on each side, which keeps equal margins to the
        // left and right.
        int w =   DensityUtil.getWindowWidth(context) - DensityUtil.dip2px(context,58)*2;
        // Only a density of exactly 2.5 gets the taller 200dp height; every other density keeps
        // 180dp.
        if (DensityUtil.getDensity(mContext)== 2.5f) {
            h = DensityUtil.dip2px(context,200);  //弹窗的高度
        }

        // Being focusable and outside-touchable, together with the background drawable set below,
        // lets back presses and outside taps close the popup.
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


        allChapterBt = (TextView) conentView.findViewById(R.id.all_chapter);
        noStartChaterBt = (TextView) conentView.findViewById(R.id.not_start_chapter);
        hasVodChaterBt = (TextView) conentView.findViewById(R.id.has_vod_chapter);
        setChapterType("3");



        //设置popuwindow取消监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    /**
     * Changes the alpha of the whole activity window rather than the popup, which is what dims the
     * screen behind it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Calling this while the popup is showing closes it instead, so one button can both open and
     * close it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            //设置背景颜色变暗
            backgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER,0,0);
        } else {
            this.dismiss();
        }
    }

    public void setChapterType(String type){
        // "3", "2" and "1" each make one option blue and bold and the other two plain. Null, empty
        // or any other string leaves the current styling unchanged.
        if(TextUtils.isEmpty(type))return;
        if(type.equals("3")){
            allChapterBt.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));
            noStartChaterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));
            hasVodChaterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));

            allChapterBt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            noStartChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hasVodChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if(type.equals("2")){
            allChapterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));
            noStartChaterBt.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));
            hasVodChaterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));

            allChapterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            noStartChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hasVodChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if(type.equals("1")){

            allChapterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));
            noStartChaterBt.setTextColor(mContext.getResources().getColor(R.color.get_text));
            hasVodChaterBt.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));

            allChapterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            noStartChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hasVodChaterBt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * The same listener is attached to all three views, so it has to tell them apart by the
     * clicked view.
     */
    public void setOnClickListener(View.OnClickListener listener){
        allChapterBt.setOnClickListener(listener);
        noStartChaterBt.setOnClickListener(listener);
        hasVodChaterBt.setOnClickListener(listener);
    }


}
