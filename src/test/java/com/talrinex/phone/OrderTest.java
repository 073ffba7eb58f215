/*
 * Drives the order and payment flow end to end under Robolectric: buyIntent builds the
 * confirmation Intent, orderFor confirms it on OrderSureActivity, and payScreen opens
 * SubmitOrderActivity and waits until its list of ways to pay is filled and laid out so rows can
 * be tapped. Each test logs in first through the inherited login helper, then taps views and waits
 * on toasts, started Intents or dialogs, because the server's replies arrive asynchronously.
 * assertStaysUnpaid passes only while no started Intent leads to CourseInfoActivity, where a paid
 * order goes. FqlPaySDK.paidForTest is a static switch, so the one test that sets it clears it
 * again in a finally block.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlelor.core.FqlPaySDK;
import com.jdpaysdk.author.JDPayActivity;
import com.renlerio.common.domain.PayListBean;
import com.talrinex.phone.adapter.OrderPayListAdapter;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.ui.activity.BindPhoneActivity;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OrderSureActivity;
import com.talrinex.phone.ui.activity.SettingActivity;
import com.talrinex.phone.ui.activity.SubmitOrderActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.view.FlutterView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Buy" on a paid course makes an unpaid order (OrderSureActivity), each way to pay
 * on SubmitOrderActivity reaches its SDK and the order stays unpaid, and the orders / about-us
 * pages open on the Flutter stand-in whose channel calls the app answers. Users: buyer (phone
 * bound) and nophone (no phone) of the stand-in server's seed.
 */
public class OrderTest extends AppTest {

    @Test
    public void buyOnAPaidCourseCreatesAnUnpaidOrder() {
        login("buyer", "pass6666");
        CourseInfoActivity page = start(CourseInfoActivity.class,
                new Intent(UIUtils.getContext(), CourseInfoActivity.class).putExtra(CourseInfoActivity.COURSES_ID, "105"));
        // The bottom button exists before its label is set, so the wait checks both that the view
        // is there and that it reads the buy label, which shows the course details have loaded.
        assertTrue(waitFor(() -> page.findViewById(R.id.tv_bottom_button) != null
                && "购买课程".equals(text(page, R.id.tv_bottom_button)), 10000));
        page.findViewById(R.id.tv_bottom_button).performClick();
        Intent confirm = waitForStart(page);
        assertEquals(OrderSureActivity.class.getName(), confirm.getComponent().getClassName());

        OrderSureActivity sure = start(OrderSureActivity.class, confirm);
        assertTrue(waitFor(() -> ((TextView) sure.findViewById(R.id.tv_head)).length() > 0, 10000));
        assertEquals("Java 入门视频课", text(sure, R.id.tv_head));
        // The page shows the list price, the discount and the result: 199.00 minus 50.00 gives the
        // 149.00 asserted on the next lines.
        assertEquals("¥199.00", text(sure, R.id.tv_combo_numgo));
        assertEquals("-¥50.00", text(sure, R.id.tv_combo_numsub));
        assertEquals("¥149.00", text(sure, R.id.tv_price));
        sure.findViewById(R.id.tv_go_order).performClick();
        Intent pay = waitForStart(sure);
        assertEquals(SubmitOrderActivity.class.getName(), pay.getComponent().getClassName());
        // Confirming starts the pay screen and finishes the confirmation page in the same step.
        assertTrue(sure.isFinishing());

        // The pay screen loads the new order, unpaid, at the discounted price.
        SubmitOrderActivity submit = payScreen(pay);
        // The order number on the pay screen must equal the orderNo extra that the confirmation
        // put into the Intent.
        assertEquals(pay.getStringExtra("orderNo"), text(submit, R.id.tv_order_no));
        assertEquals("¥149.00", text(submit, R.id.tv_price));
    }

    @Test
    public void payWithAlipayReachesTheSdkAndTheOrderStaysUnpaid() {
        login("buyer", "pass6666");
        SubmitOrderActivity submit = payScreen(orderFor("105"));
        List<PayListBean> rows = adapter(submit).getData();
        // Five ways to pay are listed and the first, type 1707, starts selected, so tapping the
        // pay button without choosing a row pays with it.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isSelectType());
        assertEquals("1707", rows.get(0).getTypeId());

        submit.findViewById(R.id.tv_go_order).performClick();
        // The served Alipay SDK answers a failure here (no Alipay app, no Alipay server).
        assertTrue(waitFor(() -> "支付失败".equals(toast()), 20000));
        assertStaysUnpaid(submit);
    }

