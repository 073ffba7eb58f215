/*
 * Adapts a list of TuiCourse entries to grid cells showing a cover, title, sign-up count, price,
 * type icon and a live marker. Views are reused through the tag: a newly inflated view gets a
 * ButterKnife-bound holder stored as its tag, and reused views read that holder back. The type
 * code picks the styling: "5310" gives an orange price with one icon, and any other value gives
 * the green free label with the other icon.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlerio.common.TuiCourse;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class CourseGridAdapter extends BaseAdapter {

    private List<TuiCourse> list;
    private Context mContext;

    public CourseGridAdapter(List<TuiCourse> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the number of cells.
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A reused view already carries its holder, so the view lookups run only once per inflated
        // view.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with the context from UIUtils.getContext and no parent.
            view = View.inflate(UIUtils.getContext(), R.layout.course_recyclerview_item_grid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        TuiCourse itemEntity = list.get(i);
        PicassoHelp.initDefaultImage(itemEntity.getCover(), holder.iv);
        holder.tv.setText(itemEntity.getTitle());
        holder.tvCount.setText(itemEntity.getApplyNum() + " 人报名");
        // This free label is overwritten by both type branches below.
        holder.tvPrice.setText("免费");
        // getLiveStatus and getType are dereferenced, so both must be non-null. Only the exact
        // code "6101" shows the live marker, and any other code hides it for reused cells.
        if (itemEntity.getLiveStatus().equals("6101")) {
            holder.ivLiveStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivLiveStatus.setVisibility(View.GONE);
        }

        // Both branches set colour, text and icon, so a reused cell never keeps the other type's
        // styling.
        if (itemEntity.getType().equals("5310")) {
            holder.tvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.orange));
            holder.tvPrice.setText("¥" + itemEntity.getPrice());
            holder.ivType.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_vip_live));
        } else {
            holder.tvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.green));
            holder.tvPrice.setText("免费");
            holder.ivType.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_open_live));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;
         @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.iv_live_status)
        ImageView ivLiveStatus;

        public ViewHolder(View view) {
            // ButterKnife fills the fields through CourseGridAdapter$ViewHolder_ViewBinding, which
            // throws if any view is missing.
            ButterKnife.bind(this, view);
        }

    }
}
