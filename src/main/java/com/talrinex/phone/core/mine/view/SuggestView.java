/*
 * Callbacks with no arguments that tell a screen whether a suggestion submission succeeded or
 * failed.
 */
package com.talrinex.phone.core.mine.view;

import com.talrinex.phone.mvp.BaseView;

public interface SuggestView extends BaseView {
    void suggestSuccess();

    void suggestFailed();
}
