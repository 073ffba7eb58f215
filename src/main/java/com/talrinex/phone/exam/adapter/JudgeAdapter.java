/*
 * Renders a true/false question as two option rows on the item_option_select layout, with A for
 * correct and B for wrong. All styling comes from the Questions object held by the adapter, which
 * notifyData swaps in. With isAnswer false, the rows show a graded view: the correct answer is
 * green and the student's other pick is red. With isAnswer true, the rows highlight the student's
 * current choice, stored as the text "true" or "false".
 */
package com.talrinex.phone.exam.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlerio.common.domain.Questions;
import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

public class JudgeAdapter extends BaseAdapter {

	private Questions questions;
	private Context mContext;
	private boolean isAnswer;
	public JudgeAdapter(Questions questions, Context context, boolean isAnswer) {
		this.questions = questions;
		this.mContext = context;
		this.isAnswer = isAnswer;
	}

	/**
	 * Replaces the held question and redraws both rows; the row count stays at two.
	 */
	public void notifyData(Questions questions){
		this.questions = questions;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The count is fixed at two rows: position 0 stands for true and position 1 for false.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled. A reused view carries its ViewHolder as a tag, so a holder is created
		// and stored only when a fresh row is inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_option_select,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		holder.tvCode.setText(position == 0? "A":"B");
		holder.tvOption.setText(position == 0?"正确":"错误");
		if (!isAnswer) {
			// In graded mode the position as text, "0" or "1", is searched as a substring of the
			// answer strings, so an answer such as "01" would match both rows.
			String answer_num = position + "";
			// The correct-answer test runs first, so a row that is both correct and picked shows
			// green rather than red.
			if (questions.getQuestionAnswer().indexOf(answer_num) != -1) {
				holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
								R.color.text_color));
				holder.tvCode
						.setBackgroundResource(R.drawable.circle_corner_option_left_green);
				holder.tvOption
						.setBackgroundResource(R.drawable.circle_corner_option_right_green);
			} else if (questions.getStudentAnswer().indexOf(answer_num) != -1) {
				holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
								R.color.text_color));
				holder.tvCode
						.setBackgroundResource(R.drawable.circle_corner_option_left_red);
				holder.tvOption
						.setBackgroundResource(R.drawable.circle_corner_option_right_red);
			}else{
				holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
								R.color.text_color));
				holder.tvCode
						.setBackgroundResource(R.drawable.circle_corner_option_left_unselected);
				holder.tvOption
						.setBackgroundResource(R.drawable.circle_corner_option_right_unselected);
			}
		} else {
			// In answer mode the student answer must equal "true" or "false" exactly. Any other
			// text, such as an empty string, leaves both rows unselected.
			if(questions.getStudentAnswer().equals("true")){
				if(position == 0){
					holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
									R.color.white));
					holder.tvCode
							.setBackgroundResource(R.drawable.circle_corner_option_left_selected);
					holder.tvOption
							.setBackgroundResource(R.drawable.circle_corner_option_right_selected);
				}else{
					holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
									R.color.text_color));
					holder.tvCode
							.setBackgroundResource(R.drawable.circle_corner_option_left_unselected);
					holder.tvOption
							.setBackgroundResource(R.drawable.circle_corner_option_right_unselected);
				}
			}else if (questions.getStudentAnswer().equals("false")){
				if(position == 1){
					holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
									R.color.white));
					holder.tvCode
							.setBackgroundResource(R.drawable.circle_corner_option_left_selected);
					holder.tvOption
							.setBackgroundResource(R.drawable.circle_corner_option_right_selected);
				}else{
					holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
									R.color.text_color));
					holder.tvCode
							.setBackgroundResource(R.drawable.circle_corner_option_left_unselected);
					holder.tvOption
							.setBackgroundResource(R.drawable.circle_corner_option_right_unselected);
				}
			}else {
				holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
								R.color.text_color));
				holder.tvCode
						.setBackgroundResource(R.drawable.circle_corner_option_left_unselected);
				holder.tvOption
						.setBackgroundResource(R.drawable.circle_corner_option_right_unselected);
			}

		}
		return convertView;
	}

	/**
	 * Holds the code and option text views, which Butter Knife fills from the row passed to the
	 * constructor.
	 */
	static class ViewHolder {

		@BindView(R.id.tv_code)
		TextView tvCode;
		@BindView(R.id.tv_option)
		TextView tvOption;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
