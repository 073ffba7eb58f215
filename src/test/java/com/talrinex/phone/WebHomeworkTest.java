/*
 * Robolectric tests that drive the app's web screens end to end. Each test logs in, clicks an
 * entry on the main screen's Mine tab or starts an activity directly, catches each started intent
 * with nextOf and starts the target activity by hand. Pages are played by calling methods on the
 * WebView's native_interface object through reflection. Results of child activities are handed
 * back by the tests themselves, the innermost first: gallery to picker, then picker to caller.
 * What the app sent is checked against StubServer, either by fetching uploaded files back over
 * HTTP or by reading the server's stored users.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.renlerio.common.config.Constant;
import com.talrinex.phone.api.module.HomeWorkAnswerBean;
import com.talrinex.phone.api.module.HomeWorkMaterial;
import com.talrinex.phone.customview.richText.RichTextEditor;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.DoAnswerActivity;
import com.talrinex.phone.ui.activity.FeedBackActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.PublicCourseInfoActivity;
import com.talrinex.phone.ui.activity.ScanActivity;
import com.talrinex.phone.ui.activity.ShowImageActivity;
import com.talrinex.phone.ui.activity.TeacherManagerWebViewActivity;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.util.GsonUtil;
import com.talrinex.phone.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages the app opens from Mine (home banners: BrowseTest; pushes: StudyMineTest), their JavaScript
 * bridge, answering homework (text, images, voice, upload) and feedback (screenshot, suggest).
 */
public class WebHomeworkTest extends AppTest {

