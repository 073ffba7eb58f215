/*
 * Builds the search screen's history and hot-recommendation sections as list rows. Each row holds
 * one list of strings, and the row shows them through a nested GridView with its own
 * GridViewAdapter. Row 0 is titled as history and shows a delete button. Tapping that button posts
 * a sticky "finish" EventBus event. Row 1 is titled as hot recommendations, and its button is
 * hidden and detached.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talrinex.phone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索历史 adapter
 */
public class HistroyAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Each inner list is one section's words; the outer index decides the section title in
     * getView.
     */
    private ArrayList<ArrayList<String>> mData;
    /**
     * Replaced on every getView call, so it refers to the grid adapter most recently bound.
     */
    private GridViewAdapter gridViewAdapter;
    public HistroyAdapter(Context mContext, ArrayList<ArrayList<String>> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (mData==null){
            return 0;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        if (mData==null){
            return null;
        }
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_history,null,false);
            viewHolder.button=view.findViewById(R.id.item_btn);
            viewHolder.textView=view.findViewById(R.id.tv_first);
            viewHolder.gridView=view.findViewById(R.id.item_gv);
            view.setTag(viewHolder);
        }else {
             viewHolder= (ViewHolder) view.getTag();
        }


        // A new GridViewAdapter is created on each bind; a null inner list leaves the grid with
        // whatever adapter the recycled view already had.
        if (mData!=null&&viewHolder.gridView!=null) {
            ArrayList<String> data=mData.get(i);
            if (data!=null){
                gridViewAdapter = new GridViewAdapter(mContext, data);
                viewHolder.gridView.setAdapter(gridViewAdapter);
            }
        }

        if (i==0){
            viewHolder.textView.setText("历史记录");
            viewHolder.button.setBackgroundResource(R.mipmap.delete1);
            viewHolder.button.setVisibility(View.VISIBLE);
            // The handler posts the string as a sticky event, so a subscriber registered later
            // still receives it.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //历史记录
                    EventBus.getDefault().postSticky("finish");
                }
            });
        }else if (i==1){
            viewHolder.textView.setText("热门推荐");
            // Row 1 clears the background and listener because the view may be recycled from row
            // 0; otherwise the delete action would carry over. Rows past index 1 set neither title
            // nor button.
            viewHolder.button.setBackground(null);
            viewHolder.button.setVisibility(View.INVISIBLE);
            viewHolder.button.setOnClickListener(null);
        }
        return view;
    }
    private static class ViewHolder {
        TextView textView;
        Button button;
        GridView gridView;
    }
}
