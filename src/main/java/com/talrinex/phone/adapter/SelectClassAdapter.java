/*
 * Binds each ClassBean to one row of item_select_class_live. A row shows the period with a "期"
 * suffix, the teacher name and a start–end date range, with both dates formatted by
 * DateUtils.stampToDate. The list is passed to BaseQuickAdapter as its data and is also kept in a
 * field, next to the Context used for color lookups.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.Course;
import com.talrinex.phone.R;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class SelectClassAdapter  extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    List<ClassBean> list;
    Context context;

    public SelectClassAdapter(List<ClassBean> list, Context context) {
        super(R.layout.item_select_class_live, list);
        this.list = list;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        // The period is concatenated directly, so a period of 3 shows "3期".
        helper.setText(R.id.tv_class_count, item.getPeriod() + "期");
        helper.setText(R.id.tv_class_teacher, item.getTeacherName());
        // The date range is written only when both stamps are non-empty; otherwise tv_class_time
        // is cleared.
        if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())) {
            String startTime = DateUtils.stampToDate(item.getStartDate(), "yyyy.MM.dd");
            String endTime = DateUtils.stampToDate(item.getEndDate(), "yyyy.MM.dd");
            // Both ends use the same pattern, so the row reads "yyyy.MM.dd - yyyy.MM.dd".
            helper.setText(R.id.tv_class_time, startTime + " - " + endTime);
        } else {
            helper.setText(R.id.tv_class_time, "");
        }
    }


    /**
     * Writes a course price into tv_price. A typeDicFk of "5310" shows "¥" plus the price on
     * number_red; any other value shows "免费" on green_normal. getTypeDicFk() is called directly,
     * so the course must carry a non-null type.
     */
    private void checkProce(Course course, BaseViewHolder helper){
        TextView  proce = (TextView) helper.getView(R.id.tv_price);
        if (course.getTypeDicFk().equals("5310")) {

            proce.setText("¥" + course.getPrice());
            proce.setBackgroundColor(context.getResources().getColor(R.color.number_red));
        } else {
            proce.setText("免费");
            proce.setBackgroundColor(context.getResources().getColor(R.color.green_normal));
        }
    }

}
