/*
 * Shows the in-progress video downloads passed in the fragment arguments, grouped by class title
 * and then by chapter title, as nested views inflated into expandContainer, and lets the user
 * start, pause, select and delete them. initData turns downloadingList into the datas groups, and
 * initView rebuilds every view from datas, so a change to downloadingList is followed by both
 * calls in that order. While building, initView caches each group's check icon, each chapter's
 * item check icons and each item's start/pause button. Edit mode, select-all and the top
 * start/pause-all button work through these caches and the select flags on items and groups.
 * Downloads run through PolyvDownloaderManager, and MyHandler's delayed messages update the
 * all-button label and rebuild the list about a second later, after the downloaders have changed
 * state.
 */
package com.talrinex.phone.polyv.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.customview.TzAlertDialog;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.DownLoadChapter;
import com.talrinex.phone.polyv.bean.DownloadClass;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.DownloadEvent;
import com.talrinex.phone.polyv.common.MyDownloadListener;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.DownloadingActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在下载
 */
public class DownLoadingFragment2 extends BaseFragment {

	/**
	 * Made visible by showEmptyView, which also hides expandContainer, when no download is left.
	 */
	@BindView(R.id.downloading_empty)
	public LinearLayout downloading_empty;
	@BindView(R.id.expand_container)
	public LinearLayout expandContainer;
	/**
	 * Source list read from the arguments in onCreate; deletion and downloadSuccess remove items
	 * from it before regrouping with initData.
	 */
	public List<PolyvDownloadInfo> downloadingList;
	@BindView(R.id.llayout_set_all)
	LinearLayout llayout_set_all;
	@BindView(R.id.tv_check_all)
	TextView tv_check_all;
	@BindView(R.id.iv_set_icon)
	ImageView iv_set_icon;

	/**
	 * Groups built by initData in reversed order; a group's index here is the group position used
	 * as the groupImgs key and as the prefix of childImgs keys.
	 */
	private List<DownloadClass> datas = new ArrayList<>();
	private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
	private LayoutInflater inflater;
	@BindView(R.id.llayout_bottom)
	public LinearLayout llayout_bottom;
	@BindView(R.id.tv_delete_download)
	public TextView tv_delete_download;
	@BindView(R.id.tv_wait_download)
	public TextView tv_wait_download;
	@BindView(R.id.tv_start_download)
	public TextView tv_start_download;
	@BindView(R.id.tv_set_all)
	TextView tv_set_all;
	/**
	 * Items picked in edit mode; adds are guarded by contains so each item appears once, which
	 * updateSelectionViews relies on when it compares sizes. downloadAll, stopAll and
	 * deleteDownload act on this list.
	 */
	private List<PolyvDownloadInfo> selectList = new ArrayList<>();
	/**
	 * Group check icons keyed by the group's index in datas, filled by initView.
	 */
	private HashMap<Integer, ImageView> groupImgs = new HashMap<>();
	/**
	 * 组对应的展开箭头图标
	 */
	private ArrayList<ImageView> groupIrror = new ArrayList<>();
	/**
	 * 组内所有的子对应的check
	 */
	private HashMap<String, List<ImageView>> childImgs = new HashMap<>();
	/**
	 * 下载缓存按钮集合
	 */
	private ArrayList<TextView> downLoadBt = new ArrayList<>();
	/**
	 * Set when a network check returns state 0, for which the code shows the no-network toast;
	 * click handlers recheck and clear it once a network is back. While it is true,
	 * blueStateChange does nothing.
	 */
	private boolean isCurNoNetWork = false;
	/**
	 * Gets every downloader handleInnerList touches, on each rebuild, so onDestroy can detach
	 * their speed listeners.
	 */
	private List<PolyvDownloader> downloaderList = new ArrayList<>();
	/**
	 * Posts the delayed 1, 3 and 4 messages; onDestroy clears and nulls it.
	 */
	private MyHandler myHandler;
	/**
	 * setGroupExpand shows navDown (download_top_icon) while a group is open and navUp
	 * (download_down_icon) while it is closed.
	 */
	private Drawable navDown;
	private Drawable navUp;
	/**
	 * Mobile-download permission read once in onCreate for the all-button; the per-item button
	 * rereads it on each click.
	 */
	private boolean mMobileNetwork;
	/**
	 * Edit mode flag set by showEditList and reset to false by every initView.
	 */
	private boolean isEdit = false;
	/**
	 * The speed listener saves speeds only while this is false; it starts true and is toggled by
	 * onResume and onPause.
	 */
	public Boolean isOnPause = true;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must be present with this key, since the bundle is dereferenced without a
		// check; the cast is unchecked.
		downloadingList = (List<PolyvDownloadInfo>) bundle.getSerializable("downloadinglist");