    @Test
    public void huabeiAsksForAPeriodPaysItAndKeepsItChosenAfterTheFailure() {
        login("buyer", "pass6666");
        SubmitOrderActivity submit = payScreen(orderFor("105"));
        // Tapping row 1716 does more than select it: it opens a popup listing payment periods.
        tapRow(submit, "1716");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        RecyclerView periods = popup.getContentView().findViewById(R.id.pay_list);
        // A RecyclerView creates child views only after layout, so without this call getChildAt
        // below would return null.
        layout(periods);
        assertEquals(3, periods.getAdapter().getItemCount());
        // Chooses the second of the three periods.
        periods.getChildAt(1).findViewById(R.id.click_layout).performClick();
        popup.getContentView().findViewById(R.id.tv_go_order).performClick();
        assertFalse(popup.isShowing());

        assertTrue(waitFor(() -> "支付失败".equals(toast()), 20000));
        // The period list is fetched again and the Huabei row stays the chosen one.
        assertTrue(waitFor(() -> row(submit, "1716").isSelectType() && !row(submit, "1707").isSelectType(), 10000));
        assertStaysUnpaid(submit);
    }

    @Test
    public void wechatJdAndInstalmentEachAnswerUnpaid() {
        login("buyer", "pass6666");
        SubmitOrderActivity submit = payScreen(orderFor("105"));

        tapRow(submit, "1709");
        submit.findViewById(R.id.tv_go_order).performClick();
        assertTrue(waitFor(() -> "您还未安装微信客户端".equals(toast()), 10000));

        tapRow(submit, "1714");
        submit.findViewById(R.id.tv_go_order).performClick();
        // A one-slot array lets the lambda store the Intent it found, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] jd = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (jd[0] = shadowOf(submit).getNextStartedActivityForResult()) != null
                && JDPayActivity.class.getName().equals(jd[0].intent.getComponent().getClassName()), 10000));
        // The started activity is really built, and its result code and Intent are fed back
        // through receiveResult, so the pay screen handles exactly what that activity returns.
        Activity jdPay = Robolectric.buildActivity(JDPayActivity.class, jd[0].intent).setup().get();
        shadowOf(submit).receiveResult(jd[0].intent, shadowOf(jdPay).getResultCode(), shadowOf(jdPay).getResultIntent());
        // Gives the result handling posted to the main looper time to run before the check.
        idleFor(200);
        assertStaysUnpaid(submit);

        tapRow(submit, "1704");
        submit.findViewById(R.id.tv_go_order).performClick();
        assertTrue(waitFor(() -> "未完成支付".equals(toast()), 10000));
        assertStaysUnpaid(submit);
    }

    @Test
    public void aPaidOrderOpensTheCourse() {
        login("buyer", "pass6666");
        SubmitOrderActivity submit = payScreen(orderFor("105"));
        tapRow(submit, "1704");
        // Set before the click so the SDK reports the order as paid; the finally block clears it
        // even if an assertion fails, so no other test sees it set.
        FqlPaySDK.paidForTest = true;
        try {
            submit.findViewById(R.id.tv_go_order).performClick();
            // A paid order opens the course page for course 105 and closes the pay screen.
            Intent course = waitForStart(submit);
            assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
            assertEquals("105", course.getStringExtra(CourseInfoActivity.COURSES_ID));
            assertTrue(submit.isFinishing());
        } finally {
            FqlPaySDK.paidForTest = false;
        }
    }

    @Test
    public void anUnboundPhoneMustBeBoundBeforePaying() {
        login("nophone", "pass7777");
        SubmitOrderActivity submit = payScreen(orderFor("105"));
        submit.findViewById(R.id.tv_go_order).performClick();
        // Without a bound phone, the pay button shows a dialog instead of starting any payment.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "绑定手机号"));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // The dialog's confirm button starts BindPhoneActivity.
        Intent bind = nextStarted(submit);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // No toast was shown, so no payment answer came back.
        assertNull(toast());
    }

    @Test
    public void soldOutOrNotRunningFlashSalesMakeNoOrder() {
        login("buyer", "pass6666");
        // Activity id 9 with rule 1 on course 112 makes a flash-sale order (orderType 3) that the
        // server refuses as sold out.
        OrderSureActivity soldOut = start(OrderSureActivity.class, buyIntent("112", "9", "1"));
        assertTrue(waitFor(() -> ((TextView) soldOut.findViewById(R.id.tv_head)).length() > 0, 10000));
        soldOut.findViewById(R.id.tv_go_order).performClick();
        assertTrue(waitFor(() -> "秒杀名额已售罄".equals(toast()), 10000));
        // Neither a started Intent nor a finishing page: no order was made.
        assertNull(nextStarted(soldOut));
        assertFalse(soldOut.isFinishing());

        // A sale that is no longer running when the order is sent (the page still showed it):
        // the confirmation itself is refused, and so is the order.
        OrderSureActivity notRunning = start(OrderSureActivity.class, buyIntent("109", "9", "2"));
        assertTrue(waitFor(() -> "活动不在进行中".equals(toast()), 10000));
        // The refusal already arrived while the page loaded; clearing the toasts makes the next
        // wait see only the refusal of the order itself, not the earlier one.
        ShadowToast.reset();
        notRunning.findViewById(R.id.tv_go_order).performClick();
        assertTrue(waitFor(() -> "活动不在进行中".equals(toast()), 10000));
        assertNull(nextStarted(notRunning));
    }

    @Test
    public void aLostSessionLogsOutOfThePayScreen() {
        login("buyer", "pass6666");
        Intent pay = orderFor("105");
        // The token is replaced after orderFor, so only the pay screen's own requests carry the
        // replaced one.
        SPUtils.put(UIUtils.getContext(), "token", "expired-token");
        Robolectric.buildActivity(SubmitOrderActivity.class, pay).setup();
        Intent[] login = new Intent[1];
        // The login screen's Intent is looked for on the application's shadow, not on an
        // activity's.
        assertTrue(waitFor(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(LoginMainActivity.class.getName(), login[0].getComponent().getClassName());
        // Logging out clears the stored login flag.
        assertFalse(SPUtils.getIsLogin());
    }

    @Test
    public void ordersAndAboutUsOpenOnFlutterAndItsCallsAreAnswered() {
        login("buyer", "pass6666");
        // Settings' "about" as a user taps it.
        SettingActivity settings = start(SettingActivity.class, new Intent(UIUtils.getContext(), SettingActivity.class));
        settings.findViewById(R.id.about_layout).performClick();
        Intent about = nextStarted(settings);
        // The PAGE_ID extra picks which Flutter page MyFlutterActivity shows.
        assertEquals("ABOUT_US_PAGE", about.getStringExtra(MyFlutterActivity.PAGE_ID));
        MyFlutterActivity aboutPage = start(MyFlutterActivity.class, about);
        assertNotNull(flutter(aboutPage));
        // The loading dialog goes when the Flutter page draws its first frame.
        assertTrue(waitFor(() -> !aboutPage.progressDialog.isShowing(), 5000));

        // Mine's "my orders" (MineFragment builds this Intent).
        Intent orders = new Intent(UIUtils.getContext(), MyFlutterActivity.class).putExtra(MyFlutterActivity.PAGE_ID, "ORDER_LIST");
        MyFlutterActivity page = start(MyFlutterActivity.class, orders);
        FlutterView view = flutter(page);
        assertTrue(waitFor(() -> !page.progressDialog.isShowing(), 5000));

        // Calls on the native channel are sent the way the Flutter page sends them, with no reply
        // handler; each one should start or refuse a screen.
        view.send("flutter_native_channel", new MethodCall("to_course_info", args("courseId", "102")), null);
        Intent course = nextStarted(page);
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("102", course.getStringExtra(CourseInfoActivity.COURSES_ID));

        view.send("flutter_native_channel", new MethodCall("to_pay_order", args("orderId", "70001", "ordersNumber", "SO100070001")), null);
        Intent pay = nextStarted(page);
        assertEquals(SubmitOrderActivity.class.getName(), pay.getComponent().getClassName());
        // Only the orderId argument is checked on the pay Intent; ordersNumber is sent but not
        // asserted.
        assertEquals("70001", pay.getStringExtra("orderId"));

        // Without QQ installed the chat cannot open, and the user is told so.
        view.send("flutter_native_channel", new MethodCall("to_chat_qq", args("qq", "800000001")), null);
        // String.valueOf turns a missing toast into "null", so the check fails quietly instead of
        // throwing.
        assertTrue(waitFor(() -> String.valueOf(toast()).startsWith("您的QQ版本过低"), 3000));
        assertNull(nextStarted(page));

        view.send("flutter_native_channel", new MethodCall("close_flutter", null), null);
        // close_flutter sets RESULT_OK on the page and finishes it.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    // ---- the steps the tests share ----

    /** The Intent that "buy" on the course page builds (CourseInfoActivity.commitOrder). */
    private static Intent buyIntent(String courseId, String activityId, String activityRulesId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseType", "6810");
        params.put("orgType", "5220");
        // The activity keys are added only with an activity id, and that id also switches
        // orderType: buyIntent("105", null, null) gives courseId 105, orderType 1 and no activity
        // keys, while ("112", "9", "1") gives orderType 3.
        if (activityId != null) {
            params.put("activityId", activityId);
            params.put("activityRulesId", activityRulesId);
        }
        params.put("orderType", activityId != null ? "3" : "1");
        Intent intent = new Intent(UIUtils.getContext(), OrderSureActivity.class);
        // The same parameters go in twice, as the map itself and as its JSON text.
        intent.putExtra("params", params);
        intent.putExtra("json", new JSONObject(params).toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** Confirms an order for the course on OrderSureActivity; the Intent of the pay screen it opens. */
    private static Intent orderFor(String courseId) {
        OrderSureActivity sure = start(OrderSureActivity.class, buyIntent(courseId, null, null));
        // A filled title shows the confirmation has loaded its data before the button is tapped.
        assertTrue(waitFor(() -> ((TextView) sure.findViewById(R.id.tv_head)).length() > 0, 10000));
        sure.findViewById(R.id.tv_go_order).performClick();
        return waitForStart(sure);
    }

    /** Opens the pay screen and waits for its list of ways to pay. */
    private static SubmitOrderActivity payScreen(Intent intent) {
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, intent);
        // The adapter is set only once the list loads, so the wait checks for null before reading
        // its count.
        assertTrue(waitFor(() -> adapter(submit) != null && adapter(submit).getItemCount() > 0, 10000));
        // Lays the list out so its rows exist as child views for tapRow.
        layout(submit.findViewById(R.id.rv_pay_rv));
        return submit;
    }

    private static OrderPayListAdapter adapter(SubmitOrderActivity submit) {
        return (OrderPayListAdapter) ((RecyclerView) submit.findViewById(R.id.rv_pay_rv)).getAdapter();
    }

    private static PayListBean row(SubmitOrderActivity submit, String typeId) {
        for (PayListBean bean : adapter(submit).getData()) {
            if (typeId.equals(bean.getTypeId())) {
                return bean;
            }
        }
        // A type that is not listed fails the test with its id, not with a null pointer.
        throw new AssertionError("no pay row " + typeId);
    }

    /** Taps the row of a way to pay as a user does. */
    private static void tapRow(SubmitOrderActivity submit, String typeId) {
        RecyclerView list = submit.findViewById(R.id.rv_pay_rv);
        layout(list);
        // Uses the row's position in the data as its child index, which relies on the list being
        // laid out from its first row with every row present.
        list.getChildAt(adapter(submit).getData().indexOf(row(submit, typeId))).performClick();
        // A short idle lets the click's posted work finish before the test goes on.
        idleFor(50);
    }

    private static void layout(View view) {
        // 720 px wide exactly and up to 4000 px tall, so that every row of a short list such as
        // the five ways to pay gets laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    /** The pay screen stays open and has not moved on to the course as a paid order does. */
    private static void assertStaysUnpaid(SubmitOrderActivity submit) {
        assertFalse(submit.isFinishing());
        // Takes every started Intent in turn until nextStarted returns null, failing on any that
        // opens the course page.
        for (Intent next = nextStarted(submit); next != null; next = nextStarted(submit)) {
            assertNotEquals(CourseInfoActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    private static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(from)) != null, 10000));
        return next[0];
    }

    private static FlutterView flutter(MyFlutterActivity page) {
        return (FlutterView) ((ViewGroup) page.findViewById(R.id.flutter_container)).getChildAt(0);
    }

    private static Map<String, Object> args(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as key and value pairs: args("courseId", "102") gives
        // {courseId=102}, and an odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The text of the latest toast, a plain one or the custom view that ToastUtils shows. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            // A plain toast has no custom view, so its text comes from the shadow.
            return ShadowToast.getTextOfLatestToast();
        }
        TextView view = find(toast.getView(), TextView.class);
        // For the custom view the first TextView found gives the text, or null if there is none.
        return view == null ? null : view.getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
