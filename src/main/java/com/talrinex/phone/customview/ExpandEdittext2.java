/*
 * Builds a horizontal row in code: a hidden title TextView, then a single-line EditText that takes
 * the remaining width. The text is trimmed and checked against a rule picked by the input module.
 * The module set through setInputModule chooses both the keyboard type and the rule getConform
 * applies, and for phone input that rule also reads the title text. Each edit runs getConform and
 * passes the result to the listener, if one is set.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.listener.AfterTextChanged;

/**
 * One input row: an optional title on the left (the area code for phone input, clickable) and
 * the edit field. The input module decides the keyboard and when the input counts as conform;
 * every text change reports getConform() to the listener.
 */
public class ExpandEdittext2 extends LinearLayout {

    /**
     * Public so owners can reach the field directly; text set on it this way still goes through
     * the change watcher and reaches the listener.
     */
    public EditText editContainer;
    private TextView mTitle;
    /**
     * Until setInputModule runs, getConform only asks for non-empty text.
     */
    private EditEnum mModule = EditEnum.OTHER;
    private InputConformListener mListener;

    public interface InputConformListener {
        void isConform(boolean isConform);
    }

    public ExpandEdittext2(Context context) {
        this(context, null);
    }

    public ExpandEdittext2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The right gap of 12 dp is turned into pixels, e.g. 24 px at a density of 2.0.
        mTitle.setPadding(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
        mTitle.setVisibility(GONE);
        addView(mTitle);
        editContainer = new EditText(context);
        editContainer.setBackgroundColor(Color.TRANSPARENT);
        editContainer.setSingleLine(true);
        editContainer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 lets the field fill whatever the title leaves.
        addView(editContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Fires on every change, including setText and clearing from code. Changing only the
        // module or the title never calls the listener, so the new rule is reported at the next
        // edit.
        editContainer.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void TextChanged(Editable s) {
                if (mListener != null) {
                    mListener.isConform(getConform());
                }
            }
        });
    }

    public void setInputModule(EditEnum module) {
        mModule = module;
        switch (module) {
            case PHONE:
                editContainer.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case SMS_CODE:
                editContainer.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case PASSWORD:
            case ACCOUNT_PASSWORD:
                editContainer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editContainer.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Phone: 11 digits starting with 1 under +86, any non-empty number for other area codes.
     * Account and passwords: 6 to 15 characters. SMS code: 4 characters. Others: non-empty.
     */
    public boolean getConform() {
        String text = getText();
        switch (mModule) {
            case PHONE:
                // The title must read exactly "+86" for the strict check; a title such as "+852",
                // or no title, accepts any non-empty number.
                return "+86".equals(getTitle()) ? StringUtil.checkPhone(text) : text.length() > 0;
            case ACCOUNT:
            case PASSWORD:
            case ACCOUNT_PASSWORD:
                // Length counts the trimmed text: "abc123" (6) conforms, 16 characters do not.
                return text.length() >= 6 && text.length() <= 15;
            case SMS_CODE:
                return text.length() == 4;
            default:
                return text.length() > 0;
        }
    }

    public void setInputConformListener(InputConformListener listener) {
        mListener = listener;
    }

    public String getText() {
        return editContainer.getText().toString().trim();
    }

    public void setText(String text) {
        editContainer.setText(text);
    }

    public void setHint(String hint) {
        editContainer.setHint(hint);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // An empty title hides the view, so the field starts at the left edge.
        mTitle.setVisibility(StringUtil.isEmpty(title) ? GONE : VISIBLE);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setOnTitleClick(View.OnClickListener listener) {
        mTitle.setOnClickListener(listener);
    }

    /**
     * Smaller text for the image-code row.
     */
    public void setEditSmallSize() {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editContainer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }
}
