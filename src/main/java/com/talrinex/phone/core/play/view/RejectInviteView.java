/*
 * Success and failure callbacks for rejecting an invitation; neither carries data.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * 拒绝连麦邀请
 */
public interface RejectInviteView extends BaseView {
    void rejectInviteSuccess();
    void rejectInviteFailed();
}
