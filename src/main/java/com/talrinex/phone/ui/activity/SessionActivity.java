package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.NoScrollViewPager;
import com.talrinex.phone.ui.fragment.PullListFragment;

import java.util.List;

public class SessionActivity extends BaseActivity {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.v_message_tip)
    View vMessageTip;
    @BindView(R.id.v_message_line)
    View vMessageLine;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.tv_pull)
    TextView tvPull;
    @BindView(R.id.v_pull_tip)
    View vPullTip;
    @BindView(R.id.v_pull_line)
    View vPullLine;
    @BindView(R.id.rl_pull)
    RelativeLayout rlPull;
    @BindView(R.id.vp_session)
    NoScrollViewPager vpSession;
    private PullListFragment mPullListFragment;
    private RecentContactsFragment mCurrent;
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            initMessage();
        }
    };

    @Override
    public void init() {
        initMessage();
        initMessageObserve();
        boolean toTwo = getIntent().getBooleanExtra("toTwo", false);
        vpSession.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        if (toTwo) {
            initTitle(false);
            vpSession.setCurrentItem(1);
        }
    }

    public void setToFirst() {
        if (vpSession != null) {
            vpSession.setCurrentItem(0);
        }
    }

    public void initMessage() {
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (count > 0) {
            vMessageTip.setVisibility(View.VISIBLE);
        } else {
            vMessageTip.setVisibility(View.INVISIBLE);
        }
    }

    public void setPullVisible(boolean isVisible) {
        vPullTip.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void initMessageObserve() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        String reaults[] = {"消息", "通知"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return reaults.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return reaults[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (position) {
                case 0:
                    if (mCurrent == null) {
                        mCurrent = new RecentContactsFragment();
                    }
                    f = mCurrent;
                    break;
                case 1:
                    if (mPullListFragment == null) {
                        mPullListFragment = new PullListFragment();
                    }
                    f = mPullListFragment;
                    break;
                default:
                    f = mCurrent;
                    break;
            }
            return f;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SessionActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean toTwo) {
        Intent i = new Intent(context, SessionActivity.class);
        i.putExtra("toTwo", toTwo);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_session;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_message, R.id.rl_pull, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                initTitle(true);
                vpSession.setCurrentItem(0);
                break;
            case R.id.rl_pull:
                initTitle(false);
                vpSession.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initTitle(boolean isFirst) {
        tvMessage.setTextColor(ContextCompat.getColor(this, isFirst ? R.color.black_30 : R.color.youhui_hui));
        tvPull.setTextColor(ContextCompat.getColor(this, !isFirst ? R.color.black_30 : R.color.youhui_hui));
        tvMessage.setTypeface(Typeface.defaultFromStyle(isFirst ? Typeface.BOLD : Typeface.NORMAL));
        tvPull.setTypeface(Typeface.defaultFromStyle(!isFirst ? Typeface.BOLD : Typeface.NORMAL));
        vMessageLine.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
        vPullLine.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
    }

}
