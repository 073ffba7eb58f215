package com.talrinex.phone.player.chatroom.fragment.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the chat room fragments: the player fragments and the pages of the room's tab pager.
 */
public abstract class ChatRoomTabFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit();
    }

    /** Runs once the view and the activity exist. */
    protected abstract void onInit();

    /** This page became the pager's current page. */
    public void onCurrent() {
    }

    /** The tab of this page was tapped (or double tapped) while it was current. */
    public void onCurrentTabClicked() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
