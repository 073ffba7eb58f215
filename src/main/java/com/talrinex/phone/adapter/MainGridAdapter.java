package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrinex.phone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Search history grid: a tap searches the keyword again; the delete icon posts "N#biedazi",
 * which makes the search screen drop history entry N.
 */
public class MainGridAdapter extends GridViewAdapter {

    public MainGridAdapter(Context context, ArrayList<String> data) {
        super(context, data);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View item = super.getView(i, view, viewGroup);
        View delete = item.findViewById(R.id.iv_history_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(i + "#biedazi");
            }
        });
        return item;
    }
}
