/*
 * Shows course categories in a grid of text cells, one cell per Category. Cells whose category is
 * marked clicked get a blue background and blue text, and all others get the default background
 * and dark text. Recycled cells keep their TextView in a holder stored in the view tag.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;

import java.util.List;

/**
 * 课程分类列表
 */

public class GridviewClassifyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Category list read directly by getCount and getView; it must be non-null, since size() is
     * called on it without a check.
     */
    private List<Category> listItems;

    public GridviewClassifyAdapter(Context context, List<Category> list) {
        this.context = context;
        this.listItems = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which is enough for a plain grid with no stable-id needs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category courseCategory = listItems.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.gridview_classify_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_grid_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and text colour, so a recycled cell never keeps a
        // previous cell's highlight.
        if (courseCategory.isClick()) {
            viewHolder.tv_name.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_blue_bg));
            viewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.blue2));

        } else {
            viewHolder.tv_name.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_all_course_item_select));
            viewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.black_30));
        }
        viewHolder.tv_name.setText(courseCategory.getName());
        return convertView;
    }

    private class ViewHolder{
        TextView tv_name;
    }
}