		mMobileNetwork = SPUtils.getConfigBoolean("mobile_network", false);
		// Network state 0 is the no-network case here; state 2 is the mobile case shown in the
		// data-usage dialog.
		if (NetUtils.getNetWorkStates(getContext()) == 0) {
			isCurNoNetWork = true;
		}
		inflater = LayoutInflater.from(getContext());
		downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getContext());
		// The handler refers to this fragment only through a weak reference.
		myHandler = new MyHandler(this);

		navUp = getResources().getDrawable(R.mipmap.download_down_icon);

		// Both drawables need bounds before setBounds-dependent drawing, as the existing note
		// says; without them the arrow would not show.
		navUp.setBounds(0, 0, navUp.getMinimumWidth(), navUp.getMinimumHeight());//必须设置图片大小，否则不显示

		navDown = getResources().getDrawable(R.mipmap.download_top_icon);

		navDown.setBounds(0, 0, navDown.getMinimumWidth(), navDown.getMinimumHeight());//必须设置图片大小，否则不显示

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initData runs before initView because initView builds views only from datas.
		datas.clear();
		initData();
		initView();
	}

	/**
	 * Handles the top start-all/pause-all button, choosing the action from its current label.
	 */
	@OnClick(R.id.llayout_set_all)
	public void OnSetAllClick() {

		// Ignored in edit mode.
		if (isEdit) {
			return;
		}

		// A stale no-network flag is rechecked: still no network shows a toast and stops;
		// otherwise the flag clears and the bar turns blue.
		if (isCurNoNetWork) {
			if (NetUtils.getNetWorkStates(mContext) == 0) {
				ToastUtils.showShort("当前没有网络可用，请检查网络");
				return;
			} else {
				isCurNoNetWork = false;
				if (!isEdit) {
					blueStateChange();
				}
			}
		}
		CountUtils.addAppCount(mContext, AppCountEnum.C10040);
		// The progress dialog is dismissed by message 1, sent below, which also rebuilds the list.
		progressDialog.show();
		String allText = tv_set_all.getText().toString();
		if ("全部开始".equals(allText)) {
			// On mobile data (state 2) without the mobile preference, starting waits for the user
			// to confirm; cancelling only closes the dialog.
			if (NetUtils.getNetWorkStates(mContext) == 2 && !mMobileNetwork) {
				final SelectDialog customDialog = new SelectDialog(mContext, R.style.CustomDialog);
				customDialog.setTitle("网络提示");
				customDialog.setContent("您当前处于2G/3G/4G网络下,观看缓存视频会消耗您的运营商流量,请确定后操作.");
				customDialog.setSureText("确定下载");
				customDialog.setOnNegateListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						customDialog.dismiss();
					}
				});
				customDialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						customDialog.dismiss();
						startAllDown();
					}
				});
				customDialog.show();
			} else {
				startAllDown();
			}
		} else {
			// Message 4 sets the label back to start after one second while all downloads are
			// stopped.
			myHandler.sendEmptyMessageDelayed(4, 1000);
			PolyvDownloaderManager.stopAll();
		}
		// Sent on every path, including the confirmation dialog, so the dialog closes and the list
		// rebuilds after one second whatever the user picks; startAllDown sends its own second
		// message 1.
		myHandler.sendEmptyMessageDelayed(1, 1000);

	}

	/**
	 * show dl all start ui  开始改为暂停
	 */
	public void showAllStartUi(boolean shot) {
		// Tag 1 means running (label pause-all) and tag 0 means stopped (label start-all);
		// initAllDownlaodBtStatus and checkAllDownlaodBtStatus read this tag.
		if (shot) {
			tv_set_all.setText("全部暂停");
			tv_set_all.setTag(1);
			iv_set_icon.setImageResource(R.mipmap.download_stop_press);
		} else {
			tv_set_all.setText("全部开始");
			tv_set_all.setTag(0);
			iv_set_icon.setImageResource(R.mipmap.start_download_press);
		}

	}

	/**
	 * start dl all 全部开始
	 */
	private void startAllDown() {
		// Message 3 switches the label to pause-all after one second, then message 1 rebuilds so
		// each row shows its downloader's new state.
		myHandler.sendEmptyMessageDelayed(3, 1000);
		PolyvDownloaderManager.startAll(getActivity());
		myHandler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * 灰色状态变换
	 */

	public void grayStateChange() {
		// Reads the label so the grey icon matches the current start or pause action.
		String text = tv_set_all.getText().toString();
		tv_set_all.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
		llayout_set_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.download_top_gray));
		if ("全部开始".equals(text)) {
			iv_set_icon.setImageResource(R.mipmap.start_download_icon);
		} else {
			iv_set_icon.setImageResource(R.mipmap.download_stop_normal);
		}

	}

	/**
	 * 蓝色状态
	 */
	public void blueStateChange() {
		// Does nothing while no network is flagged, so the grey look stays until the flag clears.
		if (isCurNoNetWork) {
			return;
		}
		String text = tv_set_all.getText().toString();
		tv_set_all.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
		llayout_set_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.download_top_bg));
		if ("全部开始".equals(text)) {
			iv_set_icon.setImageResource(R.mipmap.start_download_press);
		} else {
			iv_set_icon.setImageResource(R.mipmap.download_stop_press);
		}
	}

	/**
	 * Returns false and changes nothing when there are no groups; otherwise sets edit mode and
	 * shows or hides every check icon, the bottom bar, the arrows and the per-item buttons, then
	 * returns true. selectList is left as it is.
	 */
	public boolean showEditList(boolean showEidt) {
		//判空
		if (datas == null || datas.size() == 0) {
			return false;
		} else {
			isEdit = showEidt;
			//控制底部布局显示隐藏
			if (showEidt) {
				llayout_bottom.setVisibility(View.VISIBLE);
			} else {
				llayout_bottom.setVisibility(View.GONE);
			}
			//控制组
			//控制组中的check
			setGroupImgVisible(showEidt, 0);

			//控制子列表中的check
			setChildImgsChecked(-1, showEidt);

			//控制展开箭头
			if (groupIrror.size() > 0) {
				for (int i = 0; i < groupIrror.size(); i++) {
					if (groupIrror.get(i) != null) {
						if (showEidt) {
							groupIrror.get(i).setVisibility(View.GONE);
						} else {
							groupIrror.get(i).setVisibility(View.VISIBLE);
						}
					}
				}
			}

			// The per-item start/pause buttons hide in edit mode, so a tap on a row only toggles
			// its selection.
			if (downLoadBt.size() > 0) {
				for (int i = 0; i < downLoadBt.size(); i++) {
					if (isEdit) {
						downLoadBt.get(i).setVisibility(View.GONE);
					} else {
						downLoadBt.get(i).setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return true;
	}

	/**
	 * check all listener
	 */
	@OnClick(R.id.tv_check_all)
	public void onClickCheck() {
		// The label decides the action: "取消选择" means all are selected now, so this clears
		// everything.
		if (tv_check_all.getText().equals("取消选择")) {
			resetDataSelect(false);
			resetGroupSelect(false);
			// resetDataSelect(false) only clears flags, so selectList is emptied separately.
			selectList.clear();
			tv_check_all.setText("当前全选");
			setChildImgsChecked(-2, false);
			//控制组中的check   0不显示 1全部选中 -1全部不选中
			setGroupImgVisible(true, -1);
			tv_delete_download.setText("删除");
			grayColor();
		} else {
			// Cleared first because resetDataSelect(true) appends every item without checking;
			// with 3 items the delete label becomes "删除(3)".
			selectList.clear();
			resetGroupSelect(true);
			resetDataSelect(true);
			tv_delete_download.setText("删除(" + selectList.size() + ")");
			tv_check_all.setText("取消选择");
			setChildImgsChecked(-2, true);
			setGroupImgVisible(true, 1);
			lightColor();
		}
	}


	/**
	 * 初始化列表视图
	 */
	private void initView() {
		((DownloadingActivity) getActivity()).revertView(downloadingList.size());

		// The bottom bar starts hidden with a plain delete label, matching the reset below.
		tv_delete_download.setText("删除");
		llayout_bottom.setVisibility(View.GONE);

		// Colours the top button from the network flag.
		if (isCurNoNetWork) {
			grayStateChange();
		} else {
			blueStateChange();
		}

		// Every rebuild clears the view caches and selectList and leaves edit mode. The select
		// flags on the items and groups are reset too, as they drive the check icons in handleInnerList.
		expandContainer.removeAllViews();
		groupImgs.clear();
		childImgs.clear();
		downLoadBt.clear();
		selectList.clear();
		resetDataSelect(false);
		resetGroupSelect(false);
		groupIrror.clear();
		isEdit = false;
		// One header view per group; a null group is skipped, but its index still counts, so keys
		// keep matching positions in datas.
		for (int index = 0; index < datas.size(); index++) {
			// Final copies are captured by the click listeners, which run after the loop.
			final int groupPositionF = index;
			final DownloadClass downloadClass = datas.get(index);
			if (downloadClass == null) {
				continue;
			}
			View groupView = inflater.inflate(R.layout.downloading_out_item, null);
			expandContainer.addView(groupView);
			final GroupViewHolder groupViewHolder = new GroupViewHolder();
			groupViewHolder.iv_group_irror = groupView.findViewById(R.id.iv_irror);
			groupViewHolder.tv_class_title = groupView.findViewById(R.id.tv_class_title);
			groupViewHolder.tv_prieo = groupView.findViewById(R.id.tv_prieo);
			groupViewHolder.iv_check = groupView.findViewById(R.id.iv_check);
			//此组下的所有数据
			groupViewHolder.group_container = groupView.findViewById(R.id.group_container);
			// Keyed by the index in datas so handleGroupIsCheck can look up this icon from a group
			// position.
			groupImgs.put(index, groupViewHolder.iv_check);
			groupIrror.add(groupViewHolder.iv_group_irror);
			// In edit mode a title tap selects or deselects the whole group: it flips the group
			// flag, every item's flag and its membership in selectList, the group icon and the
			// item icons under keys starting with this index plus "&", then refreshes the bottom
			// bar. Outside edit mode it opens or closes the group.
			groupViewHolder.tv_class_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if (isEdit) {
							if (downloadClass.isSelect()) {
								downloadClass.setSelect(false);
								for (int i = 0; i < downloadClass.getDownLoadChapter().size(); i++) {
									List<PolyvDownloadInfo> infos = downloadClass.getDownLoadChapter().get(i).getPolyvDownloadInfos();
									for (PolyvDownloadInfo polyvDownloadInfo : infos) {
										if (selectList.contains(polyvDownloadInfo)) {
											System.out.println("&&&& remove success!!");
											selectList.remove(polyvDownloadInfo);
										}
										polyvDownloadInfo.setSelect(false);
										groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
									}
								}
								setChildImgsChecked(groupPositionF, false);
							} else {
								downloadClass.setSelect(true);
								for (int i = 0; i < downloadClass.getDownLoadChapter().size(); i++) {
									List<PolyvDownloadInfo> infos = downloadClass.getDownLoadChapter().get(i).getPolyvDownloadInfos();
									for (PolyvDownloadInfo polyvDownloadInfo : infos) {
										if (!selectList.contains(polyvDownloadInfo)) {
											System.out.println("&&&& add success!!");
											selectList.add(polyvDownloadInfo);
										}
										polyvDownloadInfo.setSelect(true);
										groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_icon);
									}
								}
								setChildImgsChecked(groupPositionF, true);
							}
							updateSelectionViews();
						} else {
							setGroupExpand(groupViewHolder.group_container, groupViewHolder.iv_group_irror);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			});
			//处于编辑模式
			groupViewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if (isEdit) {
							if (downloadClass.isSelect()) {
								downloadClass.setSelect(false);
								for (int i = 0; i < downloadClass.getDownLoadChapter().size(); i++) {
									List<PolyvDownloadInfo> infos = downloadClass.getDownLoadChapter().get(i).getPolyvDownloadInfos();
									for (PolyvDownloadInfo polyvDownloadInfo : infos) {
										if (selectList.contains(polyvDownloadInfo)) {
											System.out.println("&&&& remove success!!");
											selectList.remove(polyvDownloadInfo);
										}
										polyvDownloadInfo.setSelect(false);
										groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
									}
								}
								setChildImgsChecked(groupPositionF, false);
							} else {
								downloadClass.setSelect(true);
								for (int i = 0; i < downloadClass.getDownLoadChapter().size(); i++) {
									List<PolyvDownloadInfo> infos = downloadClass.getDownLoadChapter().get(i).getPolyvDownloadInfos();
									for (PolyvDownloadInfo polyvDownloadInfo : infos) {
										if (!selectList.contains(polyvDownloadInfo)) {
											System.out.println("&&&& add success!!");
											selectList.add(polyvDownloadInfo);
										}
										polyvDownloadInfo.setSelect(true);
										groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_icon);
									}
								}
								setChildImgsChecked(groupPositionF, true);
							}
							updateSelectionViews();
						} else {
							setGroupExpand(groupViewHolder.group_container, groupViewHolder.iv_group_irror);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			});
			//非编辑模式下展开或收起
			groupViewHolder.iv_group_irror.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isEdit) {
						setGroupExpand(groupViewHolder.group_container, groupViewHolder.iv_group_irror);
					}
				}
			});

			final String classTitle = downloadClass.getClassTitle();
			groupViewHolder.tv_class_title.setText(classTitle);
			final String prieo = downloadClass.getPrieo();
			String teachingMethod = downloadClass.getTeachingMethod();
			String courseType = downloadClass.getCourseType();
			//添加期数的逻辑
			if ("8010".equals(teachingMethod) && "5310".equals(courseType)) {
				if (StringUtil.isEmpty(prieo)) {
					groupViewHolder.tv_prieo.setVisibility(View.GONE);
				} else {
					groupViewHolder.tv_prieo.setVisibility(View.VISIBLE);
					groupViewHolder.tv_prieo.setText(prieo + "期");
				}
			} else {
				groupViewHolder.tv_prieo.setVisibility(View.GONE);
			}
			//图标控制

			if (isEdit) {
				groupViewHolder.iv_check.setVisibility(View.VISIBLE);
				if (downloadClass.isSelect()) {
					groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_icon);
				} else {
					groupViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
				}
			} else {
				groupViewHolder.iv_check.setVisibility(View.GONE);
			}
			final List<DownLoadChapter> chapterList = downloadClass.getDownLoadChapter();
			// A group with no chapters keeps only its header.
			if (chapterList == null || chapterList.size() <= 0) continue;
			for (int childIndex = 0; childIndex < chapterList.size(); childIndex++) {
				final int chileIndexF = childIndex;
				final DownLoadChapter childItem = chapterList.get(childIndex);

				View childView = inflater.inflate(R.layout.downloading_chapter_item, null);
				groupViewHolder.group_container.addView(childView);
				final ChildViewHolder childViewHolder = new ChildViewHolder();
				childViewHolder.tv_chapter_title = childView.findViewById(R.id.tv_chapter_title);
				childViewHolder.listContainer = childView.findViewById(R.id.list_container);
				//填充数据
				String title = childItem.getTitle();
				childViewHolder.tv_chapter_title.setVisibility(View.VISIBLE);
				childViewHolder.tv_chapter_title.setText(title);

				// Builds this chapter's rows and registers their check icons under the key
				// "group&chapter".
				handleInnerList(childViewHolder.listContainer, childItem.getPolyvDownloadInfos(),
						groupPositionF, chileIndexF);

			}
		}
		// Run last, because it reads the tags set on the item buttons built above.
		initAllDownlaodBtStatus();
	}

	/**
	 * Toggles a group between open and closed and sets the arrow to match.
	 */
	private void setGroupExpand(LinearLayout listContainer, ImageView iv_irror) {
		if (listContainer.getVisibility() == View.VISIBLE) {
			listContainer.setVisibility(View.GONE);
			iv_irror.setImageDrawable(navUp);
		} else {
			listContainer.setVisibility(View.VISIBLE);
			iv_irror.setImageDrawable(navDown);
		}
	}

	/**
	 * Defaults the label to start-all, then switches to pause-all only if there is at least one
	 * item button and every button has tag 1. Tags [1,1,0] or no buttons keep start-all.
	 */
	private void initAllDownlaodBtStatus() {
		tv_set_all.setText("全部开始");
		tv_set_all.setTag(0);
		// Icons change only when a network is available, since the grey state sets its own icons.
		if (!isCurNoNetWork) {
			iv_set_icon.setImageResource(R.mipmap.start_download_press);
		}

		boolean allRunning = downLoadBt.size() > 0;
		for (int i = 0; i < downLoadBt.size(); i++) {
			TextView tvDown = downLoadBt.get(i);
			if (tvDown.getTag() == null || ((int) tvDown.getTag()) == 0) {
				allRunning = false;
				break;
			}
		}
		if (allRunning) {
			tv_set_all.setTag(1);
			tv_set_all.setText("全部暂停");
			if (!isCurNoNetWork) {
				iv_set_icon.setImageResource(R.mipmap.download_stop_press);
			}
		}
	}


	/**
	 * 处理数据
	 */
	private void initData() {
		// Rebuilds from scratch; with an empty list the empty view shows, the set-all bar hides
		// and datas stays empty, so initView builds nothing.
		datas.clear();
		if (downloadingList == null || downloadingList.size() == 0) {
			showEmptyView();
			((DownloadingActivity) getActivity()).setTitle();
			llayout_set_all.setVisibility(View.GONE);
			return;
		}
		//按班级筛选数据
		ArrayList<String> classNameList = new ArrayList<>();
		for (PolyvDownloadInfo downloadInfo : downloadingList) {
			//class title
			String classTitle = downloadInfo.getClassTitle();
			if (!classNameList.contains(classTitle)) {
				classNameList.add(classTitle);
				DownloadClass downloadClass = new DownloadClass(classTitle);
				downloadClass.setDownLoadChapter(new ArrayList<DownLoadChapter>());
				String duration = downloadInfo.getDuration();
				// The duration holds period, teaching method and course type joined by "-":
				// "12-8010-5310" sets all three, while "12" sets only the period, because split[1]
				// throws and the catch leaves the rest unset.
				String[] split = duration.split("-");
				try {
					downloadClass.setPrieo(split[0]);
					downloadClass.setTeachingMethod(split[1]);

					downloadClass.setCourseType(split[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}

				datas.add(downloadClass);
			}
		}
		//为每个班级建立章节
		for (int index = 0; index < downloadingList.size(); index++) {
			PolyvDownloadInfo downloadInfo = downloadingList.get(index);
			for (DownloadClass outItem : datas) {
				//是哪个大班
				String classTitle = downloadInfo.getClassTitle();
				//是哪个章节
				String chapterTitle = downloadInfo.getChapterTitle();
				if (classTitle != null && outItem != null && outItem.getClassTitle() != null) {
					if (classTitle.equals(outItem.getClassTitle())) {
						//当前大班的所有章节标题

						List<String> chapterList = outItem.getChapterTitle();
						if (!chapterList.contains(chapterTitle)) {
							chapterList.add(chapterTitle);
							DownLoadChapter item = new DownLoadChapter();
							item.setTitle(chapterTitle);
							item.setPolyvDownloadInfos(new ArrayList<PolyvDownloadInfo>());
							outItem.getDownLoadChapter().add(item);
						}
					}
				}

			}
		}

		//将视频放入对应章节
		for (int i = 0; i < downloadingList.size(); i++) {
			PolyvDownloadInfo downloadInfo = downloadingList.get(i);
			for (DownloadClass outItem : datas) {
				String classTitl1e = outItem.getClassTitle();
				List<DownLoadChapter> chapters = outItem.getDownLoadChapter();
				for (int a = 0; a < chapters.size(); a++) {
					String chapterTitle = chapters.get(a).getTitle();
					if (classTitl1e.equals(downloadInfo.getClassTitle()) && chapterTitle.equals(downloadInfo.getChapterTitle())) {
						outItem.getDownLoadChapter().get(a).getPolyvDownloadInfos().add(downloadInfo);
					}
				}

			}
		}
		// Reverses only the group order; chapters and items keep their first-seen order.
		Collections.reverse(datas);
	}


	private void showEmptyView() {
		downloading_empty.setVisibility(View.VISIBLE);
		expandContainer.setVisibility(View.GONE);

	}

	/**
	 * Sets every item's flag; when selecting it also appends each item to selectList without a
	 * duplicate check, and when deselecting it leaves selectList alone.
	 */
	private void resetDataSelect(boolean select) {
		for (int i = 0; i < downloadingList.size(); i++) {
			PolyvDownloadInfo info = downloadingList.get(i);
			info.setSelect(select);
			if (select) {
				selectList.add(info);
			}
		}
	}

	private void resetGroupSelect(boolean selectt) {
		for (DownloadClass downloadClass : datas) {
			downloadClass.setSelect(selectt);
		}
	}


	@Override
	public void onDestroy() {

		// Drops pending delayed messages so no rebuild runs on a destroyed fragment.
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
			myHandler = null;
		}
		// Removes the speed listeners set in setDownloadListener, which refer back to this
		// fragment.
		for (PolyvDownloader polyvDownloader : downloaderList) {
			polyvDownloader.setPolyvDownloadSpeedListener(null);
		}
		downloaderList.clear();

		EventBus.getDefault().unregister(this);
		// Removes all sticky events, including the success events posted by downloadSuccess.
		EventBus.getDefault().removeAllStickyEvents();
		super.onDestroy();
	}

	/**
	 * Views of one chapter block: its title and the container for its item rows.
	 */
	private class ChildViewHolder {
		TextView tv_chapter_title;
		LinearLayout listContainer;
	}

	/**
	 * Views of one group header, plus the container holding its chapter blocks.
	 */
	private class GroupViewHolder {
		ImageView iv_group_irror;
		TextView tv_class_title;
		TextView tv_prieo;
		ImageView iv_check;
		LinearLayout group_container;
	}

	//    底部按钮高亮
	private void lightColor() {

		// Used when at least one item is selected.
		tv_start_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue2));
		tv_wait_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_color));
		tv_delete_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.center_bottom_text_color_red));
	}

	//    删除视频资源和相关信息
	private void removeVideo(PolyvDownloadInfo downloadInfo) {
		// A null item is ignored; the task is removed by video id and bitrate.
		if (downloadInfo == null) {
			return;
		}
		PolyvUtils.deleteTask(getContext(), downloadInfo.getVid(), downloadInfo.getBitrate());
	}

	//    开始下载选中的视频
	public void downloadAll() {
		// Starts each selected item's downloader, looked up by video id and bitrate; the rows are
		// not redrawn here.
		if (selectList.size() == 0) {
			return;
		}
		for (int i = 0; i < selectList.size(); i++) {
			PolyvDownloadInfo downloadInfo = selectList.get(i);
			PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(),
					downloadInfo.getBitrate());
			downloader.start(getContext());
		}


	}

	//    从后往前依次暂停选中的视频
	public void stopAll(final int size) {
		// Stops the selected items one at a time from the last index to the first: each stop
		// callback calls this with the next lower index. With 3 selected it goes 2, 1, 0, then -1
		// returns. An index past the end, for example after selectList shrinks, is caught and ends
		// the chain.
		if (size < 0) {
			return;
		}
		try {
			PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(selectList.get(size).getVid(),
					selectList.get(size).getBitrate());
			// Set before stop() so the completion callback can continue the chain; it replaces any
			// stop listener already on that downloader.
			polyvDownloader.setPolyvDownloadStopListener(new DownloadStopListener() {
				@Override
				void stop() {
					int nextSize = size - 1;
					stopAll(nextSize);
				}
			});
			polyvDownloader.stop();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	//    开始下载
	@OnClick(R.id.tv_start_download)
	public void startDownload() {
		downloadAll();
	}

	//  等待下载
	@OnClick(R.id.tv_wait_download)
	public void waitDownload() {
		// Starts the stop chain at the last selected item.
		if (selectList.size() == 0) {
			return;
		}
		stopAll(selectList.size() - 1);
	}

	//    删除下载提示
	@OnClick(R.id.tv_delete_download)
	public void deleteDownload() {
		// With nothing selected, no dialog appears.
		if (selectList.size() == 0) {
			return;
		}
		new TzAlertDialog.Builder(mContext).setContent("全部删除")
				.setPositiveText("确定").setNegativeText("取消").setTitle("确定删除选中章节全部视频吗？")
				.onPositiveClick(new TzAlertDialog.SingleButtonCallback() {
					@Override
					public void onClick(Dialog dialog) {
						// Each selected item's task is deleted and the item removed from the
						// source list before the list is regrouped and rebuilt.
						for(int i = 0;i<selectList.size();i++){
							PolyvDownloadInfo item  = selectList.get(i);
							removeVideo(item);
							downloadingList.remove(item);
						}
						selectList.clear();
						datas.clear();
						initData();
						initView();
						// If every download was deleted, the empty view stays shown.
						if (datas.size() == 0) {
							showEmptyView();
						}
						dialog.dismiss();

					}
				}).onNegativeClick(new TzAlertDialog.SingleButtonCallback() {
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
			}
		}).show();

	}


	//根据有无选中的视频
	public void showBottomLayout(boolean isShow, int selectTotal) {

		// With a count above zero the delete label reads like "删除(2)" and the buttons are
		// highlighted; with zero it reads "删除" and they are grey.
		if (isShow) {
			llayout_bottom.setVisibility(View.VISIBLE);
			tv_delete_download.setText("删除(" + selectTotal + ")");
			if (selectTotal > 0) {
				lightColor();
			} else {
				grayColor();
				tv_delete_download.setText("删除");
			}
		} else {
			llayout_bottom.setVisibility(View.GONE);
		}
	}

	//灰色需要
	private void grayColor() {
		// Grey text for all three bottom buttons when nothing is selected.
		tv_start_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
		tv_wait_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
		tv_delete_download.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
	}

	/**
	 * 填充内部的数据
	 *
	 * @param listContainer
	 * @param downloadInfoList 这组的全部数据
	 */
	private synchronized void handleInnerList(final LinearLayout listContainer,
	                                          final List<PolyvDownloadInfo> downloadInfoList, final int groupPosition, final int childPosition) {
		// Clears the container first, then builds one row per non-null item and records the row
		// check icons for this chapter.
		listContainer.removeAllViews();
		ArrayList<ImageView> checkImgs = new ArrayList<>();
		for (int i2 = 0; i2 < downloadInfoList.size(); i2++) {
			final PolyvDownloadInfo downloadInfo = downloadInfoList.get(i2);
			if (downloadInfo == null) continue;
			View downloadItem = inflater.inflate(R.layout.course_download_item, null);
			final ImageView iv_check = downloadItem.findViewById(R.id.iv_check);
			final TextView tv_course_size = downloadItem.findViewById(R.id.tv_course_size);
			TextView tv_course_title = downloadItem.findViewById(R.id.tv_course_title);
			ProgressBar progressBar = downloadItem.findViewById(R.id.progressBar);
			final TextView tv_time = downloadItem.findViewById(R.id.tv_time);
			ImageView iv_style = downloadItem.findViewById(R.id.iv_style);
			final TextView tv_speed = downloadItem.findViewById(R.id.tv_course_speed);
			final TextView tv_download = downloadItem.findViewById(R.id.tv_download);
			// Each built row adds its button, so this list's size equals the number of rows, which
			// updateSelectionViews compares with selectList.
			downLoadBt.add(tv_download);
			//记录所有的check
			checkImgs.add(iv_check);
			String vid = downloadInfo.getVid();
			int bitrate = downloadInfo.getBitrate();
			long downloadedSize = downloadInfo.getPercent();
			long totalSize = downloadInfo.getTotal();
			String mTitle = downloadInfo.getTitle();
			long filesize = downloadInfo.getFilesize();
			/** 计算下载进度 **/
			int progress = 0;
			if (totalSize != 0) {
				// Integer percent from downloaded and total bytes: 250 of 1000 gives 25; a total
				// of 0 leaves 0.
				progress = (int) (((downloadedSize * 100) / totalSize));
			}
			// The shown downloaded size is the file size scaled by that whole percent: 2,000,000
			// at 25 gives 500,000, so it moves in one-percent steps.
			long percent = (long) (((float) filesize * progress) / 100);

			final PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
			downloaderList.add(polyvDownloader);

			// A finished item gets tag 0 but keeps the layout's text and progress drawable.
			if (progress == 100) {
				tv_download.setTag(0);
			} else if (polyvDownloader.isDownloading()) {
				System.out.println("#### 正在下载");
				tv_download.setText("暂停");
				tv_download.setTag(1);
				tv_time.setVisibility(View.GONE);
				progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_preview));
			} else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
				tv_download.setText("暂停");
				tv_download.setTag(1);
				tv_time.setVisibility(View.GONE);
				progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_preview));
				progressBar.setEnabled(true);
			} else {
				tv_download.setText("继续");
				tv_download.setTag(0);
				tv_time.setVisibility(View.VISIBLE);
				progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_normal));

			}
			// Shows downloaded size over file size, both formatted for display.
			tv_course_size.setText(Formatter.formatFileSize(getContext(), percent) + "/"
					+ Formatter.formatFileSize(getContext(), filesize));

			// 进度条
			progressBar.setProgress(progress);
			// 显示课程名称
			if (mTitle.contains("null")) {
				mTitle = mTitle.replace("null", (childPosition + 1) + "." + (i2 + 1));
			}
			tv_course_title.setText(mTitle);

			tv_download.setOnClickListener(new OnDownloadBtClickListener(tv_download,
					tv_time, progressBar, polyvDownloader));

			// Listeners are attached on each rebuild, replacing those set on the shared downloader
			// last time.
			setDownloadListener(polyvDownloader, progressBar, tv_speed, tv_course_size, downloadInfo);
			listContainer.addView(downloadItem);


