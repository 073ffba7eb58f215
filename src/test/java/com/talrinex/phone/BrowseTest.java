package com.talrinex.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.ui.activity.*;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseTest extends AppTest {
    @Test
    public void probe() throws Exception {
        Class<?>[] all = {CourseClassifyActivity.class, NewAllCoursesActivity.class, SearchCourseActivity.class,
                SearchScrollResultActivity.class, SmallCourseActivity.class, OneCoursesActivity.class,
                CanStudyCoursesActivity.class, HomeMiaoShaListActivity.class, HomeRecommendActivity.class,
                HomeZhuanTiActivity.class, InterestSelectActivity.class};
        String only = System.getProperty("probe", "");
        for (Class<?> c : all) {
            if (!only.isEmpty() && !only.contains(c.getSimpleName())) continue;
            try {
                Intent i = new Intent(ApplicationProvider.getApplicationContext(), c);
                i.putExtra("params", new CourseFilterSearchParams("", "Java"));
                i.putExtra("rec_id", "1");
                i.putExtra("topic_id", "1");
                @SuppressWarnings("unchecked")
                Activity a = start((Class<Activity>) c, i);
                idleFor(2000);
                shot(a);
                dump(a.getWindow().getDecorView(), "");
                System.out.println("PROBE OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + c.getSimpleName() + " " + t);
                Throwable x = t;
                while (x.getCause() != null) x = x.getCause();
                for (StackTraceElement e : x.getStackTrace()) {
                    if (e.getClassName().startsWith("com.talrinex") || e.getClassName().startsWith("com.renlerio")) System.out.println("   at " + e);
                }
                System.out.println("   root " + x);
            }
        }
    }

    @Test
    public void home() throws Exception {
        MainActivity main = toMain();
        idleFor(3000);
        shot(main);
        dump(main.getWindow().getDecorView(), "");
    }

    /** The start as a user meets it: the launcher's activity and each one it hands on to, skipping the first-open picker. */
    static MainActivity toMain() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int i = 0; intent != null && i < 6 && !(activity instanceof MainActivity); i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
            Activity from = activity;
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextStarted(from)) != null, 5000);
            if (next[0] == null && activity.findViewById(R.id.tv_skip) != null) {
                activity.findViewById(R.id.tv_skip).performClick();
                next[0] = nextStarted(activity);
            }
            intent = next[0];
        }
        return (MainActivity) activity;
    }

    static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String extra = "";
        if (v instanceof android.widget.TextView) extra = " '" + ((android.widget.TextView) v).getText() + "'";
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.Adapter ad = ((android.support.v7.widget.RecyclerView) v).getAdapter();
            extra = " adapter=" + (ad == null ? null : ad.getClass().getSimpleName() + "#" + ad.getItemCount());
        }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount() && i < 30; i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    static void shot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("/tmp/hb/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
