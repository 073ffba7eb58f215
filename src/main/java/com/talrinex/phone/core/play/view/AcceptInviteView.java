/*
 * Reports only whether accepting an invitation succeeded or failed, with no details.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * 接受连麦邀请
 */
public interface AcceptInviteView extends BaseView {
    void acceptInviteSuccess();
    void acceptInviteFailed();
}
