/*
 * Shows a right-side course filter panel where the user picks a teaching method, a course type and
 * a category. Each choice is written straight into the CourseFilterParams given to the
 * constructor. The constructor builds the window and highlights the buttons that match the params'
 * current values. It then asks QueryCatePresenter for the category tree from cache, and a cache
 * miss or parse failure falls back to a network fetch. When categories arrive, initCLick marks the
 * branch holding the saved category id and the tree goes to CourseFilterClassifyView. Any change
 * sets isSelect, and the commit button then notifies the listener; without a change it only
 * dismisses.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseFilterParams;
import com.talrinex.phone.core.category.presenter.QueryCatePresenter;
import com.talrinex.phone.core.category.view.QueryCateView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * filter component
 */

public class CourseFilterDialog extends Dialog {
	private WindowManager.LayoutParams lp;
	/**
	 * Held as an Activity because initDialog needs its WindowManager to size the window; the
	 * constructor casts the given Context, so passing a non-Activity context throws
	 * ClassCastException.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	@BindView(R.id.course_cv)
	CourseFilterClassifyView course_cv;
	/**
	 * Category tree from the latest parse, replaced on each cache or network load; the click flags
	 * on its nodes are the selection state that course_cv displays.
	 */
	public List<Category> list;
	@BindView(R.id.tv_commit)
	public TextView tv_commit;
	@BindView(R.id.tv_teach_all)
	public TextView tv_teach_all;
	@BindView(R.id.tv_teach_live)
	public TextView tv_teach_live;
	@BindView(R.id.tv_teach_video)
	public TextView tv_teach_video;
	@BindView(R.id.tv_type_all)
	public TextView tv_type_all;
	@BindView(R.id.tv_type_public)
	public TextView tv_type_public;
	@BindView(R.id.tv_type_vip)
	public TextView tv_type_vip;
	private OnFilterCommitListener onFilterCommitListener;
	/**
	 * The caller's own object is stored and changed in place by every selection, so the caller
	 * reads the chosen values from it after onFilterCommit.
	 */
	private CourseFilterParams filterParams;
	private QueryCatePresenter mQueryCatePresenter;
	/**
	 * Presenter callback; both success paths parse data.categorys into list, flag the saved
	 * selection, attach the tap handler and only then hand the tree to course_cv.
	 */
	QueryCateView mQueryCateView = new QueryCateView() {
		@Override
		public void queryCateSuccess(JSONObject jsonObject) {

			try {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray category = data.getJSONArray("categorys");
				String listStr = category.toString();
				Gson gson = new Gson();
				// The anonymous TypeToken keeps the generic element type, so Gson builds Category
				// objects rather than generic maps.
				list = gson.fromJson(listStr, new TypeToken<ArrayList<Category>>() {
				}.getType());
				// Must run after list is replaced, because it searches and flags the new objects;
				// the returned top-level index tells course_cv which entry starts selected.
				int initCLick = initCLick(filterParams.getCategoryId());
				setFilterClickListener();
				course_cv.setDataSource(list, initCLick);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		@Override
		public void queryCateFailed(String error) {

		}

		@Override
		public void systemError() {

		}

		@Override
		public void netError() {

		}

		@Override
		public void readCacheSusccess(JSONObject jsonObject) {
			try {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray category = data.getJSONArray("categorys");
				String listStr = category.toString();
				Gson gson = new Gson();
				list = gson.fromJson(listStr, new TypeToken<ArrayList<Category>>() {
				}.getType());
				int initCLick = initCLick(filterParams.getCategoryId());
				setFilterClickListener();
				course_cv.setDataSource(list, initCLick);
			} catch (Exception e) {
				e.printStackTrace();
				// Cached data that cannot be parsed is treated like a miss and fetched again from
				// the network.
				mQueryCatePresenter.getCate();

			}

		}

		@Override
		public void readCacheFaild() {
			// No cache yet, so fetch; the result comes back through queryCateSuccess.
			mQueryCatePresenter.getCate();
		}

	};

	/**
	 * The view is built and bound before the presenter starts, because the presenter callbacks use
	 * course_cv and filterParams.
	 */
	public CourseFilterDialog(@NonNull Context context, CourseFilterParams filterParams) {
		super(context, R.style.Dialog2);
		mContext = (Activity) context;
		this.filterParams = filterParams;
		initDialog();
		mQueryCatePresenter = new QueryCatePresenter(mContext);
		mQueryCatePresenter.attachView(mQueryCateView);
		// The cache is read first; a network request is made only by the callbacks above, when the
		// cache is missing or unreadable.
		mQueryCatePresenter.readCateCache();
	}

	/**
	 * Clears every second- and third-level flag, then re-marks the path to mCategory. A top-level
	 * match sets that entry, and a third-level match sets its second-level parent; top-level flags
	 * are never cleared here. Example: picking C under B under A sets B true and leaves C false,
	 * and selectItem then sets C true.
	 */
	private void reSetCLick(Category mCategory) {
		for (Category category : list) {
			if (mCategory.getId().equals(category.getId())) {
				category.setClick(true);
			}
			for (Category category2 : category.getCategorys()) {
				category2.setClick(false);
				for (Category category3 : category2.getCategorys()) {
					if (mCategory.getId().equals(category3.getId())) {
						category2.setClick(true);
					}
					category3.setClick(false);
				}
			}
		}
	}

	/**
	 * Searches three levels for mId. On a hit it flags the match and its ancestors and returns the
	 * top-level index; for example, a child of list.get(2) flags that child and list.get(2), and 2
	 * is returned. Second- and third-level entries passed before the hit are cleared. With no
	 * match, entry 0 is flagged and 0 returned. An empty list throws there, and the callers' catch
	 * blocks absorb it.
	 */
	private int initCLick(String mId) {
		if (mId == null) {
			// Replacing null keeps the equals calls below from ever receiving null; unless some
			// category has id "z", the search ends in the default branch.
			mId = "z";
		}

		for (int i = 0; i < list.size(); i++) {
			Category mCategory = list.get(i);
			if (mCategory.getId().equals(mId)) {
				mCategory.setClick(true);
				return i;
			}
			List<Category> categorys = mCategory.getCategorys();
			for (Category category2 : categorys) {
				if (category2.getId().equals(mId)) {
					category2.setClick(true);
					mCategory.setClick(true);
					return i;
				}
				category2.setClick(false);
				for (Category category3 : category2.getCategorys()) {
					if (category3.getId().equals(mId)) {
						category3.setClick(true);
						mCategory.setClick(true);
						category2.setClick(true);
						return i;
					}
					category3.setClick(false);
				}
			}
		}
		// No match anywhere: default to the first top-level entry.
		list.get(0).setClick(true);
		return 0;
	}

	public void setOnFilterCommitListener(OnFilterCommitListener onFilterCommitListener) {
		this.onFilterCommitListener = onFilterCommitListener;
	}

	/**
	 * Notified on commit only when some option changed since construction or the last commit.
	 */
	public interface OnFilterCommitListener {
		void onFilterCommit();
	}

	/**
	 * Binding must come before initSelect, which styles the bound TextViews.
	 */
	private void initDialog() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_course_filter, null);
		super.setContentView(dialogView);
		ButterKnife.bind(this,dialogView);
		setCanceledOnTouchOutside(true);
		lp = getWindow().getAttributes();
		// The width is 85% of the screen width, so 1080 px gives 918 px. With full height and
		// RIGHT gravity, the dialog sits against the right edge like a drawer.
		lp.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.85);
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.RIGHT;
		lp.dimAmount = 0.5f;
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		initSelect();
	}

	/**
	 * True once any option is tapped after construction or the last notifying commit; it decides
	 * whether commit notifies or only closes.
	 */
	private boolean isSelect = false;

	/**
	 * With no change, the dialog closes. With a change and a listener, isSelect resets and the
	 * listener runs, and the dialog stays open. With a change but no listener, nothing happens.
	 */
	@OnClick(R.id.tv_commit)
	public void commitFilter() {
		if (!isSelect) {
			dismiss();
			return;
		}
		if (onFilterCommitListener != null) {
			isSelect = false;
			onFilterCommitListener.onFilterCommit();
		}
	}

	/**
	 * Each category tap clears the old flags, flags the tapped node, redraws course_cv and copies
	 * the node's id and name into filterParams.
	 */
	private void setFilterClickListener() {
		course_cv.setOnFilterSelectionListener(new CourseFilterClassifyView.OnFilterSelectionListener() {
			@Override
			public void selectItem(Category category) {
				isSelect = true;
				reSetCLick(category);
				// Set after reSetCLick, which may have just cleared this same node.
				category.setClick(true);
				course_cv.notifyAadpter();
				filterParams.setCategoryId(category.getId());
				filterParams.setCategoryName(category.getName());
			}
		});

	}

	/**
	 * A null value highlights the matching "all" button. "8010" and "8011" highlight live and
	 * video, and "5310" and "5311" highlight vip and public. Any other value leaves that group
	 * with nothing highlighted.
	 */
	private void initSelect() {
		if (filterParams.getTeachingMethod() != null) {

			switch (filterParams.getTeachingMethod()) {
			case "8010":
				this.tv_teach_live.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
				this.tv_teach_live.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
				break;
			case "8011":
				this.tv_teach_video.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
				this.tv_teach_video.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
				break;
			default:
				break;
			}

		} else {
			this.tv_teach_all.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_teach_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
		}
		if (filterParams.getCourseType() != null) {
			switch (filterParams.getCourseType()) {
			case "5310":
				this.tv_type_vip.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
				this.tv_type_vip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
				break;
			case "5311":
				this.tv_type_public.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
				this.tv_type_public.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
				break;
			default:
				break;
			}
		} else {
			this.tv_type_all.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_type_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
		}
	}

	/**
	 * Stores the tapped teaching-method code, or null for all, then greys all three teaching
	 * buttons before highlighting the tapped one, so only one stays blue.
	 */
	@OnClick({R.id.tv_teach_all, R.id.tv_teach_live,
			R.id.tv_teach_video})
	public void OnSelectTeach(View view) {
		switch (view.getId()) {
		case R.id.tv_teach_all:
			isSelect = true;
			filterParams.setTeachingMethod(null);
			initTeachBackground();
			this.tv_teach_all.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_teach_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		case R.id.tv_teach_live:
			isSelect = true;
			filterParams.setTeachingMethod("8010");
			initTeachBackground();
			this.tv_teach_live.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_teach_live.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		case R.id.tv_teach_video:
			isSelect = true;
			filterParams.setTeachingMethod("8011");
			initTeachBackground();
			this.tv_teach_video.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_teach_video.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		default:
			break;
		}
	}

	/**
	 * Same pattern as OnSelectTeach for the course-type group: store the code, or null for all,
	 * grey the group, then highlight the tapped button.
	 */
	@OnClick({R.id.tv_type_all, R.id.tv_type_public, R.id.tv_type_vip})
	public void OnSelectType(View view) {
		switch (view.getId()) {
		case R.id.tv_type_all:
			filterParams.setCourseType(null);
			initTypeBackground();
			isSelect = true;
			this.tv_type_all.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_type_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		case R.id.tv_type_public:
			isSelect = true;
			filterParams.setCourseType("5311");
			initTypeBackground();
			this.tv_type_public.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_type_public.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		case R.id.tv_type_vip:
			isSelect = true;
			filterParams.setCourseType("5310");
			initTypeBackground();
			this.tv_type_vip.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
			this.tv_type_vip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_blue_bg));
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all three type buttons to grey text and background; callers then highlight one.
	 */
	private void initTypeBackground() {
		this.tv_type_all.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_type_vip.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_type_public.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_type_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
		this.tv_type_vip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
		this.tv_type_public.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
	}

	/**
	 * Resets the three teaching buttons to grey; callers highlight the chosen one afterwards.
	 */
	private void initTeachBackground() {
		this.tv_teach_all.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_teach_video.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_teach_live.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
		this.tv_teach_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
		this.tv_teach_video.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
		this.tv_teach_live.setBackground(ContextCompat.getDrawable(mContext, R.drawable.classify_gray_bg));
	}
}
