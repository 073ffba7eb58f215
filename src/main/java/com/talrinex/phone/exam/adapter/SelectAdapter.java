/*
 * Renders a multiple-choice question as one row per option of the held Questions, showing a letter
 * code from getCode and the option text. notifyData swaps the question and redraws. With isAnswer
 * false, rows are graded only once a student answer exists: correct options are green, other
 * picked options red, and the rest plain. With isAnswer true, each row follows its Option's
 * isSelect flag.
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

import com.renlerio.common.domain.Option;
import com.renlerio.common.domain.Questions;
import com.talrinex.phone.R;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

public class SelectAdapter extends BaseAdapter {

	private Questions questions;
	private Context mContext;
	private boolean isAnswer;
	public SelectAdapter(Questions questions, Context context, boolean isAnswer) {
		this.questions = questions;
		this.mContext = context;
		this.isAnswer = isAnswer;
	}

	public void notifyData(Questions questions){
		this.questions = questions;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The row count follows the option list, so swapping the question through notifyData can
		// change it.
		return questions.getOption().size();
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
		// A recycled row carries its ViewHolder as a tag, so a holder is created only when a fresh
		// row is inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_option_select,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		Option option = questions.getOption().get(position);
		holder.tvCode.setText(getCode(position));
		holder.tvOption.setText(option.getText());
		if (!isAnswer) {
			// Answers are strings of zero-based option indices matched by substring, so an answer
			// of "02" marks rows A and C.
			String answer_num = position + "";
			// When StringUtil.isNull reports no student answer, this branch sets no colours, so
			// the row keeps its current styling.
			if (!StringUtil.isNull(questions.getStudentAnswer())) {
				// The correct-answer check runs first, so a picked correct option shows green
				// rather than red.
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
			}
		} else {
			if (option.isSelect()) {
				holder.tvCode.setTextColor(ContextCompat.getColor(mContext,
								R.color.white));
				holder.tvCode
						.setBackgroundResource(R.drawable.circle_corner_option_left_selected);
				holder.tvOption
						.setBackgroundResource(R.drawable.circle_corner_option_right_selected);
			} else {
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

	private String getCode(int pos){
		// Maps positions 0 to 6 to the letters A to G. Any other position falls back to the
		// initial A.
		String result="A";
		if(pos==0){
			result="A";
		}else if(pos==1){
			result="B";
		}else if(pos==2){
			result="C";
		}else if(pos==3){
			result="D";
		}else if(pos==4){
			result="E";
		}else if(pos==5){
			result="F";
		}else if(pos==6){
			result="G";
		}
		return result;
	}
	/**
	 * Holds the code and option text views, which Butter Knife fills from the given row.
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
