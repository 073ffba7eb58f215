/*
 * Feeds a ListView with area entries. Each row is inflated from the layout resource passed to the
 * constructor and shows the area's name followed by its code in parentheses.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.area.AreaCode;

import java.util.List;

/**
 * listView 适配器
 */
public class ListViewAreaAdapter extends BaseAdapter {
	private List<AreaCode> listItems;// 存放数据（对象）
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;//自定义布局
	private Context context;
	public ListViewAreaAdapter(Context context,List<AreaCode> areaCodes,int resource) {
		this.context=context;
		this.listContainer= LayoutInflater.from(context); //创建视图容器并设置上下文
		this.itemViewResource=resource;
		this.listItems=areaCodes;
	}
	@Override
	public int getCount() {
		// listItems must be non-null, because its size is read directly.
		return listItems.size();//返回数组的长度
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

		// 自定义视图
		AreaCode areaCode =listItems.get(position);
		Holder holder = null;
		// A recycled row keeps its Holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {

			holder = new Holder();

			// 获取布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			// The supplied layout must contain a TextView with id tv_area; otherwise tv_area is
			// null and setting the text fails.
			holder.tv_area = (TextView)convertView.findViewById(R.id.tv_area);
			convertView.setTag(holder);
		}else {

			holder = (Holder)convertView.getTag();
		}

		// 设置文字
		holder.tv_area.setText(areaCode.getName()+ "(" + areaCode.getCode() + ")");
		// The row text has the form name(code); for example, the name North with the code 010
		// shows as North(010).
		return convertView;
	}
	class Holder{
		private TextView tv_area;
	}
}
