package com.talrinex.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.DownManageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C3 downloading lessons and C4 managing downloads. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest extends AppTest {

    @After
    public void settle() {
        new CourseTest().settle();
    }

    @Test
    public void explore() throws Exception {
        CourseTest.login("student1", "pass1234");
        CourseTest.onNetwork(android.net.ConnectivityManager.TYPE_MOBILE, "MOBILE");
        CourseInfoActivity page = CourseTest.openCourse("105");
        page.findViewById(R.id.iv_down).performClick();
        DownManageActivity manage = CourseTest.launch(DownManageActivity.class, nextStarted(page));
        ExpandableListView list = manage.findViewById(R.id.list_downlad);
        assertTrue(waitFor(() -> list.getCount() > 5, 5000));
        CourseTest.tapRow(list, "安装JDK");
        idleFor(200);
        CourseInfoExplore.shot(manage, "d1");
        System.out.println("XX can=" + ((TextView) manage.findViewById(R.id.tv_can_go)).getText());
        manage.findViewById(R.id.tv_can_go).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("XX d=" + d + " shown=" + ShadowDialog.getShownDialogs() + " net=" + com.renlerio.common.utils.NetUtils.getNetWorkStates(manage));
        CourseTest.withText(d.getWindow().getDecorView(), "确定下载").performClick();
        idleFor(200);
        Dialog d2 = ShadowDialog.getLatestDialog();
        System.out.println("XX d2=" + d2);
        CourseTest.withText(d2.getWindow().getDecorView(), "确定").performClick();
        idleFor(3000);
        List<PolyvDownloadInfo> rows = PolyvDownloadSQLiteHelper.getInstance(manage).getAll();
        for (PolyvDownloadInfo r : rows) System.out.println("XX row " + r.getVid() + " " + r.getPercent() + "/" + r.getTotal() + " " + r.getBitrate() + " " + r.getTitle());
        CourseInfoExplore.shot(manage, "d2");
        System.out.println("XX can=" + ((TextView) manage.findViewById(R.id.tv_can_go)).getText());
    }
}
