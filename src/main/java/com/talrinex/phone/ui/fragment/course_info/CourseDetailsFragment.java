/*
 * Shows a course's detail page: the main teacher's description, name and icon, optional
 * learning-goal and suitable-audience rows, and the course's HTML detail body rendered in a
 * WebView placed inside a container. The CourseBean arrives in the arguments bundle from
 * newInstance, is read back in onViewCreated and kept in mCourseBean, which initWebview and the
 * click handler later read. Views are bound in onCreateView and released in onDestroyView through
 * the stored Unbinder. Clicking the more-teachers label opens the teacher list, and clicking the
 * teacher row opens a one-to-one chat when logged in or the login screen otherwise, each after
 * recording a usage count.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.TeacherInfo;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

public class CourseDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the course and onViewCreated reads it back, so the
     * two must use the same key.
     */
    private static final String COURSE = "DetailsCourse";
    @BindView(R.id.tv_course_intro)
    TextView tvCourseIntro;
    @BindView(R.id.iv_teacher_icon)
    ImageView ivTeacherIcon;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.ll_conten)
    LinearLayout llConten;
    @BindView(R.id.tv_study_target)
    TextView tvStudyTarget;
    @BindView(R.id.tv_course_people)
    TextView tvCoursePeople;
    @BindView(R.id.rl_study_target)
    RelativeLayout rlStudyTarget;
    @BindView(R.id.rl_course_people)
    RelativeLayout rlCoursePeople;
    /**
     * Set in onViewCreated; initWebview and onViewClicked both read it, so they depend on
     * onViewCreated having run first.
     */
    private CourseBean mCourseBean;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the bound view fields
     * and listeners.
     */
    Unbinder unbinder;

    /**
     * Stores the course as a Serializable argument, so the framework hands it back to a recreated
     * fragment through getArguments.
     */
    public static CourseDetailsFragment newInstance(CourseBean courseBean) {
        CourseDetailsFragment courseDetailsFragment = new CourseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE, courseBean);
        courseDetailsFragment.setArguments(bundle);
        return courseDetailsFragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires a fragment created through newInstance, since the course is read only from the
        // arguments; the views are already bound by onCreateView at this point.
        mCourseBean = (CourseBean) getArguments().getSerializable(COURSE);
        initView(mCourseBean);
    }


    private void initView(CourseBean bean) {
        // The intro, name and icon are filled only when a main teacher is present; otherwise those
        // views keep whatever the layout defines.
        TeacherInfo mainTeacherInfo = bean.getMainTeacherInfo();
        if (mainTeacherInfo != null){
            tvCourseIntro.setText(mainTeacherInfo.getDesc());
            tvTeacherName.setText(mainTeacherInfo.getTeacherName());
            // An empty or null icon URL skips loading and leaves the layout's default image in
            // place.
            if(!TextUtils.isEmpty(mainTeacherInfo.getIcon()))
                PicassoHelp.initIconImage(mainTeacherInfo.getIcon(),ivTeacherIcon);
        }

        //适合人群,学习目标
        if(!TextUtils.isEmpty(bean.getLearningGoal())){
            tvStudyTarget.setText(bean.getLearningGoal());
        }else {
            // An empty or null goal hides both the row container and its text view, so no blank
            // section is left on the page.
            rlStudyTarget.setVisibility(View.GONE);
            tvStudyTarget.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(bean.getSuitableCrowds())){
            tvCoursePeople.setText(bean.getSuitableCrowds());
        }else {
            // Same rule as the learning goal: without audience text the whole row is hidden.
            rlCoursePeople.setVisibility(View.GONE);
            tvCoursePeople.setVisibility(View.GONE);
        }

        // Runs after the text fields are set; the WebView content comes from the mCourseBean
        // field, which is the same object as the bean passed in here.
        initWebview();
    }



    /**
     * Clears llConten first and adds a fresh WebView, so a repeated call replaces the page instead
     * of stacking a second web view.
     */
    private void initWebview() {

        llConten.removeAllViews();
        WebView webView = new WebView(mContext);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        WebSettings webSettings = webView.getSettings();

        // Single-column layout with a wide viewport and overview mode fits the page to the screen
        // width; a text zoom of 250 draws text at two and a half times its normal size.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(250);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setJavaScriptEnabled(true);

        // Wraps the course HTML: the leading style forces every image to full width with
        // proportional height, and the trailing style removes borders, margins and padding from
        // the page and its common elements.
        String webViewHtml =
                "<head><style>img{width:100% !important;height:auto} </style></head>" + mCourseBean.getCourseDetail()
                        + "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>";
        // With a null base URL the page has no origin to resolve relative image or link paths
        // against, so the markup must carry absolute addresses.
        webView.loadDataWithBaseURL(null, webViewHtml,
                "text/html", "utf-8", null);

        // Both scroll bars are hidden; the scroll style set earlier only matters if they are
        // shown.
        webView.setHorizontalScrollBarEnabled(false);

        webView.setVerticalScrollBarEnabled(false);

        llConten.addView(webView);
    }

    @Override
    public int getlayoutId() {
        // Same layout as CourseDetailsFragment2, which binds a subset of these views.
        return R.layout.item_course_info_fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the view makes the @BindView fields usable from
        // onViewCreated onward.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null and the two click listeners are removed until
        // the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Both clickable ids are routed here, and the switch on the view id tells them apart.
     */
    @OnClick({R.id.tv_teacher_more, R.id.ll_teacher_mes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_teacher_more:
                // Records a usage count before navigating: C10027 for the teacher list, C10028 for
                // the teacher row.
                CountUtils.addAppCount(mContext, AppCountEnum.C10027);
                TeacherListActivity.start(mContext, mCourseBean.getCourseId(), true);
                break;
            case R.id.ll_teacher_mes:
                CountUtils.addAppCount(mContext,AppCountEnum.C10028);
                // The stored login flag chooses chat or login; a logged-in user on a course with
                // no main teacher gets no navigation at all.
                if (SPUtils.getIsLogin()) {
                    // 启动单聊界面
                    if (mCourseBean.getMainTeacherInfo() != null)
                        P2PMessageActivity.start(mContext, mCourseBean.getMainTeacherInfo().getTeacherUid(), null, null);
                } else {
                    LoginMainActivity.start(mContext);
                }
                break;
        }
    }

}
