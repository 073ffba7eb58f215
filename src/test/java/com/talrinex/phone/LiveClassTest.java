package com.talrinex.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrinex.phone.connector.ImLiveLoginProvider;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.im.element.ChatTextAttachment;
import com.talrinex.phone.player.chatroom.activity.ChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.ULChatRoomActivity;
import com.talrinex.phone.service.BackStayService;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live class: the Study tab's join (or a live course page) hands the course to ToLivingUtils,
 * which checks enrolment, push status and the live permission and opens the room; the room enters
 * the IM chat room, reports attendance through BackStayService and leaves on back.
 */
public class LiveClassTest extends AppTest {
    private ServiceController<BackStayService> service;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void onWifiWithTheBackgroundService() {
        // The device is on Wi-Fi (otherwise the player asks before using mobile data).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Sticky events of an earlier test's room must not reach this test's service.
        EventBus.getDefault().removeAllStickyEvents();
        // MainActivity starts this service at start-up; it does the attendance and room reports.
        service = Robolectric.buildService(BackStayService.class).create();
    }

    @After
    public void closeRoomsAndService() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        service.destroy();
    }

    /**
     * A student joins a live class, chats with the teacher (an empty message is not sent),
     * sends a flower and leaves; the server hears of entering, attendance and leaving.
     */
    @Test
    public void studentJoinsLiveClassChatsAndLeaves() {
        loginWithIm("student1", "pass1234");
        int reports = count(room("103"), "kaoqin", 1001);
        int flowers = count(room("103"), "flowers", 1001);
        Intent intent = enter("103");
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isPlay", false));
        ChatRoomActivity room = open(ChatRoomActivity.class, intent);
        EditText input = waitForView(room, EditText.class);
        TextView send = (TextView) withText(room.getWindow().getDecorView(), "发送");

        input.setText("老师好");
        send.performClick();
        input.setText("   ");
        send.performClick();
        input.setText("听得很清楚");
        send.performClick();
        ChatRoomMessage answer = ChatRoomMessageBuilder.createChatRoomTextMessage("103", "同学们好");
        answer.setFrom("t1", "李老师");
        NIMClient.getService(ChatRoomService.class).receiveMessage(answer);
        idleFor(300);
        assertEquals("", input.getText().toString());
        RecyclerView list = room.findViewById(R.id.messageListView);
        List<String> shown = new ArrayList<>();
        for (Object message : ((BaseFetchLoadAdapter<?, ?>) list.getAdapter()).getData()) {
            shown.add(((IMMessage) message).getContent());
        }
        assertEquals(Arrays.asList("老师好", "听得很清楚", "同学们好"), shown);
        // Entering told the server (inToLiveRoom) and the service reported attendance.
        assertTrue(waitFor(() -> has(room("103"), "present", 1001) && count(room("103"), "kaoqin", 1001) == reports + 1, 5000));
        room.findViewById(R.id.tv_send_flower).performClick();
        assertTrue(waitFor(() -> count(room("103"), "flowers", 1001) == flowers + 1, 5000));

        room.findViewById(R.id.iv_back_bad).performClick();
        assertTrue(room.isFinishing());
        assertTrue(waitFor(() -> !has(room("103"), "present", 1001), 5000));
    }

    /** With the room's filtering off, a text the teacher's console sends as a custom "normalText" message is shown. */
    @Test
    public void teachersCustomTextShowsWhileFilteringIsOff() {
        loginWithIm("student1", "pass1234");
        ChatRoomActivity room = open(ChatRoomActivity.class, enter("103"));
        waitForView(room, EditText.class);

        NIMClient.getService(ChatRoomService.class).receiveCustomMessage("103", "t1",
                "{\"msgType\":\"normalText\",\"content\":\"请看第三页\"}");
        idleFor(300);
        RecyclerView list = room.findViewById(R.id.messageListView);
        List<String> shown = new ArrayList<>();
        for (Object message : ((BaseFetchLoadAdapter<?, ?>) list.getAdapter()).getData()) {
            if (((IMMessage) message).getAttachment() instanceof ChatTextAttachment) {
                shown.add(((ChatTextAttachment) ((IMMessage) message).getAttachment()).getContent());
            }
        }
        assertEquals(Arrays.asList("请看第三页"), shown);
    }

    /** Not enrolled: the free course is applied for first; not started ("16"): the room opens in waiting mode. */
    @Test
    public void notEnrolledIsAppliedAndNotStartedOpensWaiting() {
        loginWithIm("wxuser", "pass4444");
        assertFalse(enrolled(1004, 104));
        Intent intent = enter("104");
        assertTrue(enrolled(1004, 104));
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isPlay", true));
        ChatRoomActivity room = open(ChatRoomActivity.class, intent);
        assertEquals(room.getString(R.string.not_start_time), ((TextView) room.findViewById(R.id.tv_hint)).getText().toString());
    }

    /** Permission P007 (watch-only) opens the room without chat. */
    @Test
    public void watchOnlyPermissionOpensTheRoomWithoutChat() {
        loginWithIm("observer", "pass5555");
        Intent intent = enter("101");
        assertEquals(ULChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        ULChatRoomActivity room = open(ULChatRoomActivity.class, intent);
        assertEquals("初级会计直播精讲班", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        assertNull(find(room.getWindow().getDecorView(), EditText.class));
    }

    /**
     * Raising a hand follows the teacher's switch and answer, IM custom messages read by
     * CustomAttachParserNew: 103 forbids or allows raising, 200 takes the request, 205 starts the mic link.
     */
    @Test
    public void raisingAHandFollowsTheTeachersSwitch() {
        loginWithIm("student1", "pass1234");
        ChatRoomActivity room = open(ChatRoomActivity.class, enter("103"));
        waitForView(room, EditText.class);
        ChatRoomService im = NIMClient.getService(ChatRoomService.class);
        View hand = room.findViewById(R.id.tv_handsup);

        im.receiveCustomMessage("103", "t1", "{\"msgType\":\"103\",\"msg\":{\"isAllow\":false}}");
        idleFor(100);
        ShadowToast.reset();
        hand.performClick();
        String refused = room.getString(R.string.teacher_close_raise);
        assertTrue(waitFor(() -> refused.equals(lastToast()), 3000));
        assertFalse(has(room("103"), "hands", 1001));

        im.receiveCustomMessage("103", "t1", "{\"msgType\":\"103\",\"msg\":{\"isAllow\":true}}");
        idleFor(100);
        hand.performClick();
        assertTrue(waitFor(() -> has(room("103"), "hands", 1001), 5000));

        // The teacher takes the request (200) and lets the student speak (205): the mic link starts.
        im.receiveCustomMessage("103", "t1", "{\"msgType\":\"200\",\"accid\":\"student1\"}");
        im.receiveCustomMessage("103", "t1", "{\"msgType\":\"205\",\"msg\":{\"student\":{\"accid\":\"student1\"}}}");
        assertTrue(waitFor(() -> has(room("103"), "channel", 1001), 5000));
        assertEquals(room.getString(R.string.btn_connecting), ((TextView) hand).getText().toString());
        // Leaving ends the link.
        room.findViewById(R.id.iv_back_bad).performClick();
        assertTrue(waitFor(() -> !has(room("103"), "channel", 1001), 5000));
    }

    // ---- helpers ----

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        idleFor(100);
        return controller.get();
    }

    /** Calls ToLivingUtils as the live timetable's join does; returns the room it opens. */
    private static Intent enter(String courseId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        idleFor(700);
        new ToLivingUtils(host).toLivingRoom(courseId, "");
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(host)) != null, 8000));
        return next[0];
    }

    /**
     * Logs in as the app does: the login presenter stores the token, LoginSuccessHandlerFinal marks
     * the login, the profile (ContactPresenter) stores the account, and MainActivity's start logs
     * into IM with getImInfo.
     */
    private static void loginWithIm(String account, String password) {
        loginWithProfile(account, password);
        boolean[] done = new boolean[1];
        ImLiveLoginProvider im = new ImLiveLoginProvider(false);
        im.setOnImLiveLoginListener(new ImLiveLoginProvider.OnImLiveLoginListener() {
            public void onGetImInfoSuccess() {
            }

            public void onGetImInfoFail(String status, String msg) {
                fail(msg);
            }

            public void onLoginImSuccess() {
                done[0] = true;
            }

            public void onLoginImFail(int code) {
                fail("IM " + code);
            }

            public void onGetSignFail() {
            }

            public void onGetSignSuccess(String loginSign) {
            }
        });
        im.getImInfo(UIUtils.getContext(), true);
        assertTrue(waitFor(() -> done[0], 5000));
    }

    private static <T extends View> T waitForView(Activity activity, Class<T> cls) {
        List<T> found = new ArrayList<>();
        assertTrue(waitFor(() -> {
            T view = find(activity.getWindow().getDecorView(), cls);
            return view != null && found.add(view);
        }, 5000));
        return found.get(0);
    }

    // The stand-in server's state, read directly.

    private static JsonObject seed() {
        return ReflectionHelpers.getField(server, "seed");
    }

    private static JsonObject room(String courseId) {
        JsonObject rooms = seed().getAsJsonObject("rooms");
        return rooms == null || !rooms.has(courseId) ? new JsonObject() : rooms.getAsJsonObject(courseId);
    }

    private static boolean has(JsonObject room, String list, int uid) {
        JsonArray array = room.getAsJsonArray(list);
        return array != null && array.toString().matches(".*\\b" + uid + "\\b.*");
    }

    private static int count(JsonObject room, String map, int uid) {
        JsonObject counts = room.getAsJsonObject(map);
        return counts == null || !counts.has(String.valueOf(uid)) ? 0 : counts.get(String.valueOf(uid)).getAsInt();
    }

    private static boolean enrolled(int uid, int courseId) {
        for (JsonElement user : seed().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsInt() == uid) {
                JsonArray courses = user.getAsJsonObject().getAsJsonArray("courses");
                return courses != null && courses.toString().matches(".*\\b" + courseId + "\\b.*");
            }
        }
        return false;
    }
}
