/*
 * Presents downloaded videos as groups of classes. Each group holds chapter children, and each
 * child row embeds its own list of videos. A group row shows the class title and an arrow, and
 * tapping it toggles expansion through the ExpandableListView supplied by setExpandableListView. A
 * child row builds a new OldDownloadingListViewAdapter for that chapter's download infos each time
 * it is bound, handing over the current edit flag. A change made through setEdit therefore reaches
 * the inner lists only when child rows are bound again. Counts and items are read live from the
 * list given to the constructor.
 */
package com.talrinex.phone.polyv.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.polyv.bean.DownLoadChapter;
import com.talrinex.phone.polyv.bean.DownloadClass;
import com.talrinex.phone.polyv.player.NoScrollListView;

import java.util.List;

public class OldDownloadedExpandListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held as passed in, so changes to the caller's list appear the next time the view asks for
     * counts or rows.
     */
    private List<DownloadClass> datas;
    private LayoutInflater inflater;
    /**
     * Must be set before any group header is tapped, because the header click handler calls it
     * directly.
     */
    private ExpandableListView list_downlad;

    // 是否处于编辑状态
    private boolean isEdit = false;

    /**
     * 设置是否编辑
     * @param edit
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public OldDownloadedExpandListViewAdapter(Context context, List<DownloadClass> datas) {
        super();
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's chapter list must be non-null, since its size is taken directly.
        return datas.get(groupPosition).getDownLoadChapter().size();
    }

    /**
     * 设置当前展开列表的对象
     * @param list_downlad
     */
    public  void setExpandableListView(ExpandableListView list_downlad){
        this.list_downlad = list_downlad;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getDownLoadChapter().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. A child id is unique only within its group, and hasStableIds
        // returning false tells the list not to rely on ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DownloadClass groupData = (DownloadClass) getGroup(groupPosition);
        GroupViewHolder holder;
        // A recycled header keeps its holder in the tag, so the child views are looked up only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.old_down_group, null);
            holder = new GroupViewHolder();
            holder.iv_class_title = (ImageView) convertView.findViewById(R.id.iv_class_title);
            holder.tv_class_title = (TextView) convertView.findViewById(R.id.tv_class_title);
            holder.llayout_group = (LinearLayout) convertView.findViewById(R.id.llayout_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tv_class_title.setText(groupData.getClassTitle());
        // On bind, the arrow follows isExpanded: icon_jt1 when expanded, icon_jt2 when collapsed.
        holder.iv_class_title.setImageResource(isExpanded ? R.mipmap.icon_jt1 : R.mipmap.icon_jt2);
        // A final copy lets the click listener reach this row's holder.
        final GroupViewHolder groupViewHolder = holder;
        // The listener is replaced on every bind, so it always acts on the group position
        // currently shown in this reused row.
        holder.llayout_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The arrow icon is set on tap, icon_jt2 when collapsing and icon_jt1
                    // when expanding, and also from isExpanded when the header is bound.
                    if (list_downlad.isGroupExpanded(groupPosition)){
                        list_downlad.collapseGroup(groupPosition);
                        groupViewHolder.iv_class_title.setImageResource(R.mipmap.icon_jt2);
                    }else {
                        list_downlad.expandGroup(groupPosition);
                        groupViewHolder.iv_class_title.setImageResource(R.mipmap.icon_jt1);
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        DownLoadChapter childData = (DownLoadChapter) getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.old_down_child, null);
            holder = new ChildViewHolder();
            holder.tv_chapter_title = (TextView) convertView.findViewById(R.id.tv_chapter_title);
            holder.list_course = (NoScrollListView) convertView.findViewById(R.id.list_course);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        String title = childData.getTitle();
        holder.tv_chapter_title.setText(title);
        // A new inner adapter is built on every bind. It picks up the current edit flag and
        // chapter, and its constructor also looks up a downloader for each video.
        OldDownloadingListViewAdapter downloadedListViewAdapter
                = new OldDownloadingListViewAdapter(mContext, childData.getPolyvDownloadInfos(),holder.list_course,isEdit);

        // The inner list is given a fresh adapter each time, replacing the one left by an earlier
        // bind of this reused row.
        holder.list_course.setAdapter(downloadedListViewAdapter);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView tv_class_title;
        ImageView iv_class_title;
        LinearLayout llayout_group;
    }

    private class ChildViewHolder {
        TextView tv_chapter_title;
        NoScrollListView list_course;
    }
}
