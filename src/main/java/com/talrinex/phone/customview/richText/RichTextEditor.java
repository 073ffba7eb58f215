/*
 * Keeps an editable sequence inside one vertical LinearLayout held by the scroll view. Each child
 * is either an EditText or a FrameLayout holding the picture's ImageView first and its delete
 * label second. Callers insert parts by child index; getLastIndex gives the index after the last
 * child, and the last focused field can guide where to insert. buildEditData walks the children in
 * order and turns each one into an EditData. The constructor starts with one empty text field.
 */
package com.talrinex.phone.customview.richText;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer editor made of a vertical run of text fields and pictures. A picture shows a delete
 * mark (the picture is removed and the delete listener told its path) and a tap on it goes to the
 * click listener. buildEditData returns the parts in order: text parts with inputStr, pictures
 * with imagePath.
 */
public class RichTextEditor extends ScrollView {

    /**
     * One part of the content: a text field fills only inputStr and a picture fills only
     * imagePath, and the other field is left null.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }

    private LinearLayout mAllLayout;
    /**
     * Set when a field is added and whenever a field gains focus, and cleared by clearAllLayout,
     * so callers must handle null after a clear.
     */
    private EditText mLastFocusEdit;
    private OnRtImageDeleteListener mDeleteListener;
    private OnRtImageClickListener mClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAllLayout = new LinearLayout(context);
        mAllLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mAllLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
    }

    public int getLastIndex() {
        return mAllLayout.getChildCount();
    }

    public EditText getLastFocusEdit() {
        return mLastFocusEdit;
    }

    public void clearAllLayout() {
        mAllLayout.removeAllViews();
        mLastFocusEdit = null;
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        final EditText editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setText(text);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusEdit = editText;
                }
            }
        });
        mAllLayout.addView(editText, index);
        // A new field counts as the last focused one even before it actually takes focus.
        mLastFocusEdit = editText;
    }

    public void addImageViewAtIndex(int index, final String imagePath) {
        final FrameLayout frame = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        // The path is kept as the tag because buildEditData reads it back from child 0 of the
        // frame.
        image.setTag(imagePath);
        Glide.with(getContext()).load(imagePath).into(image);
        frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(22);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x66000000);
        frame.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a click listener is set.
                if (mClickListener != null) {
                    mClickListener.onRtImageClick(imagePath);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the whole frame. The text fields on either side stay as separate fields
                // and are not merged.
                mAllLayout.removeView(frame);
                if (mDeleteListener != null) {
                    mDeleteListener.onRtImageDelete(imagePath);
                }
            }
        });
        mAllLayout.addView(frame, index);
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < mAllLayout.getChildCount(); i++) {
            View child = mAllLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                // Any child that is not an EditText is taken to be a picture frame; the cast holds
                // as long as only the two add methods put children into mAllLayout.
                data.imagePath = (String) ((FrameLayout) child).getChildAt(0).getTag();
            }
            list.add(data);
        }
        return list;
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        mClickListener = listener;
    }
}
