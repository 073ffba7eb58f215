/*
 * Single callback for a failed out-channel request, carrying no reason.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

public interface OutChannelView extends BaseView {
    void outChannelFailed();
}
