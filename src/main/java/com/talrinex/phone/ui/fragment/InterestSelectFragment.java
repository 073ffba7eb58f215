/*
 * Shows one page of a multi-level interest picker inside IntreastFirstSelectActivity and keeps the
 * activity's shared interest list in step with taps. The host first hands the page its groups
 * through setDatas. onViewCreated then builds the adapter and decides which bottom buttons show.
 * Each tap on a leaf item goes through onThirdClick, which enforces the limit of 10, edits the
 * activity's list, refreshes the parent group's state, recounts and redraws.
 */
package com.talrinex.phone.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renlerio.common.domain.IniterentSecend;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.InterentSelectFirstAdapter;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.ui.activity.IntreastFirstSelectActivity;
import com.talrinex.phone.ui.activity.MainActivity;

import java.util.List;

public class InterestSelectFragment extends BaseFragment implements View.OnClickListener,InterentSelectFirstAdapter.onSelectInterent{
    /**
     * Host activity, cast in onAttach; attaching to any other activity throws ClassCastException.
     */
    private IntreastFirstSelectActivity mAcitivty;
    @BindView(R.id.rv_interest)
    RecyclerView rvInterest;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.button_layout)
    RelativeLayout bottomLayout;
    /**
     * True only for the final page, which alone shows the save button and bottom bar.
     */
    private boolean isLast = false;
    private int mSelectedCount = 0;
    /**
     * Top-level groups whose children are the tappable leaf items, supplied by setDatas.
     */
    private List<IniterentSecend> mIntentBeans;
    private InterentSelectFirstAdapter mInterentSelectAdapter;


    public static InterestSelectFragment start(){
        return new InterestSelectFragment();
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_interest_select;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAcitivty= (IntreastFirstSelectActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.d("######### InterestSelectFragment onViewCreated ");
        rvInterest.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter exists only if setDatas ran before the view was created; otherwise the list
        // stays empty.
        if(mIntentBeans!=null){
            mInterentSelectAdapter = new InterentSelectFirstAdapter(mContext, mIntentBeans);
            mInterentSelectAdapter.setOnSelectInterent(this);
            rvInterest.setAdapter(mInterentSelectAdapter);
        }

        // The next button stays hidden in both branches, so only the last page shows any bottom
        // controls.
        if(isLast){
            save.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }else {
            save.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        save.setOnClickListener(this);
        next.setOnClickListener(this);

    }


    /**
     * Call this before the view is created, since both values are read only in onViewCreated.
     */
    public void setDatas(List<IniterentSecend> intentsecondBeanList, boolean isLast) {
        LogUtil.d("######### InterestSelectFragment setDatas ");
        this.mIntentBeans = intentsecondBeanList;
        this.isLast=isLast;
    }

    @Override
    public void onSecondClick(IniterentSecend thirdBean) {
    }

    @Override
    public void onThirdClick(IniterentSecend thirdBean) {
        // This is the state after the tap. The limit is checked only when selecting, so
        // unselecting always succeeds. With the activity reporting 10 selected, a new pick gives
        // 11 > 10, so the toast shows and the item stays unchanged.
        boolean isClick = !thirdBean.isClick();
        if (isClick && !isAddCountValid(1)) {
            showCountAlert();
            return;
        }
        thirdBean.setClick(isClick);
        //调整兴致数组
        if (!isClick) {
            for (int i = 0; i < mAcitivty.getmAllInterent().size(); i++) {
                HomeInterentBean.CategoryListBean selectBean = mAcitivty.getmAllInterent().get(i);
                if (selectBean.getId().equals(thirdBean.getId())) {
                    mAcitivty.getmAllInterent().remove(i);
                    break;
                }
            }
        } else {
            mAcitivty.getmAllInterent().add(0, new HomeInterentBean.CategoryListBean(thirdBean.getId(), thirdBean.getName()));
        }
        // The adapter is redrawn last, after both the item and its parent group hold their new
        // states.
        checkSecondClick(thirdBean.getParent());
        onTagUpdated();
        mInterentSelectAdapter.notifyDataSetChanged();


    }

    /**
     * Counts checked children across every group; groups without children add nothing. For
     * example, groups with 2 and 1 checked children give 3. The activity is then told to refresh
     * its count.
     */
    private void onTagUpdated() {
        int selectedCount = 0;
        for (IniterentSecend one : mIntentBeans) {
            List<IniterentSecend> allThirdBeans = one.getChilds();
            if (allThirdBeans != null && allThirdBeans.size() > 0) {
                for (IniterentSecend thirdBean : allThirdBeans) {
                    if (thirdBean.isClick()) {
                        selectedCount++;
                    }
                }
            }
        }
        mSelectedCount = selectedCount;
        if (mAcitivty != null) {
            mAcitivty.updateCount();
        }
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    /**
     * Marks the group checked only when every child is checked. A group with an empty child list
     * counts as complete, because the loop never clears the flag. A null group or child list
     * leaves everything unchanged.
     */
    private void checkSecondClick(IniterentSecend secondBean) {
        if (secondBean == null)
            return;
        List<IniterentSecend> secondBeans = secondBean.getChilds();
        if (secondBeans == null)
            return;

        boolean isSeComplete = true;
        for (IniterentSecend thirdBean : secondBeans) {
            if (!thirdBean.isClick()) {
                isSeComplete = false;
                break;
            }
        }
        secondBean.setClick(isSeComplete);

    }
    /**
     * Uses the activity's total from getSelectNum, not this page's count. For example, 9 selected
     * plus 1 gives 10, which is allowed.
     */
    private boolean isAddCountValid(int count) {
        return mAcitivty.getSelectNum() + count <=10;
    }
    private void showCountAlert() {
        Toast.makeText(mContext, "只能选择10个兴趣哦~", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Next asks the activity for the following page. Save stores the choices through the
        // activity, opens MainActivity and finishes the host.
        switch(v.getId()) {
            case R.id.next:
                mAcitivty.startNext();
                break;
            case R.id.save:
                mAcitivty.saveSelect();
                MainActivity.start(mAcitivty);
                mAcitivty.finish();
                break;
        }
    }
}