    /** Logs in as the observer seed user, opens the main screen and its Mine tab (which loads myinfo). */
    private static MainActivity mine() {
        // Logging in first means the main screen starts with a session, so the Mine tab's request
        // carries a token.
        login("observer", "pass5555");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.navigationItem_content3).performClick();
        // The stored account only becomes observer once the Mine tab's data has arrived, so
        // callers can rely on SPUtils account and token afterwards; after 5000 ms without it the
        // test fails.
        assertTrue(waitFor(() -> "observer".equals(SPUtils.getAccount()), 5000));
        return main;
    }

    /**
     * The next activity of class cls that was started (others started meanwhile are skipped); a
     * null cls takes the next intent for another app.
     */
    private static Intent nextOf(Activity from, Class<?> cls) {
        // A one-element array lets the lambda hand its match out, since locals captured by a
        // lambda must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Every started intent read here is consumed, matching or not, so intents skipped
            // while looking for cls are gone for later nextOf calls.
            for (Intent i; (i = nextStarted(from)) != null; ) {
                // An intent without a component is implicit and resolved by the system, which is
                // how a start for another app looks; a null cls matches only those.
                if (cls == null ? i.getComponent() == null
                        : i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 3000);
        // The result of waitFor is ignored; this assertion reports the failure after the 3000 ms
        // have passed.
        assertNotNull("no start of " + cls, found[0]);
        return found[0];
    }

    private static WebView webView(Activity activity) {
        // Each web activity used here is expected to hold its WebView as the first child of
        // ll_root_view; any other layout gives a ClassCastException.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.ll_root_view)).getChildAt(0);
    }

    private static String loaded(Activity activity) {
        // The shadow records every loadUrl call, including javascript: URLs, which is how tests
        // read what the app pushes back into the page.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The WebView reports that it started showing url, as it does for each page it opens. */
    private static void pageStarted(Activity activity, String url) {
        // Calling the client directly lets the activity see the page's URL. The manual test relies
        // on this: after a start on another host, getLoginInfo returns an empty string.
        shadowOf(webView(activity)).getWebViewClient().onPageStarted(webView(activity), url, null);
    }

    /** A page calling the app's bridge: native_interface.method(args). */
    private static Object bridge(Activity activity, String method, String... args) throws Exception {
        // Returns the object the activity registered under native_interface with
        // addJavascriptInterface.
        Object js = shadowOf(webView(activity)).getJavascriptInterface("native_interface");
        // Bridge methods take only strings, so one String parameter type per argument finds the
        // method; no arguments finds the no-argument form, as for getLoginInfo.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = js.getClass().getMethod(method, types);
        // Needed when the interface class is not public, which would make invoke fail even for a
        // public method.
        m.setAccessible(true);
        Object result = m.invoke(js, (Object[]) args);
        // Bridge methods post work to the main looper; idling 50 ms lets it run before the test
        // looks at started intents or loaded URLs.
        idleFor(50);
        return result;
    }

    /**
     * Reads a whole response from the test server; used both to check that a page exists and to
     * compare uploaded files byte for byte.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; it returns 0 only for an empty buffer, which never
            // happens with this 8192-byte one.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A picture as the phone's gallery would hand it over. */
    private static File picture(String name) throws Exception {
        // The file takes the name it has on the server under files/, so tests can later compare
        // uploads with both.
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(get(server.baseUrl() + "files/" + name));
        }
        return file;
    }

    /** Answers the system gallery that activity opened with file. */
    private static void pickFromGallery(Activity activity, File file) {
        // nextStarted does not wait, so the picker must already have opened the gallery with
        // ACTION_GET_CONTENT before this is called.
        Intent gallery = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Hands the result of a finished activity back to the one that started it with request. */
    private static void returnResult(Activity from, Intent request, Activity finished) {
        // Copies the finished activity's result code and intent into the caller's
        // onActivityResult; the finished activity must already have set its result.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static DoAnswerActivity answer(String beanJson) {
        // Builds the same kind of start the list page triggers: BEAN_EXTRAL carries a
        // HomeWorkAnswerBean parsed by Gson from beanJson.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DoAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DoAnswerActivity.BEAN_EXTRAL, GsonUtil.stringToBean(beanJson, HomeWorkAnswerBean.class));
        intent.putExtras(bundle);
        return start(DoAnswerActivity.class, intent);
    }

    /** The suggestions the stand-in server stored for a user. */
    private static JsonArray suggestions(String account) {
        JsonArray users;
        try {
            // StubServer's users field is read reflectively; a missing field or wrong access
            // becomes an AssertionError.
            Field field = StubServer.class.getDeclaredField("users");
            field.setAccessible(true);
            users = (JsonArray) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (Object user : users) {
            JsonObject u = (JsonObject) user;
            if (account.equals(u.get("account").getAsString())) {
                // A user without any suggestions yields an empty array, so callers can count
                // entries before and after a submit.
                return u.has("suggestions") ? u.getAsJsonArray("suggestions") : new JsonArray();
            }
        }
        // An unknown account fails the test, naming it.
        throw new AssertionError(account);
    }

    @Test
    public void homeworkFromMineIsAnsweredWithTextImageAndVoiceAndUploaded() throws Exception {
        // A microphone that delivers silence in real time (16 kHz, 16 bit).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16 kHz at 16 bit is 32000 bytes a second, 32 bytes per millisecond, so
                    // sizeInBytes / 32 is the time a chunk spans: 3200 bytes sleeps 100 ms.
                    // Math.max keeps at least 1 ms for chunks under 32 bytes.
                    Thread.sleep(Math.max(1, sizeInBytes / 32));
                } catch (InterruptedException ignored) {
                }
                return sizeInBytes;
            }
        });
        MainActivity main = mine();
        main.findViewById(R.id.ll_zuoye).performClick();
        Intent toList = nextOf(main, WebViewForHomeWorkActivity.class);
        WebViewForHomeWorkActivity list = start(WebViewForHomeWorkActivity.class, toList);
        // The expected list URL is the web base plus the page path, native_type=2 and the saved
        // token.
        String page = Constant.webUnbind + "i/homework?native_type=2&token=" + SPUtils.getToken();
        assertEquals(page, loaded(list));
        // Fetching the same URL confirms the server really serves the homework page.
        assertTrue(new String(get(page), StandardCharsets.UTF_8).contains("我的作业"));

        // The page's reply call, with an empty answer and no materials, opens DoAnswerActivity.
        bridge(list, "JsCallHomeworkReply", "{\"questionId\":\"q1\",\"answerId\":\"a1\",\"answer\":\"\",\"materials\":[]}");
        Intent toAnswer = nextOf(list, DoAnswerActivity.class);
        DoAnswerActivity answer = start(DoAnswerActivity.class, toAnswer);
        ((RichTextEditor) answer.findViewById(R.id.et_ans_text)).getLastFocusEdit().setText("我的答案");
        // The page asks to keep a draft: the text typed so far goes back to it.
        bridge(list, "JsCallTempSave", "{}");
        // The draft comes back as a javascript: URL whose single argument is the answer JSON.
        String draft = loaded(list);
        assertTrue(draft, draft.startsWith("javascript:CallJsHomeworkSubmit("));
        // The substring runs from after the first '(' to before the closing ')': for
        // javascript:CallJsHomeworkSubmit({...}) it leaves {...}. The prefix holds no earlier '(',
        // so this stays correct.
        assertEquals("我的答案", new JSONObject(draft.substring(draft.indexOf('(') + 1, draft.length() - 1)).getString("answer"));

        // Picking an image passes through two levels: answer, then ImageGridActivity, then the
        // gallery, and results go back in that reverse order.
        answer.findViewById(R.id.iv_ans_pic).performClick();
        Intent toPicker = nextOf(answer, ImageGridActivity.class);
        ImageGridActivity picker = start(ImageGridActivity.class, toPicker);
        File photo = picture("answer.png");
        pickFromGallery(picker, photo);
        returnResult(answer, toPicker, picker);
        assertEquals(1, ((RecyclerView) answer.findViewById(R.id.rv_show_image)).getAdapter().getItemCount());

        View voice = answer.findViewById(R.id.voice_btn);
        // The first click starts recording; after 2100 ms of idling the second click stops it,
        // giving a clip with recorded time.
        voice.performClick();
        idleFor(2100);
        voice.performClick();
        RecyclerView clips = answer.findViewById(R.id.no_rv);
        // The clip list fills only after recording has been stopped and saved, so it is polled.
        assertTrue(waitFor(() -> clips.getAdapter().getItemCount() == 1, 3000));

        answer.findViewById(R.id.tv_ans_put).performClick();
        // Submitting uploads the new image and clip before the activity finishes, hence the longer
        // wait.
        assertTrue(waitFor(answer::isFinishing, 5000));
        // The answer's result reaches the list activity, which then pushes the final answer into
        // the page.
        returnResult(list, toAnswer, answer);
        String js = loaded(list);
        assertTrue(js, js.startsWith("javascript:CallJsHomeworkSubmit("));
        JSONObject submitted = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("q1", submitted.getString("questionId"));
        assertEquals("我的答案", submitted.getString("answer"));
        JSONArray materials = submitted.getJSONArray("materials");
        // Two materials come back, the voice clip (type 3) first and the picked image (type 2)
        // second.
        assertEquals(2, materials.length());
        assertEquals("3", materials.getJSONObject(0).getString("type"));
        assertTrue(materials.getJSONObject(0).getInt("time") > 0);
        assertTrue(materials.getJSONObject(0).getString("url").startsWith(server.baseUrl() + "files/"));
        byte[] wav = get(materials.getJSONObject(0).getString("url"));
        // The uploaded clip starts with a RIFF header, so it was sent as WAV data.
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("2", materials.getJSONObject(1).getString("type"));
        byte[] sent = get(materials.getJSONObject(1).getString("url"));
        // The uploaded image must equal the picked file byte for byte.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), sent);

        // The page shows the answer's images: a tap opens them in the image viewer.
        JSONObject shown = new JSONObject().put("currentIndex", 0)
                .put("list", new JSONArray().put(new JSONObject().put("url", materials.getJSONObject(1).getString("url"))));
        // JsCallDownload with an image URL opens ShowImageActivity rather than saving a file.
        bridge(list, "JsCallDownload", shown.toString());
        ShowImageActivity images = start(ShowImageActivity.class, nextOf(list, ShowImageActivity.class));
        ViewPager pager = images.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // One pager page per entry in list.
        assertEquals(1, pager.getAdapter().getCount());

        // Another attachment is saved in the homework folder and handed to a viewer app.
        File saved = new File(list.getExternalFilesDir("homework"), "notes.pdf");
        // Maps pdf so the type the app looks up from the extension is application/pdf, matching
        // the view intent registered below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // The expected view intent uses the app's FileProvider authority for the saved file.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                FileProvider.getUriForFile(list, "com.talrinex.phone.fileprovider", saved), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.Main";
        // A single external activity is registered to resolve exactly this view intent, so the app
        // finds a viewer for it.
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(view, viewer);
        String notes = server.baseUrl() + "files/notes.pdf";
        bridge(list, "JsCallDownload", new JSONObject().put("currentIndex", 0)
                .put("list", new JSONArray().put(new JSONObject().put("url", notes))).toString());
        // A null cls takes the implicit intent meant for the viewer app.
        Intent opened = nextOf(list, null);
        assertEquals(view.getData(), opened.getData());
        // The saved file must hold exactly the bytes the server serves.
        assertArrayEquals(get(notes), java.nio.file.Files.readAllBytes(saved.toPath()));
        // Removes the microphone source so later tests do not read this one.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void answerRules() throws Exception {
        login("observer", "pass5555");
        // An empty answer is not sent, and leaving it returns nothing.
        DoAnswerActivity empty = answer("{\"questionId\":\"q2\",\"answer\":\"\",\"materials\":[]}");
        empty.findViewById(R.id.tv_ans_put).performClick();
        idleFor(100);
        // No finish and no progress dialog mean nothing was uploaded or returned.
        assertFalse(empty.isFinishing());
        assertFalse(empty.progressDialog.isShowing());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        // Leaving with back sets RESULT_CANCELED, so the page receives no answer.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        // Opened by its own start, with no answer to edit, a typed answer is still handed back.
        DoAnswerActivity.start(empty);
        DoAnswerActivity fresh = start(DoAnswerActivity.class, nextOf(empty, DoAnswerActivity.class));
        ((RichTextEditor) fresh.findViewById(R.id.et_ans_text)).getLastFocusEdit().setText("新答案");
        fresh.findViewById(R.id.tv_ans_put).performClick();
        assertTrue(waitFor(fresh::isFinishing, 3000));
        // The result intent still carries a bean holding the typed text.
        assertEquals("新答案", ((HomeWorkAnswerBean) shadowOf(fresh).getResultIntent().getSerializableExtra(DoAnswerActivity.BEAN_EXTRAL)).getAnswer());

        // Nine images at most: seven from the earlier answer leave two to pick, and a tenth is refused.
        StringBuilder seven = new StringBuilder();
        // Builds seven type-2 materials p0.png to p6.png, joined by commas into a JSON array body.
        for (int i = 0; i < 7; i++) {
            seven.append(i == 0 ? "" : ",").append("{\"name\":\"p").append(i).append(".png\",\"type\":\"2\",\"size\":\"1K\",\"url\":\"")
                    .append(server.baseUrl()).append("files/p").append(i).append(".png\",\"time\":0}");
        }
        DoAnswerActivity nine = answer("{\"questionId\":\"q3\",\"answer\":\"看图\",\"materials\":[" + seven + "]}");
        nine.findViewById(R.id.iv_ans_pic).performClick();
        // The picker's limit is what remains of nine: 9 - 7 = 2.
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
        Intent toPicker = nextOf(nine, ImageGridActivity.class);
        ArrayList<ImageItem> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.name = "n" + i + ".png";
            item.path = picture(item.name).getAbsolutePath();
            item.size = 100;
            three.add(item);
        }
        // Result code 1004 with extra_result_items is how the picker returns items. Three more
        // make 7 + 3 = 10, above nine, so the submit below is refused with a toast.
        shadowOf(nine).receiveResult(toPicker, 1004, new Intent().putExtra("extra_result_items", three));
        nine.findViewById(R.id.tv_ans_put).performClick();
        idleFor(100);
        assertEquals("最多选择9张图片!", toast());
        assertFalse(nine.isFinishing());

        // Three voice clips at most: with three, the record button refuses a fourth.
        String clip = "{\"name\":\"c.wav\",\"type\":\"3\",\"size\":\"1K\",\"url\":\"" + server.baseUrl() + "files/c.wav\",\"time\":3}";
        // Three type-3 clips already fill the voice limit.
        DoAnswerActivity clips = answer("{\"questionId\":\"q4\",\"answer\":\"听\",\"materials\":[" + clip + "," + clip + "," + clip + "]}");
        clips.findViewById(R.id.voice_btn).performClick();
        idleFor(100);
        assertEquals("最多只能发送3条语音", toast());

        // Re-sending an answer keeps the images already on the server and the other materials as they were.
        String kept = server.baseUrl() + "files/kept.png";
        DoAnswerActivity again = answer("{\"questionId\":\"q5\",\"answer\":\"再交\",\"materials\":[{\"name\":\"k.png\",\"type\":\"2\",\"size\":\"1K\",\"url\":\""
                + kept + "\",\"time\":0},{\"name\":\"doc.pdf\",\"type\":\"1\",\"size\":\"2K\",\"url\":\"" + server.baseUrl() + "files/doc.pdf\",\"time\":0}]}");
        // Nothing new needs uploading, so the submit returns the bean at once.
        again.findViewById(R.id.tv_ans_put).performClick();
        assertTrue(waitFor(again::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        HomeWorkAnswerBean back = (HomeWorkAnswerBean) shadowOf(again).getResultIntent().getSerializableExtra(DoAnswerActivity.BEAN_EXTRAL);
        assertEquals(2, back.getMaterials().size());
        HomeWorkMaterial image = back.getMaterials().get(0);
        assertEquals(kept, image.getUrl());
        // Order is kept: the kept image first, the document (type 1) second.
        assertEquals("1", back.getMaterials().get(1).getType());
    }

    @Test
    public void feedbackFromMineIsSentWithScreenshot() throws Exception {
        MainActivity main = mine();
        // The count before lets the test find the one new suggestion at index before.
        int before = suggestions("observer").size();
        main.findViewById(R.id.rl_feedback).performClick();
        WebViewActivity help = start(WebViewActivity.class, nextOf(main, WebViewActivity.class));
        String page = Constant.webUnbind + "i/problemFeedback?native_type=2&token=" + SPUtils.getToken();
        assertEquals(page, loaded(help));
        assertTrue(new String(get(page), StandardCharsets.UTF_8).contains("问题反馈"));
        // JsCallProblemFeedback takes an empty string and opens FeedBackActivity.
        bridge(help, "JsCallProblemFeedback", "");
        FeedBackActivity feedback = start(FeedBackActivity.class, nextOf(help, FeedBackActivity.class));

        feedback.findViewById(R.id.iv_add).performClick();
        Intent toPick = nextOf(feedback, PickImageActivity.class);
        PickImageActivity pick = start(PickImageActivity.class, toPick);
        File shot = picture("screen.png");
        pickFromGallery(pick, shot);
        returnResult(feedback, toPick, pick);
        // The picked screenshot uploads under the progress dialog; once it closes, the clear
        // button shows that an image is held.
        assertTrue(waitFor(() -> !feedback.progressDialog.isShowing(), 5000));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_clear_img).getVisibility());

        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("视频播放卡顿");
        // The counter shows typed length over 500: the six characters typed give 6/500.
        assertEquals("6/500", ((TextView) feedback.findViewById(R.id.et_ts)).getText().toString());
        feedback.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> suggestions("observer").size() == before + 1, 5000));
        // The success dialog is a different dialog than the progress dialog, so the latest dialog
        // must differ from it and be showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != feedback.progressDialog
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(feedback.getString(R.string.feed_back_success), message.getText().toString());
        JsonObject sent = suggestions("observer").get(before).getAsJsonObject();
        String content = sent.get("content").getAsString();
        // The stored content begins with the typed text and adds account and course lines after
        // it.
        assertTrue(content, content.startsWith("视频播放卡顿"));
        assertTrue(content, content.contains("用户账号：observer"));
        // observer's VIP course, not the free one
        assertTrue(content, content.endsWith("最近报名的vip课程：《初级会计直播精讲班》"));
        // The stored image URL serves the very bytes of the picked screenshot.
        assertArrayEquals(java.nio.file.Files.readAllBytes(shot.toPath()), get(sent.get("image").getAsString()));
    }

    @Test
    public void feedbackIsSentWithoutTheScreenshotTheUserRemoved() throws Exception {
        login("observer", "pass5555");
        int before = suggestions("observer").size();
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        feedback.findViewById(R.id.iv_add).performClick();
        Intent toPick = nextOf(feedback, PickImageActivity.class);
        PickImageActivity pick = start(PickImageActivity.class, toPick);
        pickFromGallery(pick, picture("screen.png"));
        returnResult(feedback, toPick, pick);
        assertTrue(waitFor(() -> !feedback.progressDialog.isShowing(), 5000));
        // Clearing the image hides the clear button again.
        feedback.findViewById(R.id.iv_clear_img).performClick();
        assertEquals(View.GONE, feedback.findViewById(R.id.iv_clear_img).getVisibility());
        idleFor(100);

        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("视频播放卡顿");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> suggestions("observer").size() == before + 1, 5000));
        // With the image removed, the suggestion is stored with an empty image string.
        assertEquals("", suggestions("observer").get(before).getAsJsonObject().get("image").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        login("observer", "pass5555");
        int before = suggestions("observer").size();
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("   ");
        feedback.findViewById(R.id.btn_commit).performClick();
        idleFor(500);
        // The refusal is shown as a toast asking for input; no progress dialog opens and nothing
        // is stored.
        assertEquals(feedback.getString(R.string.input_feed_back), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.progressDialog.isShowing());
        assertEquals(before, suggestions("observer").size());
    }

    @Test
    public void manualAndTeacherPagesFromMineAndTheirBridge() throws Exception {
        MainActivity main = mine();
        // The token is read now because the logout further down clears the session.
        String token = SPUtils.getToken();
        main.findViewById(R.id.rl_enter_book).performClick();
        WebViewActivity manual = start(WebViewActivity.class, nextOf(main, WebViewActivity.class));
        String page = Constant.webUnbind + "i/manual?native_type=2&token=" + token;
        assertEquals(page, loaded(manual));
        assertTrue(new String(get(page), StandardCharsets.UTF_8).contains("学习手册"));
        // Reporting the start of the app's own page makes the bridge answer with login data.
        pageStarted(manual, page);
        assertEquals(token, new JSONObject((String) bridge(manual, "getLoginInfo")).getString("token"));

        // With a session, teaching method 8011 opens CourseInfoActivity with the course id.
        bridge(manual, "JsCallToDetail", "{\"teachingMethod\":\"8011\",\"courseId\":\"105\"}");
        assertEquals("105", nextOf(manual, CourseInfoActivity.class).getStringExtra(CourseInfoActivity.COURSES_ID));
        // JsCallAndroidActivity starts the named class; each key of jsonSet becomes a string
        // extra, so contents carries c1.
        bridge(manual, "JsCallAndroidActivity", new JSONObject().put("className", ScanActivity.class.getName())
                .put("jsonSet", "{\"contents\":\"c1\"}").toString());
        assertEquals("c1", nextOf(manual, ScanActivity.class).getStringExtra("contents"));
        // A page of another site, reached from the manual, gets no login and opens no screen.
        pageStarted(manual, "https://elsewhere.example/page");
        assertEquals("", bridge(manual, "getLoginInfo"));
        bridge(manual, "JsCallAndroidActivity", new JSONObject().put("className", ScanActivity.class.getName())
                .put("jsonSet", "{\"contents\":\"c2\"}").toString());
        // Drains every intent started since; none may be a ScanActivity start.
        for (Intent i; (i = nextStarted(manual)) != null; ) {
            assertFalse(i.toString(), i.getComponent() != null && ScanActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        main.findViewById(R.id.rl_teacher_manager).performClick();
        TeacherManagerWebViewActivity teacher = start(TeacherManagerWebViewActivity.class, nextOf(main, TeacherManagerWebViewActivity.class));
        // The teacher page follows the same URL pattern as the other Mine pages.
        assertEquals(Constant.webUnbind + "i/headTeacher?native_type=2&token=" + token, loaded(teacher));
        TextView history = teacher.findViewById(R.id.tv_next);
        assertEquals("历史班主任", history.getText().toString());
        history.performClick();
        Intent toHistory = nextOf(teacher, WebViewActivity.class);
        // The history URL carries no native_type or token query, unlike the pages opened from
        // Mine.
        assertEquals(Constant.webUnbind + "i/historyHeadTeacher", toHistory.getStringExtra(WebViewActivity.URL));
        assertTrue(new String(get(toHistory.getStringExtra(WebViewActivity.URL)), StandardCharsets.UTF_8).contains("历史班主任"));

        // The page logs the user out; afterwards a course detail opens by its teaching method.
        bridge(manual, "JsCallToLoginOut", "");
        idleFor(100);
        // Logging out clears the login flag and finishes the page that asked for it.
        assertFalse(SPUtils.getIsLogin());
        assertTrue(manual.isFinishing());
        Intent open = new Intent(manual, WebViewActivity.class).putExtra(WebViewActivity.URL, Constant.webUnbind + "i/manual");
        WebViewActivity loggedOut = start(WebViewActivity.class, open);
        // Without a session only native_type=2 is appended to the URL, with no token.
        assertEquals(Constant.webUnbind + "i/manual?native_type=2", loaded(loggedOut));
        bridge(loggedOut, "JsCallToDetail", "{\"teachingMethod\":\"8010\",\"courseId\":\"103\"}");
        // Logged out, 8010 opens PublicCourseInfoActivity and 8011 opens VideoCourseInfoActivity,
        // each with the course id.
        assertEquals("103", nextOf(loggedOut, PublicCourseInfoActivity.class).getStringExtra(PublicCourseInfoActivity.COURSESID));
        bridge(loggedOut, "JsCallToDetail", "{\"teachingMethod\":\"8011\",\"courseId\":\"105\"}");
        assertEquals("105", nextOf(loggedOut, VideoCourseInfoActivity.class).getStringExtra("coursesId"));
    }

    /** The text of the latest toast, also when it shows its own view (as utilcode's ToastUtils does). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with plain text, or no toast at all, is answered directly from the shadow.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A toast with its own view has no shadow text, so the first TextView inside that view is
        // read; without one the result is null.
        TextView text = find(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }
}
