/*
 * Lists the room's online members on the 在线 tab. onInit wires an ArrayAdapter of display names,
 * and a tap opens a private chat with that member. onCurrent runs each time the page is shown; it
 * fetches the online members of the room named by the host's "interRoom" extra. The result
 * callback replaces mMembers and the adapter rows together, so a row's position always points at
 * its member.
 */
package com.talrinex.phone.player.chatroom.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线: the room's online members, refreshed whenever the page is shown; tapping one opens a
 * private chat with them. The room comes from the host's "interRoom" extra.
 */
public class OnlinePeopleTabFragment extends ChatRoomTabFragment {

    private ListView mListView;
    private TextView mTvEmpty;
    /**
     * Parallel to the adapter rows: row i shows mMembers.get(i).
     */
    private List<ChatRoomMember> mMembers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_online_people_fragment, container, false);
    }

    @Override
    protected void onInit() {
        mListView = findView(R.id.lv_online_people);
        mTvEmpty = findView(R.id.tv_online_empty);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the member up by row position, which relies on mMembers and the adapter
                // having been filled together.
                P2PMessageActivity.start(getActivity(), mMembers.get(position).getAccount(), null, null);
            }
        });
    }

    @Override
    public void onCurrent() {
        // A detached fragment or an intent without the extra gives null, and nothing is fetched.
        LiveRoomInfo interRoom = getActivity() == null ? null : (LiveRoomInfo) getActivity().getIntent().getSerializableExtra("interRoom");
        // mAdapter is null until onInit has run. A page shown earlier is skipped and refreshed
        // when it is next selected.
        if (interRoom == null || mAdapter == null) {
            return;
        }
        NimUIKit.getChatRoomProvider().fetchRoomMembers(interRoom.getRoomid(), MemberQueryType.ONLINE_NORMAL, 0, 100, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result, int code) {
                // On failure, or once the fragment is no longer added, the list already shown
                // stays as it was and no view is touched.
                if (!success || !isAdded()) {
                    return;
                }
                mMembers = result;
                mAdapter.clear();
                for (ChatRoomMember member : result) {
                    // Members without a nick appear under their account.
                    mAdapter.add(member.getNick() == null || member.getNick().isEmpty() ? member.getAccount() : member.getNick());
                }
                // The empty label appears only when the query returned no members.
                mTvEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
