/*
 * Shows the teacher's description, name and icon taken straight from the course and renders the
 * course HTML detail in a WebView, using the same layout and argument key as
 * CourseDetailsFragment. The course travels in the arguments bundle from newInstance, is read in
 * onViewCreated into mCourseBean and then used by initView and initWebview. It binds no click
 * handlers and leaves the learning-goal and audience views untouched; binding is made in
 * onCreateView and cleared in onDestroyView.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.helper.PicassoHelp;

public class CourseDetailsFragment2 extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onViewCreated.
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
    private CourseBean mCourseBean;
    Unbinder unbinder;

    /**
     * Returns the support Fragment type, so callers must cast to reach members of this class.
     */
    public static Fragment newInstance(CourseBean courseBean) {
        CourseDetailsFragment2 courseDetailsFragment = new CourseDetailsFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE, courseBean);
        courseDetailsFragment.setArguments(bundle);
        return courseDetailsFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Works only for a fragment made through newInstance, since the course is read from the
        // arguments alone.
        mCourseBean = (CourseBean) getArguments().getSerializable(COURSE);
        initView(mCourseBean);
    }


    private void initView(CourseBean bean) {
        // Teacher text comes from flat fields on the course itself, not from a TeacherInfo object,
        // and is set even when empty.
        tvCourseIntro.setText(bean.getTeacherDesc());
        tvTeacherName.setText(bean.getTeacherName());

        // An empty or null icon URL leaves the layout's default image.
        if(!TextUtils.isEmpty(bean.getTeacherIcon()))
            PicassoHelp.initIconImage(bean.getTeacherIcon(),ivTeacherIcon);
        initWebview();
    }



    private void initWebview() {

        // Adds the WebView only once: if the container already holds a child, the existing page
        // stays and nothing is reloaded.
        if (llConten.getChildCount() > 0) {
            return;
        }
        WebView webView = new WebView(mContext);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        WebSettings webSettings = webView.getSettings();

        // Same fit-to-width settings and 250 percent text zoom as in CourseDetailsFragment.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(250);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setJavaScriptEnabled(true);

        // Only the image-width style is prepended; no reset style is appended, so the page keeps
        // the WebView's default margins and padding.
        String webViewHtml =
                "<head><style>img{width:100% !important;height:auto} </style></head>"
                        + mCourseBean.getCourseDetail();
        // A null base URL leaves relative image or link paths with nothing to resolve against.
        webView.loadDataWithBaseURL(null, webViewHtml, "text/html", "utf-8", null);

        webView.setHorizontalScrollBarEnabled(false);

        webView.setVerticalScrollBarEnabled(false);

        llConten.addView(webView);
    }

    @Override
    public int getlayoutId() {
        return R.layout.item_course_info_fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here makes the view fields ready before onViewCreated calls initView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields; they stay null until the view is created again.
        unbinder.unbind();
    }

}