//			再次进入app的时候获取对应的速度数据
			int speed = 0;
			try {
				// Last speed saved by the speed listener under the item's video id; a failed read
				// counts as 0, and 0 or less shows nothing.
				speed = SPUtils.getInt(getContext(), downloadInfo.getVideoId(), 0);
			} catch (Exception e) {
				e.printStackTrace();
				speed = 0;
			}
			if (speed <= 0) {
				tv_speed.setText("");
			} else {
				tv_speed.setText(Formatter.formatFileSize(getContext(), speed) + "/s");
			}

			// 根据视频类型确定图标的显示
			if (downloadInfo.getVideoType() != null) {
				// Only these two type codes set an icon; other types keep the layout's default.
				switch (downloadInfo.getVideoType()) {
					case "8010":
						iv_style.setImageResource(R.mipmap.item_icon_hf);
						break;
					case "8011":
						iv_style.setImageResource(R.mipmap.item_icon_video);
						break;
				}
			}
			if (isEdit) {
				iv_check.setVisibility(View.VISIBLE);
			} else {
				iv_check.setVisibility(View.GONE);
			}
			// initView clears the flags before building, so rows start unchecked after a rebuild.
			if (downloadInfo.isSelect()) {
				iv_check.setImageResource(R.mipmap.fuxuan_icon);
			} else {
				iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
			}
			//处于编辑模式
			downloadItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isEdit) {
						if (downloadInfo.isSelect()) {
							downloadInfo.setSelect(false);
							if (selectList.contains(downloadInfo)) {
								System.out.println("&&&& remove success!!");
								selectList.remove(downloadInfo);
							}
							iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
						} else {
							downloadInfo.setSelect(true);
							if (!selectList.contains(downloadInfo)) {
								System.out.println("&&&& add success!!");
								selectList.add(downloadInfo);
							}
							iv_check.setImageResource(R.mipmap.fuxuan_icon);
						}
						handleGroupIsCheck(downloadInfo.isSelect(), groupPosition);
						updateSelectionViews();
					}
				}
			});
		}
		// Key format matched by prefix in setChildImgsChecked.
		String key = groupPosition + "&" + childPosition;
		childImgs.put(key, checkImgs);
	}

	//根据选中数量更新底部布局和全选文字
	private void updateSelectionViews() {
		// The label becomes "取消选择" when every row is selected, for example 4 of 4, and "当前全选"
		// otherwise.
		showBottomLayout(true, selectList.size());
		if (downLoadBt.size() > 0) {
			if (selectList.size() == downLoadBt.size()) {
				tv_check_all.setText("取消选择");
			} else {
				tv_check_all.setText("当前全选");
			}
		}

	}

	/**
	 * @param isAllCheck 所有的这门课程 是否选中
	 * @param groupPosi  组父下标
	 */
	private void handleGroupIsCheck(boolean isAllCheck, int groupPosi) {
		// Unchecking one item unchecks the group icon at once; checking one sets the group icon
		// only if every item in the group is now selected. It changes only the group icon, not the
		// group's flag.
		if (!isAllCheck) {
			if (groupImgs.get(groupPosi) != null) {
				groupImgs.get(groupPosi).setImageResource(R.mipmap.fuxuan_uncheck_icon);
			}
		} else {
			List<DownLoadChapter> chapters = datas.get(groupPosi)
					.getDownLoadChapter();
			for (int i = 0; i < chapters.size(); i++) {
				DownLoadChapter item = chapters.get(i);
				if (item != null && item.getPolyvDownloadInfos() != null) {
					for (PolyvDownloadInfo polyvDownloadInfo : item.getPolyvDownloadInfos()) {
						if (!polyvDownloadInfo.isSelect()) {
							return;
						}
					}
				}
			}
			if (groupImgs.get(groupPosi) != null) {
				groupImgs.get(groupPosi).setImageResource(R.mipmap.fuxuan_icon);
			}
		}
	}


	/**
	 * Shows the running state before asking the downloader to start.
	 */
	private void startDown(TextView tv_download, TextView tv_time, ProgressBar progressBar, PolyvDownloader polyvDownloader) {


		tv_download.setText("暂停");
		tv_download.setTag(1);
		tv_time.setVisibility(View.GONE);
		polyvDownloader.start(mContext);
		progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_preview));

	}

	private void checkAllDownlaodBtStatus() {
		// Records whether any button is running (tag not 0) and whether any is stopped (tag null
		// or 0).
		boolean hasStartStatus = false;
		boolean hasAnotherStatus = false;
		for (int i = 0; i < downLoadBt.size(); i++) {
			TextView tvDown = downLoadBt.get(i);
			if (tvDown.getTag() != null && ((int) tvDown.getTag()) != 0) {
				hasStartStatus = true;
			} else {
				hasAnotherStatus = true;
			}
		}
		// The top label flips only when every row button disagrees with it: start-all with buttons
		// [1,1] becomes pause-all, and mixed states leave it unchanged. With no buttons nothing
		// changes. Edit mode uses the normal icons, otherwise the pressed ones.
		if (tv_set_all.getTag() == null || ((int) tv_set_all.getTag()) == 0) {
			if (hasStartStatus && !hasAnotherStatus) {
				tv_set_all.setTag(1);
				tv_set_all.setText("全部暂停");
				if (isEdit) {
					iv_set_icon.setImageResource(R.mipmap.download_stop_normal);
				} else {
					iv_set_icon.setImageResource(R.mipmap.download_stop_press);
				}

			}
		} else {
			if (hasAnotherStatus && !hasStartStatus) {
				tv_set_all.setTag(0);
				tv_set_all.setText("全部开始");
				if (isEdit) {
					iv_set_icon.setImageResource(R.mipmap.start_download_icon);
				} else {
					iv_set_icon.setImageResource(R.mipmap.start_download_press);
				}

			}
		}

	}

	/**
	 * 设置下载监听
	 *
	 * @param polyvDownloader
	 * @param progressBar
	 * @param tv_course_speed
	 */
	public void setDownloadListener(PolyvDownloader polyvDownloader, ProgressBar progressBar, TextView tv_course_speed,
	                                TextView tv_sizeText, final PolyvDownloadInfo downloadInfo) {
		// The progress listener gets this row's views, its item and this fragment.
		polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(LiveApplication.getApplication(),
				progressBar, tv_course_speed, tv_sizeText, downloadInfo, this));
		// Speeds are stored per video id only while the fragment is resumed, so the next rebuild
		// can show the last speed.
		polyvDownloader.setPolyvDownloadSpeedListener(new IPolyvDownloaderSpeedListener() {
			@Override
			public void onSpeed(int speed) {
				if (!isOnPause)
					SPUtils.put(LiveApplication.getApplication(), downloadInfo.getVideoId(), speed);
			}
		});
	}


	/**
	 * 控制子列表中的check   -1 控制显示隐藏  -2 全部选中/不选中  其他为指定组的选中状态
	 *
	 * @param state
	 * @param groupPosition 这是哪一组下面的
	 */
	private void setChildImgsChecked(int groupPosition, boolean state) {
		// Mode -1 shows or hides every item check icon, mode -2 sets every icon checked or
		// unchecked, and any other value sets only the icons whose key starts with that group and
		// "&". Group 1 matches "1&0" but not "11&0".
		for (String key : childImgs.keySet()) {
			List<ImageView> imageViews = childImgs.get(key);
			if (imageViews == null) {
				continue;
			}
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView imageView = imageViews.get(i);
				if (groupPosition == -1) {
					if (state) {
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.GONE);
					}
				} else if (groupPosition == -2) {
					if (state) {
						imageView.setImageResource(R.mipmap.fuxuan_icon);
					} else {
						imageView.setImageResource(R.mipmap.fuxuan_uncheck_icon);
					}
				} else if (key.startsWith(groupPosition + "&")) {
					if (state) {
						imageView.setImageResource(R.mipmap.fuxuan_icon);
					} else {
						imageView.setImageResource(R.mipmap.fuxuan_uncheck_icon);
					}
				}
			}
		}
	}

	/**
	 * 控制组中的check   0不显示 1全部选中 -1全部不选中
	 */
	private void setGroupImgVisible(boolean state, int checkState) {
		// Every group icon is shown or hidden by state; checkState 1 checks all, -1 unchecks all,
		// and 0 leaves the images as they are.
		for (int index : groupImgs.keySet()) {
			if (state) {
				groupImgs.get(index).setVisibility(View.VISIBLE);
			} else {
				groupImgs.get(index).setVisibility(View.GONE);
			}
			if (checkState == 1) {
				groupImgs.get(index).setImageResource(R.mipmap.fuxuan_icon);
			} else if (checkState == -1) {
				groupImgs.get(index).setImageResource(R.mipmap.fuxuan_uncheck_icon);
			}
		}
	}


	public void downloadSuccess(PolyvDownloadInfo videoInfo, long totalBytes, long percent) {

		try {
			// The finished item leaves the list even when the activity is gone; the rebuild below
			// runs only while the activity is alive.
			downloadingList.remove(videoInfo);

//        去缓存同时要移除下载数据中的当前下载完视频的信息
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			initData();
			initView();
			// After a rebuild nothing is selected, so the bottom buttons go grey.
			grayColor();
			if (datas.size() == 0) {
				showEmptyView();
			}
			CountUtils.addAppCount(mContext, AppCountEnum.C10041);
			// Posted sticky, so a subscriber that registers later still receives it.
			EventBus.getDefault().postSticky(new DownloadEvent(videoInfo, EventConstant.DOWNLOAD_SUCCESS));
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	public void onNetWorkChange() {

		// No network: set the flag, grey the bar, stop everything, and rebuild after 800 ms with
		// message 1, which also dismisses the progress dialog.
		if (NetUtils.getNetWorkStates(mContext) == 0) {
			isCurNoNetWork = true;
			grayStateChange();
			PolyvDownloaderManager.stopAll();
			myHandler.sendEmptyMessageDelayed(1, 800);
		} else if (NetUtils.getNetWorkStates(mContext) == 2) {
			// Mobile or other network: clear the flag and turn the bar blue unless in edit mode.
			isCurNoNetWork = false;
			if (!isEdit) {
				blueStateChange();
			}
		} else if (NetUtils.getNetWorkStates(mContext) == 1) {
			isCurNoNetWork = false;
			if (!isEdit) {
				blueStateChange();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops speed saving while the fragment is paused.
		isOnPause = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isOnPause = false;
	}

	@Override
	public int getlayoutId() {
		return R.layout.fragment_downloading2;
	}

	/**
	 * Adapts the stop callback to an abstract stop(), which stopAll overrides to continue its
	 * chain.
	 */
	abstract class DownloadStopListener implements IPolyvDownloaderStopListener {
		@Override
		public void onStop() {
			stop();
		}

		/**************
		 * 停止完成回调
		 ***************/
		abstract void stop();
	}

	/**************
	 * 按钮监听
	 ***************/

	private class OnDownloadBtClickListener implements View.OnClickListener {

		/**
		 * Each row gets its own listener holding that row's views and downloader, so a click
		 * affects only that row.
		 */
		PolyvDownloader downloader;

		TextView tv_download;
		TextView tv_time;
		ProgressBar pb_progress;

		public OnDownloadBtClickListener(TextView tv_download,
		                                 TextView tv_time, ProgressBar pb_progress, PolyvDownloader downloader) {
			this.downloader = downloader;
			this.tv_download = tv_download;
			this.pb_progress = pb_progress;
			this.tv_time = tv_time;
		}

		@Override
		public void onClick(View v) {

			// Rechecks a stale no-network flag before acting, as the all-button does.
			if (isCurNoNetWork) {
				if (NetUtils.getNetWorkStates(mContext) == 0) {
					ToastUtils.showShort("当前没有网络可用，请检查网络");
					return;
				} else {
					isCurNoNetWork = false;
					if (!isEdit) {
						blueStateChange();
					}
				}
			}


			// A null or 0 tag means stopped, so the click starts; a null tag is set to 0 first.
			if (tv_download.getTag() == null || ((int) tv_download.getTag()) == 0) {
				tv_download.setTag(0);
				boolean mobileNetwork = SPUtils.getConfigBoolean("mobile_network", false);
				// On mobile data without the preference, the download starts only after
				// confirmation.
				if (NetUtils.getNetWorkStates(getContext()) == 2 && !mobileNetwork) {
					final SelectDialog customDialog = new SelectDialog(getContext(), R.style.CustomDialog);
					customDialog.setTitle("网络提示");
					customDialog.setContent("您当前处于2G/3G/4G网络下,观看缓存视频会消耗您的运营商流量,请确定后操作.");
					customDialog.setSureText("确定下载");
					customDialog.setOnNegateListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							customDialog.dismiss();
						}
					});
					customDialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							customDialog.dismiss();
							startDown(tv_download, tv_time, pb_progress, downloader);
						}
					});
					customDialog.show();
				} else {
					startDown(tv_download, tv_time, pb_progress, downloader);
				}

			} else {
				// The row shows paused before stop() completes.
				tv_time.setVisibility(View.VISIBLE);
				tv_download.setText("继续");
				tv_download.setTag(0);

				downloader.stop();

				pb_progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_normal));

			}
			// Runs right after the click; when the dialog is showing, the row has not changed yet,
			// so the label is checked against the old state.
			checkAllDownlaodBtStatus();
		}
	}

	/**
	 * Static with a weak reference, so queued delayed messages do not keep the fragment alive.
	 */
	static class MyHandler extends Handler {

		WeakReference<DownLoadingFragment2> mWeakReference;

		public MyHandler(DownLoadingFragment2 activity) {
			mWeakReference = new WeakReference<DownLoadingFragment2>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mWeakReference.get() != null) {
				// 4 shows the start-all label, 3 the pause-all label, and any other value, in
				// practice 1, dismisses the progress dialog and rebuilds the list.
				switch (msg.what) {
					case 4:
						mWeakReference.get().showAllStartUi(false);
						break;
					case 3:
						mWeakReference.get().showAllStartUi(true);
						break;
					default:
						if (mWeakReference.get() != null) {
							mWeakReference.get().progressDialog.dismiss();
							mWeakReference.get().initView();
						}
						break;
				}
			}
		}
	}
}
