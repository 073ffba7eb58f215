/*
 * Binds each Exam to an item_exam row for a BaseQuickAdapter list. The title, course and time
 * range are always set. The status area depends on the isfinish flag fixed at construction:
 * finished lists show review text, and other lists toggle the new-item icon.
 */
package com.talrinex.phone.exam.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Exam;
import com.talrinex.phone.R;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class ExamPullToRefreshAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {


	private boolean isfinish=false;

	public ExamPullToRefreshAdapter(List<Exam> list,boolean isfinish) {
		super(R.layout.item_exam, list);
		this.isfinish=isfinish;
	}

	@Override
	protected void convert(BaseViewHolder helper, Exam item) {
        helper.setText(R.id.tv_title,item.getPaperName());
        // Finished exams show review status text. Otherwise the new-item icon is visible only when
        // isNew is "0".
        if(isfinish){
			helper.setText(R.id.tv_status,getStatus(item.getCheckStatus()));
        }else{
			if("0".equals(item.getIsNew())){
				helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
			}else{
				helper.getView(R.id.iv_status).setVisibility(View.GONE);
			}
		}
		helper.setText(R.id.tv_class, "班级 ：" + item.getCourseName());
		// The time line joins the start and end stamps, each formatted by DateUtils.stampToDate,
		// around a "to" separator.
		helper.setText(R.id.tv_time, "时间 ：" + DateUtils.stampToDate(item.getStartTime())+"至"+DateUtils.stampToDate(item.getEndTime()));
    }

	private String getStatus(String status){
		// Any status other than "0", including null, reads as reviewed.
		return "0".equals(status)?"未批阅":"已批阅";
	}
}
