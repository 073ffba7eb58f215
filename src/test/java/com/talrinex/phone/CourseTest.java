package com.talrinex.phone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.base.BaseCourseDetailFragment;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OrderSureActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseAfterBuyFragment;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * C1 the course page and C2 watching a lesson, through the app's own screens against the
 * stand-in server and the video SDK stand-in.
 */
public class CourseTest extends AppTest {

    /** C1: a free video course, enrolled from its page; then its catalogue, teachers and share. */
    @Test
    public void enrolInFreeCourseThenCatalogueTeachersAndShare() {
        login("student2b", "pass3333");
        CourseInfoActivity page = openCourse("111");
        assertTrue(page(page) instanceof VideoCourseBeforeBuyFragment);
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("开始学习", button.getText().toString());

        button.performClick();
        assertTrue(waitFor(() -> page(page) instanceof VideoCourseAfterBuyFragment, 5000));
        // 2 chapters with 3 lessons, as the server lists them
        assertTrue(waitFor(() -> catalogue(page) != null && catalogue(page).getAdapter().getItemCount() >= 5, 5000));

        page.findViewById(R.id.iv_to_teacher_list).performClick();
        TeacherListActivity teachers = start(TeacherListActivity.class, nextStarted(page));
        ListView list = teachers.lvTeacher;
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        assertEquals("李老师", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_teacher_name)).getText().toString());

        page.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.view_share_weixin).performClick();
        assertTrue(waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    /** C1: an unbought priced course in a flash sale shows the sale price, and "buy" hands the sale on to the order. */
    @Test
    public void flashSaleCourseBuyHandsSaleOnToOrder() throws Exception {
        login("student1", "pass1234");
        CourseInfoActivity page = openCourse("106");
        assertTrue(page(page) instanceof VideoCourseBeforeBuyFragment);
        assertTrue(waitFor(() -> page.findViewById(R.id.rl_go_kill).getVisibility() == View.VISIBLE, 5000));
        assertEquals("99.00", ((TextView) page.findViewById(R.id.tv_kill_price_last)).getText().toString());
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("购买课程", button.getText().toString());

        button.performClick();
        Intent order = nextStarted(page);
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        JSONObject params = new JSONObject(order.getStringExtra("json"));
        assertEquals("106", params.getString("courseId"));
        assertEquals("3", params.getString("orderType"));
        assertEquals("9", params.getString("activityId"));
    }

    /** C1: without a login, "buy" on a priced course asks to log in and starts no order. */
    @Test
    public void buyWithoutLoginAsksToLogIn() {
        CourseInfoActivity page = openCourse("109");
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("购买课程", button.getText().toString());
        button.performClick();
        assertEquals(LoginMainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertEquals(null, nextStarted(page));
    }

    // ---- helpers ----

    /** Logs in through the app's account presenter and marks the login as LoginMainActivity does. */
    static void login(String account, String password) {
        boolean[] done = new boolean[1];
        LoginAccountPresenter presenter = new LoginAccountPresenter(ApplicationProvider.getApplicationContext());
        presenter.attachView(new LoginView() {
            public void multiAccount(AccountUser response) {
            }

            public void loginFailed(String code, String msg) {
            }

            public void loginSuccess(AccountUserNew response) {
                SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                done[0] = true;
            }
        });
        presenter.loginAccount(account, password, null, null);
        assertTrue(waitFor(() -> done[0], 5000));
    }

    /** The course page as a tap in a course list opens it, once its detail fragment is chosen. */
    static CourseInfoActivity openCourse(String courseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseInfoActivity.class);
        intent.putExtra(CourseInfoActivity.COURSES_ID, courseId);
        CourseInfoActivity page = start(CourseInfoActivity.class, intent);
        assertTrue(waitFor(() -> page(page) != null && page.findViewById(R.id.tv_bottom_button) != null
                && ((TextView) page.findViewById(R.id.tv_bottom_button)).getText().length() > 0, 5000));
        return page;
    }

    static BaseCourseDetailFragment page(CourseInfoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseCourseDetailFragment && f.isAdded()) {
                return (BaseCourseDetailFragment) f;
            }
        }
        return null;
    }

    static RecyclerView catalogue(CourseInfoActivity activity) {
        BaseCourseDetailFragment page = page(activity);
        if (page == null || page.getCatelogFragment() == null || page.getCatelogFragment().getView() == null) {
            return null;
        }
        RecyclerView list = page.getCatelogFragment().getView().findViewById(R.id.lv_chapter);
        return list.getAdapter() == null ? null : list;
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
