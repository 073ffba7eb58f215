package com.talrinex.phone.player.chatroom.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talrinex.phone.player.chatroom.fragment.ChatRoomMessageFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.OnlinePeopleTabFragment;
import com.talrinex.phone.player.common.viewpager.PagerSlidingTabStrip;

/**
 * The tabs under the live video: 0 聊天 (ChatRoomMessageFragment), 1 在线 (OnlinePeopleTabFragment).
 * The pages are made once; getItem returns them, and the host reports page changes.
 */
public class ChatRoomTabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.OnTabClickListener,
        PagerSlidingTabStrip.OnTabDoubleTapListener {

    private static final String[] TITLES = {"聊天", "在线"};

    private final ChatRoomTabFragment[] fragments = {new ChatRoomMessageFragment(), new OnlinePeopleTabFragment()};

    public ChatRoomTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm);
    }

    @Override
    public ChatRoomTabFragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /** Pages kept alive beside the current one: all of them. */
    public int getCacheCount() {
        return fragments.length;
    }

    /** Tells the page that it is now shown. */
    public void onPageSelected(int position) {
        fragments[position].onCurrent();
    }

    /** Nothing to prepare while a page is being dragged in. */
    public void onPageScrolled(int position) {
    }

    @Override
    public void onCurrentTabClicked(int position) {
        fragments[position].onCurrentTabClicked();
    }

    @Override
    public void onCurrentTabDoubleTapped(int position) {
        fragments[position].onCurrentTabClicked();
    }
}
