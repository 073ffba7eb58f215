/*
 * Binds ClassBean rows to item_select_class_live2 with a "第…期" label, teacher name and date range,
 * and highlights the class whose id equals curClassId. A matching row has its three text views set
 * to bold and blue_3073f4; every other row is reset to normal weight and grey tones. Callers
 * choose the class through setCurClassId, which redraws every row through notifyDataSetChanged.
 * setCurPositon stores a position and triggers the same full redraw.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.ClassBean;
import com.talrinex.phone.R;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class SelectClassAdapterNew  extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    List<ClassBean> list;
    Context context;
    private int curPositon = -1;
    /**
     * Null until setCurClassId is called, so no row is highlighted at first; an empty id also
     * highlights nothing.
     */
    private String curClassId = null;

    public SelectClassAdapterNew(List<ClassBean> list, Context context) {
        super(R.layout.item_select_class_live2, list);
        this.list = list;
        this.context = context;
    }

    /**
     * Rebinds every row, not only the rows whose look changes.
     */
    public void setCurPositon(int curPositon) {
        this.curPositon = curPositon;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, so the old highlight is cleared and the new one applied in one pass.
     */
    public void setCurClassId(String curClassId) {
        this.curClassId = curClassId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        // A period of 3 renders as "第3期".
        helper.setText(R.id.tv_class_count, "第"+item.getPeriod() + "期");
        helper.setText(R.id.tv_class_teacher, item.getTeacherName());
        if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())) {
            String startTime = DateUtils.stampToDate(item.getStartDate(), "yyyy.MM.dd");
            String endTime = DateUtils.stampToDate(item.getEndDate(), "yyyy.MM.dd");
            helper.setText(R.id.tv_class_time, startTime + " - " + endTime);
        } else {
            helper.setText(R.id.tv_class_time, "");
        }
        // Both branches below set typeface and color on all three views. Rows are recycled, so a
        // view made bold for an earlier item stays bold unless the else branch resets it.
        TextView tv_class_teacher = helper.getView(R.id.tv_class_teacher);
        TextView tv_class_count = helper.getView(R.id.tv_class_count);
        TextView tv_class_time = helper.getView(R.id.tv_class_time);
        helper.getAdapterPosition();
       // The match compares ids with equals, so every row whose id equals curClassId is
       // highlighted; duplicate ids would highlight several rows.
       if(!TextUtils.isEmpty(curClassId)&&curClassId.equals(item.getId())){
           tv_class_teacher.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
           tv_class_count.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
           tv_class_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
           helper.setTextColor(R.id.tv_class_count, context.getResources().getColor(R.color.blue_3073f4));
           helper.setTextColor(R.id.tv_class_teacher, context.getResources().getColor(R.color.blue_3073f4));
           helper.setTextColor(R.id.tv_class_time, context.getResources().getColor(R.color.blue_3073f4));
        }else{
           tv_class_teacher.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
           tv_class_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
           tv_class_count.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
           helper.setTextColor(R.id.tv_class_count, context.getResources().getColor(R.color.cateTextColor));
           // The time text uses gray_a1a1a3, while the count and the teacher use cateTextColor.
           helper.setTextColor(R.id.tv_class_time, context.getResources().getColor(R.color.gray_a1a1a3));
           helper.setTextColor(R.id.tv_class_teacher, context.getResources().getColor(R.color.cateTextColor));
       }
    }

}
