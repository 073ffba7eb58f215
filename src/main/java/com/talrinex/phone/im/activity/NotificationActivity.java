/*
 * Shows friend notifications from the IM system-message store on two swipeable pages: incoming
 * verification requests, and replies to the user's own requests or direct adds. initViewPager
 * builds both pages and their list views. initView then reads up to 100 stored messages, sorts the
 * add-friend ones into the two lists and binds fresh adapters. An EventBus refresh event reruns
 * initView, but only between onStart and onStop, and rebuilds the lists from the store.
 */
package com.talrinex.phone.im.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.NotificationAdapter;
import com.talrinex.phone.adapter.ViewPagerAdapter;
import com.talrinex.phone.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseActivity {
    HashMap<String, SystemMessage> SystemMessages = new HashMap<>();
    @BindView(R.id.tabs)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    public ViewPager mViewPager;
    private LayoutInflater mInflater;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private View view1, view2;//页卡视图
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    /**
     * requestListView sits on the first page and responseListView on the second; both come from
     * the same page layout.
     */
    private ListView requestListView, responseListView;
    /**
     * Rebuilt from scratch on every initView call, so a refresh never appends duplicates.
     */
    private List<SystemMessage> requestMsgList;
    private List<SystemMessage> responseMsgList;

    @Override
    public void init() {
        List<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 100);
        // initViewPager must run first, because initView sets adapters on the list views that it
        // creates.
        initViewPager();
        initView();
        setTitle("好友请求");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The progress dialog is shown and dismissed within this one synchronous pass.
        progressDialog.show();
        requestMsgList = new ArrayList<>();
        responseMsgList = new ArrayList<>();
        // Blocking query of the first 100 stored system messages from offset 0; messages beyond
        // that are not shown.
        List<SystemMessage> msgs = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 100);
        AddFriendNotify data;
        // Maps each requester account to the first request kept for it during this pass.
        HashMap<String, SystemMessage> SystemMessagesTemp = new HashMap<>();
        for (SystemMessage msg : msgs) {
            // Only AddFriend messages with an attachment are sorted; other types, and events not
            // matched below, are left in the store and not shown.
            if (msg.getType() == SystemMessageType.AddFriend) {
                data = (AddFriendNotify) msg.getAttachObject();
                if (data != null) {
                    // 对方直接加你为好友
                    if (data.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                        responseMsgList.add(msg);
                    }
                    // 对方通过了你的好友验证请求
                    else if (data.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                        responseMsgList.add(msg);
                    }
                    // 对方拒绝了你的好友验证请求
                    else if (data.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                        responseMsgList.add(msg);
                    }
                    // 对方请求添加好友，同一账号只保留一条，重复的删除
                    else if (data.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        // Keeps the first request met for each account in query order and deletes
                        // the later ones from the store. For example, requests from account A at
                        // positions 2 and 5 keep 2 and delete 5, so A shows once now and after a
                        // refresh.
                        if (SystemMessagesTemp.get(msg.getFromAccount()) == null) {
                            requestMsgList.add(msg);
                            SystemMessagesTemp.put(msg.getFromAccount(), msg);
                        } else {
                            NIMClient.getService(SystemMessageService.class).deleteSystemMessage(msg.getMessageId());
                        }
                    }

                }
            }
        }
        // New adapters on every call rather than updating the previous ones.
        requestListView.setAdapter(new NotificationAdapter(requestMsgList));
        responseListView.setAdapter(new NotificationAdapter(responseMsgList));
        progressDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(MessageEvent event) {
        // Other event types are ignored here.
        if (event.type == EventConstant.REFRESH_SYSTEM_MESSAGER) {
            initView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initViewPager() {
        mInflater = LayoutInflater.from(this);
        // Both pages inflate the same layout with no parent, and each yields its own list_view.
        view1 = mInflater.inflate(R.layout.page_view, null);
        view2 = mInflater.inflate(R.layout.page_view, null);

        requestListView = (ListView) view1.findViewById(R.id.list_view);
        responseListView = (ListView) view2.findViewById(R.id.list_view);

        mViewList.add(view1);
        mViewList.add(view2);
        // Titles line up with mViewList: index 0 is the incoming-requests page, index 1 the
        // replies page.
        mTitleList.add("好友请求");
        mTitleList.add("我的请求");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(mViewList, mTitleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // Posted so the margins are applied after the tab layout has created its tab views.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 26, 26);
            }
        });
    }

    // 通过反射设置 tab 的左右外边距，以调整下划线宽度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Depends on the private field name slidingTabIndicator (support 28). If the field is absent, tabStrip stays null
        // and setAccessible throws NullPointerException.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density, truncating the result: 26 dip at
        // density 2.0 gives 52 px, and at 1.5 gives 39 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so only the margins decide the inset.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs share the strip equally; the margins then
            // shrink each tab view, which narrows the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
