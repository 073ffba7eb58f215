/*
 * Builds the input bar (input, clear mark, "取消") and the hidden suggestion list in code, then
 * wires their listeners. The text watcher decides whether the clear mark and the list are visible,
 * and it only asks the listener for suggestions while the input has focus. search is the single
 * path to onSearch: the keyboard's search key and a tapped suggestion both go through it, and it
 * ignores blank text. setEtInput drops focus before it writes, which keeps programmatic text from
 * opening the list.
 */
package com.talrinex.phone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.talrinex.phone.listener.AfterTextChanged;

/**
 * Search bar: the input, a clear mark and "取消" (closes the screen), with a suggestion list
 * below. Typing asks the listener to refresh suggestions and shows them; the keyboard's search
 * key or a tapped suggestion starts onSearch with the text. With setFinsh(true) the input is not
 * edited here: a tap on it closes the screen, back to where the search was typed.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    public EditText etInput;
    public ListView lvTips;
    private TextView mClear;
    private SearchViewListener mListener;
    private boolean mFinish;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        etInput = new EditText(context);
        etInput.setSingleLine(true);
        etInput.setHint("搜索课程");
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Weight 1 with zero width lets the input take all the space the two buttons leave.
        bar.addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClear = button(bar, "×");
        // Stays hidden until there is text to clear.
        mClear.setVisibility(GONE);
        TextView cancel = button(bar, "取消");
        addView(bar);
        lvTips = new ListView(context);
        lvTips.setVisibility(GONE);
        addView(lvTips);
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher, which hides both the clear mark and the
                // suggestion list.
                etInput.setText("");
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHost();
            }
        });
        etInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in the setFinsh(true) mode does a tap on the input close the screen;
                // otherwise the tap just edits.
                if (mFinish) {
                    finishHost();
                }
            }
        });
        etInput.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void TextChanged(Editable s) {
                boolean empty = s.length() == 0;
                mClear.setVisibility(empty ? GONE : VISIBLE);
                // The list shows only for non-empty text typed while focused, so text set by
                // setEtInput leaves it hidden.
                lvTips.setVisibility(empty || !etInput.hasFocus() ? GONE : VISIBLE);
                if (!empty && mListener != null && etInput.hasFocus()) {
                    mListener.onRefreshAutoComplete(s.toString());
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trims the text, so input made only of spaces does not search.
                    search(etInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = String.valueOf(parent.getItemAtPosition(position));
                // Writing the suggestion through setEtInput drops focus first, so the watcher
                // hides the list instead of requesting new suggestions for the chosen text.
                setEtInput(text);
                search(text);
            }
        });
    }

    private TextView button(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        // Converts 10dp to pixels; at density 3 this gives 30px of padding on every side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(Color.DKGRAY);
        button.setText(text);
        bar.addView(button);
        return button;
    }

    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            // Blank text returns early and leaves the suggestion list as it was.
            return;
        }
        // The list is hidden before onSearch so the results are not covered.
        lvTips.setVisibility(GONE);
        if (mListener != null) {
            mListener.onSearch(text);
        }
    }

    private void finishHost() {
        // Only an Activity context can be closed; in any other context the tap does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        lvTips.setAdapter(adapter);
    }

    /**
     * Shows text in the input without asking for suggestions.
     */
    public void setEtInput(String text) {
        etInput.clearFocus();
        etInput.setText(text);
        // A null text skips the cursor move; otherwise the cursor goes to the end of the text.
        if (text != null) {
            etInput.setSelection(text.length());
        }
    }

    public void setFinsh(boolean finish) {
        mFinish = finish;
        // Making the input unfocusable keeps the keyboard from opening, while taps still reach the
        // click listener.
        etInput.setFocusable(!finish);
    }
}
