// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.business.session.module.input;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The message input bar, built in code and added at the end of rootView (when it is a
 * ViewGroup): emoji button, text field, "more" button (a menu of the actions) and send button,
 * with a row of emoji above it that the emoji button shows or hides.
 */
public class InputPanel {
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "👍", "👏", "🌹", "🙏"};
    protected Container container;
    protected View view;
    protected List<BaseAction> actions;
    protected LinearLayout messageInputBar;
    protected ImageView emojiButtonInInputBar;
    protected RelativeLayout mRlInput;
    protected EditText messageEditText;
    protected ImageView moreFuntionButtonInInputBar;
    protected TextView sendMessageButtonInInputBar;
    protected LinearLayout emoticonPickerView;
    protected boolean isRoom;

    /**
     * isTextAudioSwitchShow is ignored because this stub has no voice input, while the UIKit panel
     * offers a switch between text and voice recording.
     */
    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        initViews();
        initTouchListener();
    }

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this(container, view, actions, true);
    }

    protected void initViews() {
        Context context = container.activity;
        int padding = ScreenUtil.dip2px(6);
        emoticonPickerView = new LinearLayout(context);
        emoticonPickerView.setVisibility(View.GONE);
        // This stub shows eight fixed emoji as plain characters, while the UIKit picker shows its
        // own emoji images and sticker pages.
        for (final String emoji : EMOJI) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> onEmojiSelected(emoji));
            emoticonPickerView.addView(item);
        }
        messageInputBar = new LinearLayout(context);
        messageInputBar.setPadding(padding, padding, padding, padding);
        emojiButtonInInputBar = new ImageView(context);
        emojiButtonInInputBar.setImageResource(android.R.drawable.ic_menu_gallery);
        emojiButtonInInputBar.setOnClickListener(v -> {
            hideInputMethod();
            emoticonPickerView.setVisibility(emoticonPickerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        mRlInput = new RelativeLayout(context);
        messageEditText = new EditText(context);
        mRlInput.addView(messageEditText, new RelativeLayout.LayoutParams(-1, -2));
        moreFuntionButtonInInputBar = new ImageView(context);
        moreFuntionButtonInInputBar.setImageResource(android.R.drawable.ic_input_add);
        moreFuntionButtonInInputBar.setOnClickListener(v -> showActions());
        moreFuntionButtonInInputBar.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        // The send button stays visible all the time here, while the UIKit panel shows it in place
        // of the "more" button only when the field holds text.
        sendMessageButtonInInputBar = new TextView(context);
        sendMessageButtonInInputBar.setText("发送");
        sendMessageButtonInInputBar.setPadding(padding, padding, padding, padding);
        sendMessageButtonInInputBar.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
                onTextMessageSendButtonPressed();
            }
        });
        messageInputBar.addView(emojiButtonInInputBar);
        messageInputBar.addView(mRlInput, new LinearLayout.LayoutParams(0, -2, 1));
        messageInputBar.addView(moreFuntionButtonInInputBar);
        messageInputBar.addView(sendMessageButtonInInputBar);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(emoticonPickerView);
            ((ViewGroup) view).addView(messageInputBar);
        }
    }

    /**
     * Actions open in a plain list dialog here, while the UIKit shows them as a panel of icons
     * under the input bar.
     */
    private void showActions() {
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = container.activity.getString(actions.get(i).getTitleId());
        }
        new AlertDialog.Builder(container.activity).setItems(titles, (dialog, which) -> actions.get(which).onClick()).show();
    }

    /** Tapping the text field hides the emoji row. */
    public void initTouchListener() {
        messageEditText.setOnTouchListener((v, event) -> {
            hideEmojiLayout();
            return false;
        });
    }

    /** Shows the bar (inputVisibility) and the "more" button (moreVisibility, when there are actions). */
    protected void initChatInput(int inputVisibility, int moreVisibility) {
        messageInputBar.setVisibility(inputVisibility);
        moreFuntionButtonInInputBar.setVisibility(actions.isEmpty() ? View.GONE : moreVisibility);
    }

    /** Marks the panel as a chat room input. */
    protected void roomOnClick(boolean isRoom) {
        this.isRoom = isRoom;
    }

    protected IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    public void onTextMessageSendButtonPressed() {
        IMMessage message = createTextMessage(messageEditText.getText().toString());
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }
    }

    public void onEmojiSelected(String key) {
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        messageEditText.getText().insert(start, key);
    }

    protected void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
    }

    protected void hideEmojiLayout() {
        emoticonPickerView.setVisibility(View.GONE);
    }

    protected void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }
}
