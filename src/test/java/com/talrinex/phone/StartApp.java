package com.talrinex.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the host's part only. It launches the manifest's launcher activity against the
 * stand-in server, lets each screen hand on as it does for a user, and writes a PNG of every screen
 * it reached to target/screens/. On a first open the interest picker comes up; its skip is tapped
 * as a user would. A later open goes from the launcher to the main screen, through the
 * advertisement that the first run fetched from the server.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.baseUrl());
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity last = followFrom(launch);
        View skip = last.findViewById(R.id.tv_skip);
        if (skip != null) {
            skip.performClick();
            followFrom(nextStarted(last));
        }
        System.out.println("later open:");
        followFrom(launch);
    }

    /** Opens the intent's activity and each one it hands on to; returns the last one. */
    private Activity followFrom(Intent intent) throws Exception {
        Activity activity = null;
        for (int i = 0; intent != null && i < 5; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            idleFor(3000);
            shot(activity);
            Activity from = activity;
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextStarted(from)) != null, 2000);
            intent = next[0];
            if (intent != null && intent.getComponent() == null) {
                System.out.println("not followed: " + intent);
                intent = null;
            }
        }
        return activity;
    }

    private void shot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        File file = new File("target/screens", (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        writePng(root, file);
        System.out.println("screen: " + file);
    }
}
