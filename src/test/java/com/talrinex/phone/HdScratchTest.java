package com.talrinex.phone;

import com.alipay.sdk.app.PayTask;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HdScratchTest extends AppTest {
    void pay(android.app.Activity a) {
        Object[] r = new Object[1];
        long t = System.currentTimeMillis();
        Thread th = new Thread(() -> r[0] = new PayTask(a).payV2("app_id=stub&biz_content=X&sign=unpaid", true));
        th.start();
        waitFor(() -> !th.isAlive(), 60000);
        System.out.println("ALIPAY clock=" + android.os.SystemClock.elapsedRealtime() + " " + (System.currentTimeMillis() - t) + "ms " + r[0]);
    }
    @Test
    public void a() throws Exception {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        pay(a); idleFor(4000); pay(a); pay(a); idleFor(4000); pay(a);
    }
    @Test
    public void b() throws Exception {
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        idleFor(4000); pay(a);
    }
}
