/*
 * Drives a category detail page as a RecyclerView of sections. setData sorts the items, and each
 * item's getType picks the layout and how the section is bound. Type 0 builds a nested list of
 * live entries with a find-all link filtered by mCateId. Type 1 builds one recommended category
 * with its title, at most four courses, and a find-all link shown depending on the course count.
 * Each bind creates fresh nested adapters and click listeners, so recycled holders take on the new
 * data.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CateDetialDataItem;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.NewAllCoursesActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.Collections;
import java.util.List;

public class CateDetailPageAdapter extends RecyclerView.Adapter<CateDetailPageAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater listContainer;
    private List<CateDetialDataItem> listItems;
    private List<View> mViews;
    /**
     * Category id given to the top section's find-all link as its search filter.
     */
    private String mCateId;

    public CateDetailPageAdapter(Context context, String cateid) {
        this.mContext = context;
        this.listContainer = LayoutInflater.from(context);
        mCateId = cateid;
    }

    private CallBack mCallBack;

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Sorts the caller's own list in place by the items' natural order, so section order follows
     * CateDetialDataItem.compareTo and the caller sees the new order too. A null list throws from
     * Collections.sort. notifyDataSetChanged then redraws every row.
     */
    public void setData(List<CateDetialDataItem> listItems) {
        Collections.sort(listItems);
        this.listItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Before setData has been called the list is null, and the page shows no rows.
        return null == listItems ? 0 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type; onCreateViewHolder and onBindViewHolder both
        // handle 0 and 1.
        return listItems.get(position).getType();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Type 0 inflates the live-list layout and type 1 the recommended-grid layout; any other
        // value is only logged.
        switch (viewType) {
            case 0:
                itemView = listContainer.inflate(R.layout.cate_page_top_list, parent, false);  //加载布局
                break;
            case 1:
                itemView = listContainer.inflate(R.layout.cate_page_bottom_grid, parent, false);  //加载布局
                break;
            default:
                LogUtil.e(" CateDetailPageAdapter.ViewHolder onCreateViewHolder is error!!! viewType =" + viewType);
                break;
        }
        itemView.setTag(viewType);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        CateDetialDataItem item = listItems.get(position);
        switch (viewType) {
            case 0:
                // The unchecked cast relies on type-0 items carrying a List of liveListItem. A
                // different payload only fails with ClassCastException once its elements are used.
                List<HomeCenterInfoResponse.liveListItem> list = (List<HomeCenterInfoResponse.liveListItem>) item.getRealItem();
                initTopList(holder.catePageTopListRecycle, list, holder.cateFindAll);
                break;
            case 1:
                holder.bottomGap.setVisibility(View.VISIBLE);
                // Type-1 items must carry a HomeCateDetailRecommendResponse.DataBean, or this cast
                // throws.
                initBottomGridView((HomeCateDetailRecommendResponse.DataBean) item.getRealItem(), holder.catePageGridRecycle, holder.tvAll, holder.cateTitle);
                // The end footer shows only on the last row, and only when there are at least
                // three rows. For example, with 3 rows position 2 shows it, while with 2 rows no
                // row does. Otherwise it is set GONE explicitly because holders are recycled.
                if (getItemCount() > 2 && position == getItemCount() - 1) {
                    holder.dixianLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dixianLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
    private void initTopList(RecyclerView recyclerView, final List<HomeCenterInfoResponse.liveListItem> liveList, TextView cateFindAll) {
        // This listener passes an extra argument 1 to NewAllCoursesActivity.start, while the grid
        // section's find-all uses the two-argument start with its own category id.
        cateFindAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseFilterSearchParams searchParams = new CourseFilterSearchParams();
                searchParams.setCateId(mCateId);
                NewAllCoursesActivity.start(mContext, searchParams, 1);
            }
        });

        // A new layout manager and HomeLiveAdapter are attached on every bind, replacing whatever
        // a recycled holder showed.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        HomeLiveAdapter homeLiveAdapter = new HomeLiveAdapter(liveList);
        homeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the exact string "true" counts as live; any other value, null included,
                // opens the course info page.
                if ("true".equals(liveList.get(position).getIsLive())) {
                    // If the entry is live and the user is logged in, the app enters the live room
                    // and records the T10018 count. If it is live but the user is logged out,
                    // login opens with the course id, which needs mContext to be an Activity for
                    // the cast.
                    if (SPUtils.getIsLogin()) {
                        new ToLivingUtils(mContext).toLivingRoom(liveList.get(position).getCourseId(), "");
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10018);
                    } else {
                        LoginMainActivity.startLive((Activity) mContext, liveList.get(position).getCourseId());
                    }
                } else {
                    CourseInfoActivity.start(mContext, liveList.get(position).getCourseId());
                }
            }
        });
        recyclerView.setAdapter(homeLiveAdapter);
    }

    private void initBottomGridView(final HomeCateDetailRecommendResponse.DataBean courses, RecyclerView recyclerView, TextView findAll, TextView title) {
        title.setText(courses.getCateName());
        List<ResultsBean> reCourseList = courses.getCourses();
        // Sets showLine on the last course of the first four, at index min(size, 4) - 1. For
        // example, size 2 marks index 1 and size 7 marks index 3. The size check skips an empty
        // list, where that index would be -1.
        if (reCourseList.size() > 0) {
            reCourseList.get(Math.min(reCourseList.size(), 4) - 1).setShowLine(true);
        }
        // With more than four courses, only the first four are kept (as a subList view of the
        // original) and find-all is shown. Exactly four also shows find-all. Fewer than four hides
        // it.
        if (reCourseList.size() > 4) {
            reCourseList = reCourseList.subList(0, 4);
            findAll.setVisibility(View.VISIBLE);
        } else if (reCourseList.size() < 4) {
            findAll.setVisibility(View.GONE);
        } else {
            findAll.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CateBottomCoursesAdapter adapter = new CateBottomCoursesAdapter(mContext, reCourseList);
        // This find-all filters by the section's own category id from the DataBean, not by
        // mCateId.
        findAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseFilterSearchParams params = new CourseFilterSearchParams();
                params.setCateId(courses.getCateId());
                NewAllCoursesActivity.start(mContext, params);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When UIUtils.isFastClick(1000) reports a fast repeat, the tap is dropped before
                // counting or navigating.
                if (UIUtils.isFastClick(1000)) {
                    return;
                }
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10019);
                // The course is read from the nested adapter's data, which is the trimmed list of
                // at most four.
                ResultsBean gridlist = (ResultsBean) adapter.getData().get(position);
                SystemUtil.selectCourse(mContext, gridlist.getTeachingMethod(), gridlist.getCourseId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.catelog_layout)
        LinearLayout catelog_layout;
        @Nullable
        @BindView(R.id.cate_top_recycler)
        NoScrollRecyclerView catePageTopListRecycle;

        @Nullable
        @BindView(R.id.cate_page_recycle)
        NoScrollRecyclerView catePageGridRecycle;

        @Nullable
        @BindView(R.id.cate_find_all)
        TextView cateFindAll;

        @Nullable
        @BindView(R.id.load_more_load_end_view)
        FrameLayout dixianLayout;
        @BindView(R.id.gap_top)
        @Nullable
        View bottomGap;
        @BindView(R.id.tv_find_all)
        @Nullable
        TextView tvAll;
        @Nullable
        @BindView(R.id.cate_title)
        TextView cateTitle;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the fields through
            // CateDetailPageAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public interface CallBack {

        void onTopItemClick(String id, String courseId);

        void onButtomItemClick(String id, String courseId);
    }
}
