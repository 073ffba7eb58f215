package com.talrinex.phone;

import android.content.Intent;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.ui.activity.MyCollectionActivity;
import com.talrinex.phone.ui.activity.SessionActivity;
import com.talrinex.phone.ui.activity.SettingActivity;
import com.talrinex.phone.ui.activity.VideoDownloadPathActivity;
import com.talrinex.phone.ui.activity.VideoLevelActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyMineTest extends AppTest {

    /** Logs in through the app's own login presenter and stores what LoginSuccessHandler stores. */
    private static void login(String account, String password) {
        boolean[] done = new boolean[1];
        LoginAccountPresenter presenter = new LoginAccountPresenter(UIUtils.getContext());
        presenter.attachView(new LoginView() {
            @Override
            public void multiAccount(AccountUser response) {
            }

            @Override
            public void loginFailed(String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void loginSuccess(AccountUserNew response) {
                SPUtils.put(UIUtils.getContext(), "nick", response.getUser().getNickname());
                SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                done[0] = true;
            }
        });
        presenter.loginAccount(account, password, "", "");
        assertTrue(waitFor(() -> done[0], 5000));
    }

    static void shot(android.app.Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File dir = new java.io.File("/tmp/hf-shots");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void probe() throws Exception {
        login("learner", "pass1111");
        com.talrinex.phone.ui.activity.MainActivity main = start(com.talrinex.phone.ui.activity.MainActivity.class, new Intent());
        idleFor(2000);
        main.findViewById(R.id.navigationItem_content2).performClick();
        idleFor(3000);
        shot(main, "study");
        System.out.println("PROBE frags " + main.getSupportFragmentManager().getFragments());
        android.support.v7.widget.RecyclerView live = main.findViewById(R.id.live_list);
        System.out.println("PROBE live rows " + live.getAdapter().getItemCount());
        android.support.v7.widget.RecyclerView all = main.findViewById(R.id.rv);
        System.out.println("PROBE all rows " + (all.getAdapter() == null ? -1 : all.getAdapter().getItemCount()));
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter) all.getAdapter()).getData()) System.out.println("PROBE all " + new com.google.gson.Gson().toJson(o));
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager_user)).setCurrentItem(1);
        idleFor(1000);
        shot(main, "study1");
        main.findViewById(R.id.navigationItem_content3).performClick();
        idleFor(3000);
        shot(main, "mine");
        System.out.println("PROBE account " + SPUtils.getAccount() + " nick " + ((android.widget.TextView) main.findViewById(R.id.tv_login_status)).getText());
    }
}
