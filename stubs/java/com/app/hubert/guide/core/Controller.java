// Stand-in for com.app.hubert.guide (not served): only the members this app calls.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays each guide page over the activity's content; a tap on a page shows the next one, and
 * after the last the guide is removed. A label already shown is not shown again.
 */
public class Controller {
    private final Builder builder;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        if (builder.activity == null || builder.guidePages.isEmpty()) {
            return;
        }
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (sp.getBoolean(builder.label, false)) {
            return;
        }
        sp.edit().putBoolean(builder.label, true).apply();
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage(final int index) {
        final ViewGroup content = builder.activity.findViewById(android.R.id.content);
        final View page = LayoutInflater.from(builder.activity)
                .inflate(builder.guidePages.get(index).getLayoutResId(), content, false);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(page);
                if (index + 1 < builder.guidePages.size()) {
                    showPage(index + 1);
                } else if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onRemoved(Controller.this);
                }
            }
        });
        content.addView(page);
    }
}
