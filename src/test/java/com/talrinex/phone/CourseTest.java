package com.talrinex.phone;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseTest extends AppTest {

    /** Logs in through the app's account presenter and marks the login as LoginMainActivity does. */
    private static void login(String account, String password) {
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

    private static CourseInfoActivity openCourse(String courseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseInfoActivity.class);
        intent.putExtra(CourseInfoActivity.COURSES_ID, courseId);
        return start(CourseInfoActivity.class, intent);
    }

    @Test
    public void explore() throws Exception {
        login("student1", "pass1234");
        CourseInfoActivity activity = openCourse("105");
        idleFor(2000);
        activity.findViewById(R.id.iv_down).performClick();
        Intent next = nextStarted(activity);
        System.out.println("NEXT " + next);
        com.talrinex.phone.ui.activity.DownManageActivity dm = start(com.talrinex.phone.ui.activity.DownManageActivity.class, next);
        idleFor(3000);
        shot(dm, "dm1");
        android.widget.ExpandableListView list = dm.findViewById(R.id.list_downlad);
        System.out.println("LIST " + list.getCount() + " " + list.getExpandableListAdapter());
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idleFor(500);
        shot(dm, "dm2");
        dm.findViewById(R.id.tv_can_go).performClick();
        idleFor(500);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d != null) shot2(d, "dm3");
    }

    static void shot2(android.app.Dialog dialog, String name) throws Exception {
        android.view.View root = dialog.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File("/tmp/hc-shots", name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void shot(android.app.Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File dir = new java.io.File("/tmp/hc-shots");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
