/*
 * Builds a grid of numbered balls, one per index from 0 to endNum minus one, each drawn as a new
 * TextView. When the rightNums map is non-empty, every ball is coloured by its grading result.
 * Otherwise the indices in slectedNums, which notifyData replaces, get the caller's background
 * resource.
 */
package com.talrinex.phone.exam.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrinex.phone.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PoolAdapter extends BaseAdapter{

	private Map<Integer,String> rightNums;
	private Context context;
	private int endNum;
	private int slectedBgResId;
	private List<Integer> slectedNums;
	
	public PoolAdapter(Context context, int endNum, List<Integer> slectedNums,
					   int slectedBgResId, Map<Integer,String> rightNums) {
		super();
		this.context = context;
		this.endNum = endNum;
		this.slectedNums = slectedNums;
		this.slectedBgResId = slectedBgResId;
		this.rightNums=rightNums;
	}

	public void notifyData(List<Integer> slectedNums) {
		this.slectedNums = slectedNums;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		DecimalFormat myformat = new DecimalFormat("00"); 
		// Numbers are one-based and padded to two digits, so position 0 shows 01 and position 11
		// shows 12. From position 99 on, the text simply grows, for example 100.
		tv.setText(myformat.format(position + 1));
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		// Grading mode is keyed by zero-based position: "1" gives green, "2" gives red, and a
		// missing or other value gives the default ball.
		if(rightNums.size()>0){
			String answerResult = rightNums.get(position);
			tv.setBackgroundResource(R.mipmap.id_defalut_ball);
			if("1".equals(answerResult)){
				tv.setBackgroundResource(R.mipmap.circle_green);
				tv.setTextColor(ContextCompat.getColor(context, R.color.green));
			}else if("2".equals(answerResult)){
				tv.setBackgroundResource(R.mipmap.circle_red);
				tv.setTextColor(ContextCompat.getColor(context, R.color.icon_red));
			}else{
				tv.setBackgroundResource(R.mipmap.id_defalut_ball);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color5));
			}
		}else{
			// contains boxes position as an Integer, so slectedNums must hold zero-based
			// positions.
			if (slectedNums.contains(position)) {
				tv.setBackgroundResource(slectedBgResId);
				tv.setTextColor(ContextCompat.getColor(context, R.color.white));
			} else {
				tv.setBackgroundResource(R.mipmap.id_defalut_ball);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color5));
			}
		}

		return tv;
	}

}
