/*
 * Shows the teachers of one course in a list that is loaded through a presenter. start packs the
 * course id and an IM-visibility flag into the intent, and init reads both back, shows a loading
 * state and asks the presenter for the list. The anonymous view callback either fills the list or
 * shows a network or system error state. onReloadData repeats the same query.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;

import com.renlerio.common.domain.TeacherInfo;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.TeacherAdapter;
import com.talrinex.phone.api.module.QueryTeacherListBean;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.QueryTeacherListPresenter;
import com.talrinex.phone.core.course.view.QueryTeacherListView;
import com.talrinex.phone.customview.LoadEnum;

import java.util.List;

/**
 *  老师列表页
 */

public class TeacherListActivity extends BaseStatus2Activity{

    @BindView(R.id.lv_teacher)
    public ListView lvTeacher;
    private static final String COURSESID="coursesId";
    private static final String TEACHER_LIST="teacher_list";
    private static final String IS_SHOW_IM="isShowIm";
    /**
     * The initial value is always overwritten in init by the intent extra, which is null if the
     * caller supplied none.
     */
    private String coursesId=COURSESID;
    private boolean isShowIm=true;
    private QueryTeacherListPresenter queryTeacherListPresenter;
    private List<TeacherInfo> teachers;
    @Override
    public void init() {
        setTitle("课程老师");
        coursesId =getIntent().getStringExtra(COURSESID);
        // Defaults to true when the extra is absent, so the IM option is shown unless the caller
        // turns it off.
        isShowIm =getIntent().getBooleanExtra(IS_SHOW_IM,true);
        queryTeacherListPresenter = new QueryTeacherListPresenter(this);
        // The view is attached before the query is issued, so the result callbacks have somewhere
        // to report.
        queryTeacherListPresenter.attachView(queryTeacherListView);
        showStatusView(LoadEnum.LOADING);
        queryTeacherListPresenter.queryTeacherList(coursesId);
    }

    /**
     * The keys written here must match the ones read back in init.
     */
    public static void start(Context context,String coursesId,boolean isShowIm){
        Intent intent = new Intent();
        intent.setClass(context,TeacherListActivity.class);
        intent.putExtra(TeacherListActivity.COURSESID,coursesId);
        intent.putExtra(TeacherListActivity.IS_SHOW_IM,isShowIm);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void onReloadData() {
        // Reuses the course id captured in init, so a retry asks for the same course.
        queryTeacherListPresenter.queryTeacherList(coursesId);
    }


    QueryTeacherListView queryTeacherListView = new QueryTeacherListView() {

        @Override
        public void queryTeacherListSuccess(QueryTeacherListBean queryTeacherListBean) {
                // A new adapter is built on each success, so a reload replaces the list rather
                // than adding to it.
                lvTeacher.setAdapter(new TeacherAdapter(queryTeacherListBean.getTeachers(),mContext,isShowIm));
            statusLayout.hideStatusView();
        }

        @Override
        public void queryTeacherListFailed(ViewType viewType) {
            // Only NETWORK_ERROR gets the network state; every other failure type falls through to
            // the generic system error view.
            if (viewType==ViewType.NETWORK_ERROR){
                statusLayout.showStatusView(LoadEnum.NET);
            }else {
                statusLayout.showStatusView(LoadEnum.SYSTEM);
            }
        }
    };
}
