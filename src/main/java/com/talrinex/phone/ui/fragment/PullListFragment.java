/*
 * Shows the locally stored push messages in a list, tracks how many are unread and lets the user
 * select, mark read or delete them in an edit mode. initView loads rows through DaoUtil and wraps
 * them in PullListBean objects that live in one list shared with the adapter; every change mutates
 * that list and then hands it back through setNewData. A read value of "1" means unread, and
 * mReadSize counts those so that topRedShow can tell the host SessionActivity whether to show its
 * dot. Sticky MessageEvents flow both ways: incoming events add or open messages, and outgoing
 * ones report reads and deletions. The bottom buttons' label text doubles as state, because "全部已读"
 * and "全部删除" mean that nothing is selected.
 */
package com.talrinex.phone.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.PullListAdapter;
import com.talrinex.phone.api.module.PullListBean;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.greenDao.DaoUtil;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.SessionActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.ToLivingUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullListFragment extends BaseStatus2Fragment {
  /**
   * Set in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  @BindView(R.id.rv_pull_list)
  RecyclerView rvPullList;
  @BindView(R.id.tv_bottom_left)
  TextView tvBottomLeft;
  @BindView(R.id.tv_bottom_right)
  TextView tvBottomRight;
  @BindView(R.id.v_bottom_line)
  View vBottomLine;
  @BindView(R.id.ll_bottom_content)
  LinearLayout llBottomContent;
  @BindView(R.id.tv_top_text)
  TextView tvTopText;
  @BindView(R.id.status_layout)
  StatusLayout statusLayout;

  /**
   * The list the adapter displays. Each change edits it in place and then passes it to setNewData
   * to redraw.
   */
  private List<PullListBean> mPullListBeans;
  private PullListAdapter mPullListAdapter;
  /**
   * Edit mode, toggled by changButtonShow. While true, tapping a row toggles its selection instead
   * of opening it.
   */
  private boolean mIsChange;
  private List<PullMessage> mPullMessages;
  /**
   * Only used to seed mReadSize with the number of unread rows in the store.
   */
  private List<PullMessage> mPullMessageList;
  /**
   * Unread count. It is decremented once per message that goes from "1" to "0", reset to 0 by
   * read-all and delete-all, and topRedShow checks whether it is above 0.
   */
  private int mReadSize = 0;
  /**
   * Rebuilt from the beans' select flags by initBottomStyle; readMessage and deleteNotity act on
   * its contents.
   */
  private List<PullListBean> mPullSelctListBeans;//选中的消息

  @Override
  public int getlayoutId() {
    return R.layout.fragment_pull_list;
  }

  @Override
  public void onReloadData() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding happens here, before onViewCreated, because initView already uses the bound views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
    // Registration comes after initView because a sticky subscriber receives pending sticky events
    // during register, and those handlers need the list and adapter to exist.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only a sticky pull-list event is cleared, so sticky events meant for other subscribers stay.
    MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
    if (stickyEvent != null && (stickyEvent.type == EventConstant.GET_PULL_MESSAGE
        || stickyEvent.type == EventConstant.OPEN_PULL_MESSAGE)) {
      EventBus.getDefault().removeStickyEvent(stickyEvent);
    }
  }

  /**
   * Runs on the main thread because it updates views. It is sticky, so a message posted before
   * this fragment registered is still applied.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onMessageEvent(MessageEvent event) {
    if (event.type == EventConstant.GET_PULL_MESSAGE) {
      PullMessage pullMessage = new Gson().fromJson(event.message, PullMessage.class);
      PullListBean pullListBean = new PullListBean(pullMessage);
      // A message that arrives during edit mode gets the edit style so it matches the other rows.
      if (mIsChange) {
        pullListBean.setChange(true);
      }
      // Duplicates are detected by messageId. If the id is already listed, nothing changes and the
      // unread count is untouched; the loop keeps scanning after a match.
      boolean hasName = false;
      for (PullListBean pullMessageTemp : mPullListBeans) {
        if (pullMessageTemp.getMessageId().equals(pullListBean.getMessageId())) {
          hasName = true;
        }
      }
      if (!hasName) {
        mPullListBeans.add(0, pullListBean);
        mPullListAdapter.setNewData(mPullListBeans);
        // The count rises by one for every added message, whatever the new bean's read value is.
        mReadSize++;
        if (mPullListBeans.size() > 0) {
          statusLayout.hideStatusView();
        }
        topRedShow();
        // The left button gets the active colour because a new message has just been added.
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
      }
    } else if (event.type == EventConstant.OPEN_PULL_MESSAGE) {
      PullMessage pullMessage = new Gson().fromJson(event.message, PullMessage.class);
      for (PullListBean pullMessageTemp : mPullListBeans) {
        if (pullMessage.getMessageId().equals(pullMessageTemp.getMessageId())) {
          // Only a row still marked "1" is changed, so a repeated open event for the same message
          // cannot lower the count twice.
          if ("1".equals(pullMessageTemp.getRead())) {
            pullMessageTemp.setRead("0");
            mReadSize--;
            mPullListAdapter.setNewData(mPullListBeans);
          }
        }
      }
      topRedShow();
    }

  }

  private void initView() {
    mPullMessages = new ArrayList<>(16);
    mPullMessages = DaoUtil.queryAll(getActivity());
    mPullMessageList = DaoUtil.queryAllUnread(getActivity());
    // If the query yields null, mReadSize keeps its initial 0.
    if (mPullMessageList != null) {
      mReadSize = mPullMessageList.size();
    }
    statusLayout.setHint("暂无通知消息!");
    mPullSelctListBeans = new ArrayList<>(16);
    rvPullList.setLayoutManager(new LinearLayoutManager(getContext()));
    mPullListBeans = new ArrayList<>(16);
    for (int i = 0; i < mPullMessages.size(); i++) {
      PullListBean pullListBean = new PullListBean(mPullMessages.get(i));
      mPullListBeans.add(pullListBean);
    }

    mPullListAdapter = new PullListAdapter(mPullListBeans);

    //编辑中选择接口
    mPullListAdapter.setItemSelectInterface(new PullListAdapter.ItemSelectInterface() {
      @Override
      public void ivSelect(PullListBean pullListBean) {
        toSelect(pullListBean);
      }
    });

    // Outside edit mode, an unread row is marked read, counted down and announced as a sticky
    // HAS_OPEN_PULL_MESSAGE carrying the message JSON. Then the list is redrawn and the message's
    // action runs. A row that is already read skips straight to the redraw and action.
    mPullListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mIsChange) {
          toSelect(mPullListBeans.get(position));
        } else {
          if ("1".equals(mPullListBeans.get(position).getRead())) {
            mPullListBeans.get(position).setRead("0");
            mReadSize--;
            topRedShow();
            String pullMessage = new Gson().toJson(mPullListBeans.get(position).getPullMessage());
            EventBus.getDefault().postSticky(new MessageEvent(pullMessage, EventConstant.HAS_OPEN_PULL_MESSAGE));
          }
          mPullListAdapter.setNewData(mPullListBeans);
          onClickPull(mPullListBeans.get(position).getPullMessage());
        }
      }
    });
    rvPullList.setAdapter(mPullListAdapter);
    topRedShow();

  }

  /**
   * 选择
   */
  private void toSelect(PullListBean pullMessage) {
    // Rows are matched by messageId rather than by reference, and every row with that id is
    // toggled.
    for (int i = 0; i < mPullListBeans.size(); i++) {
      PullListBean pullListBean = mPullListBeans.get(i);
      if (pullListBean.getMessageId().equals(pullMessage.getMessageId())) {
        mPullListBeans.get(i).setSelect(!pullListBean.isSelect());
      }
    }

    // The selection list and the button labels are recomputed before the redraw so they agree with
    // the new flags.
    initBottomStyle();
    mPullListAdapter.setNewData(mPullListBeans);
  }

  private void onClickPull(PullMessage pullMessage) {
    // TextUtils.isEmpty covers both null and "", so a message with no type does nothing.
    if (TextUtils.isEmpty(pullMessage.getType())) {
      return;
    }
    // Any type other than "1", "2" or "3" falls through with no action.
    switch (pullMessage.getType()) {
      case "0":
        //0 无
        break;
      case "1":
        //1.跳转到固定页面
        initAutoType(pullMessage, getActivity());
        break;
      case "2":
        //2 跳转到课程详情
        CourseInfoActivity.start(mContext, pullMessage.getCourseId());
        break;
      case "3":
        //3 加载网页
        WebViewActivity.start(getActivity(), pullMessage.getUrl(), "最新活动");
        break;
    }
  }

  /**
   * Non-cancellable confirm dialog. OK dismisses it and deletes. Cancel dismisses it, and if the
   * right label still reads "全部删除" it also clears the select flags that onViewClicked set on every
   * row just before showing the dialog.
   */
  private void showExitAlert() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setCancelable(false);
    final View view = getLayoutInflater().inflate(R.layout.alert_dialog_notify, null);
    builder.setView(view);
    AlertDialog dialog = builder.create();
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
    View tvOk = view.findViewById(R.id.tv_ok);
    View tvCancel = view.findViewById(R.id.tv_cancel);

    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        deleteNotity();
      }
    });

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        if ("全部删除".equals(tvBottomRight.getText().toString())) {
          for (int i = 0; i < mPullListBeans.size(); i++) {
            mPullListBeans.get(i).setSelect(false);
          }
          mPullListAdapter.setNewData(mPullListBeans);
        }
      }
    });
    //背景透明
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.show();
  }

  /**
   * 1.跳转固定页面处理
   */
  private void initAutoType(PullMessage pullMessage, Context context) {

    // functionPage "0" to "2" post the value as a sticky tab index and finish the host activity;
    // "3" to "6" open other screens; any other value does nothing.
    if (TextUtils.isEmpty(pullMessage.getFunctionPage())) {
      return;
    }
    switch (pullMessage.getFunctionPage()) {
      case "0":
        // Posted as sticky so a subscriber that registers after this activity finishes still
        // receives the tab index.
        EventBus.getDefault().postSticky(new MessageEvent("0", EventConstant.HOME_TAB_SELECT));
        getActivity().finish();
        break;
      case "1":
        EventBus.getDefault().postSticky(new MessageEvent("1", EventConstant.HOME_TAB_SELECT));
        getActivity().finish();
        break;
      case "2":
        EventBus.getDefault().postSticky(new MessageEvent("2", EventConstant.HOME_TAB_SELECT));
        getActivity().finish();
        break;
      case "3":
        //直播间
        ToLivingUtils utils = new ToLivingUtils(getActivity());
        utils.toLivingRoom(pullMessage.getCourseId(), pullMessage.getClassId());
        break;
      case "4":
        //作业
        if (!SPUtils.getIsLogin()) {
          LoginMainActivity.start(mContext);
        } else {
          // The URL is the Constant.webUnbind base plus the homework path, with the class id as
          // the id query parameter.
          String url = Constant.webUnbind + "i/homework/chapterHomework?id=" + pullMessage.getClassId();
          WebViewForHomeWorkActivity.start(mContext, url, "");
        }
        break;
      case "5":
        //订单列表
        MyFlutterActivity.startFlutterActivity(getActivity(), "ORDER_LIST", null);
        break;
      case "6":
        ((SessionActivity) getActivity()).setToFirst();
        break;
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistering here pairs with the registration in onViewCreated, so no event reaches the
    // handlers after the views are unbound.
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  @OnClick({R.id.tv_bottom_left, R.id.tv_bottom_right, R.id.tv_top_text})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_top_text:
        changButtonShow();
        break;
      case R.id.tv_bottom_left:
        readMessage();
        break;
      case R.id.tv_bottom_right:
        // The "全部删除" label means nothing is selected, so every row is marked selected first and
        // the list shows what the dialog will delete. The dialog opens in either case.
        if ("全部删除".equals(tvBottomRight.getText().toString())) {
          for (int i = 0; i < mPullListBeans.size(); i++) {
            mPullListBeans.get(i).setSelect(true);
          }
          mPullListAdapter.setNewData(mPullListBeans);
        }
        showExitAlert();
        break;
    }
  }

  /**
   * Both directions call setChangeStyle, which clears every select flag, so no selection survives
   * a switch of mode.
   */
  private void changButtonShow() {
    if (mIsChange) {
      mIsChange = false;
      llBottomContent.setVisibility(View.GONE);
      vBottomLine.setVisibility(View.GONE);
      tvTopText.setText("编辑");
      setChangeStyle(false);
    } else {
      mIsChange = true;
      llBottomContent.setVisibility(View.VISIBLE);
      vBottomLine.setVisibility(View.VISIBLE);
      tvTopText.setText("取消");
      tvBottomLeft.setText("全部已读");
      //判断是否全部已读
      int size = 0;
      for (PullListBean pullMessage : mPullListBeans) {
        if ("1".equals(pullMessage.getRead())) {
          size++;
        }
      }
      // For example, with three rows all read, size stays 0 and "全部已读" is shown greyed.
      if (size == 0) {
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.youhui_hui));
      } else {
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
      }
      tvBottomRight.setText("全部删除");
      setChangeStyle(true);
    }
    mPullListAdapter.setNewData(mPullListBeans);
  }

  /**
   * 全部或选中消息设为已读
   */
  private void readMessage() {
    // The label decides the scope. "全部已读" marks every row read, posts ALL_PULL_MESSAGE with "0"
    // and zeroes the count. Any other label applies only to the selected rows, and each one that
    // was unread is counted down and posted on its own.
    if ("全部已读".equals(tvBottomLeft.getText().toString())) {
      for (int i = 0; i < mPullListBeans.size(); i++) {
        if ("1".equals(mPullListBeans.get(i).getRead())) {
          mPullListBeans.get(i).setRead("0");
        }
      }
      tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.youhui_hui));
      EventBus.getDefault().postSticky(new MessageEvent("0", EventConstant.ALL_PULL_MESSAGE));
      mReadSize = 0;
    } else {
      // With nothing selected the method returns before the redraw and the dot update.
      if (mPullSelctListBeans.size() == 0) {
        return;
      }
      //选中消息设置已读
      for (PullListBean pullMessage : mPullSelctListBeans) {
        for (int i = 0; i < mPullListBeans.size(); i++) {
          if (pullMessage.getMessageId().equals(mPullListBeans.get(i).getMessageId())) {
            if ("1".equals(mPullListBeans.get(i).getRead())) {
              mPullListBeans.get(i).setRead("0");
              mReadSize--;
              String pullMessage1 = new Gson().toJson(mPullListBeans.get(i).getPullMessage());
              EventBus.getDefault().postSticky(new MessageEvent(pullMessage1, EventConstant.HAS_OPEN_PULL_MESSAGE));
            }
          }
        }
      }

      // The count is dropped from the label because none of the selected rows remain unread.
      tvBottomLeft.setText("已读");
      tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.youhui_hui));
    }
    mPullListAdapter.setNewData(mPullListBeans);
    topRedShow();
  }

  /**
   * 删除消息
   */
  private void deleteNotity() {
    // With nothing selected, the whole list is emptied, the empty view is shown, the host's dot is
    // hidden and ALL_PULL_MESSAGE is posted with "1" (readMessage posts "0" for read-all).
    if ("全部删除".equals(tvBottomRight.getText().toString())) {
      mPullListBeans.clear();
      mReadSize = 0;
      statusLayout.showStatusView(LoadEnum.DATA);
      ((SessionActivity) getActivity()).setPullVisible(false);
      EventBus.getDefault().postSticky(new MessageEvent("1", EventConstant.ALL_PULL_MESSAGE));
    } else {
      //选中消息全部删除
      for (PullListBean pullMessage : mPullSelctListBeans) {
        for (int i = 0; i < mPullListBeans.size(); i++) {
          if (pullMessage.getMessageId().equals(mPullListBeans.get(i).getMessageId())) {
            PullMessage message = mPullListBeans.get(i).getPullMessage();
            String pullMessage1 = new Gson().toJson(message);
            EventBus.getDefault().postSticky(new MessageEvent(pullMessage1, EventConstant.HAS_OPEN_PULL_MESSAGE));

            DaoUtil.deleteData(mPullListBeans.get(i).getMessageId(), getActivity());
            if ("1".equals(mPullListBeans.get(i).getRead())) {
              mReadSize--;
            }
            mPullListBeans.remove(i);
            // The index steps back because remove shifts the later beans down. In a list of five,
            // removing index 2 moves the old index 3 into slot 2, which must be checked next.
            i--;
          }
        }
      }
      // topRedShow shows the empty view if nothing is left. initBottomStyle rebuilds the selection
      // without the deleted beans, so the labels return to the "全部" forms.
      topRedShow();
      initBottomStyle();
    }

    mPullListAdapter.setNewData(mPullListBeans);
  }

  /**
   * 判断是否显示上面红点
   */
  private void topRedShow() {
    // An empty list always shows the empty view and hides the host's dot, whatever mReadSize
    // holds.
    if (mPullListBeans.size() == 0) {
      statusLayout.showStatusView(LoadEnum.DATA);
      ((SessionActivity) getActivity()).setPullVisible(false);
    } else {
      if (mReadSize > 0) {
        ((SessionActivity) getActivity()).setPullVisible(true);
      } else {
        ((SessionActivity) getActivity()).setPullVisible(false);
      }
    }
  }

  /**
   * 设置显示和初始化
   */
  private void setChangeStyle(boolean ischange) {
    // Every bean is reset to unselected in both directions.
    for (PullListBean pullListBean : mPullListBeans) {
      pullListBean.setChange(ischange);
      pullListBean.setSelect(false);
    }
  }

  /**
   * Rebuilds mPullSelctListBeans from the select flags and counts unread beans in the whole list
   * (readSize) and among the selected ones (size). For example, with three selected of which two
   * are unread, the labels become "已读(2)" in the active colour and "删除(3)". With none selected,
   * the labels fall back to "全部已读" and "全部删除", and the left one is greyed when readSize is 0.
   */
  private void initBottomStyle() {
    mPullSelctListBeans.clear();
    int size = 0;
    int readSize = 0;
    for (PullListBean pullMessage : mPullListBeans) {
      //初始化下方按钮
      if (pullMessage.isSelect()) {
        mPullSelctListBeans.add(pullMessage);
      }
      if ("1".equals(pullMessage.getRead())) {
        readSize++;
      }
    }
    if (mPullSelctListBeans.size() > 0) {
      //选中消息
      for (PullListBean pullMessage : mPullSelctListBeans) {
        if ("1".equals(pullMessage.getRead())) {
          size++;
        }
      }
      if (size > 0) {//判断已读按钮
        tvBottomLeft.setText("已读" + "(" + size + ")");
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
      } else {
        tvBottomLeft.setText("已读");
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.youhui_hui));
      }
      tvBottomRight.setText("删除" + "(" + mPullSelctListBeans.size() + ")");
    } else {
      //没选中消息
      tvBottomLeft.setText("全部已读");
      tvBottomRight.setText("全部删除");
      if (readSize == 0) {
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.youhui_hui));

      } else {
        tvBottomLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
      }
    }
  }
}
