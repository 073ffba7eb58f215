/*
 * Shows one category: a title card with its name and subcategory count, a copy of that card that
 * fades in over the top as the page scrolls, and one ButtonGridView row per subcategory stacked in
 * a scroll view. The Category and two background resource ids arrive through arguments and are
 * restored in onCreate. They are used only after ButterKnife has bound the views in onCreateView,
 * and onDestroyView releases that binding.
 */
package com.talrinex.phone.ui.fragment.item;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.ButtonGridView;
import com.talrinex.phone.customview.ObservableScrollView;
import com.talrinex.phone.util.DensityUtil;

import java.util.Set;

public class SimpleCateFragment extends Fragment  {


    @BindView(R.id.cate_title)
    TextView cateTitle;
    @BindView(R.id.cate_check)
    TextView cateCheck;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.hide_cate_title)
    TextView hideCateTitle;
    @BindView(R.id.hide_cate_check)
    TextView hideCateCheck;
    @BindView(R.id.hide_rl_title)
    RelativeLayout hideRlTitle;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.cate_count)
    TextView cateCount;
    @BindView(R.id.hide_cate_count)
    TextView hideCateCount;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.fg_scroll_view)
    ObservableScrollView fgScrollView;
    Unbinder unbinder;


    /**
     * Category being shown; its getCategorys() list drives both the count text and the rows.
     */
    private Category co;


    /**
     * Background resource ids for the full title card and the shorter floating copy.
     */
    private int imageBg;
    private int imageBgShort;
   private Set<Integer> clickList;


    /**
     * Inputs go in the arguments, so a fragment the system recreates gets them back in onCreate.
     */
    public static SimpleCateFragment getInstance(Category co, int imageBg ,int imageBgShort) {
        SimpleCateFragment simpleCateFragment = new SimpleCateFragment();
        Bundle args = new Bundle();
        args.putSerializable("co", co);
        args.putInt("imageBg", imageBg);
        args.putInt("imageBgShort", imageBgShort);
        simpleCateFragment.setArguments(args);
        return simpleCateFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        co = (Category) getArguments().getSerializable("co");
        imageBg = getArguments().getInt("imageBg");
        imageBgShort = getArguments().getInt("imageBgShort");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from the container are applied to the root
        // view.
        View view = inflater.inflate(R.layout.fr_simple_cate, null);
        unbinder = ButterKnife.bind(this, view);

        cateTitle.setText(co.getName());
        // The number of subcategories is formatted into the select_interent string, for both the
        // card and its floating copy.
        cateCount.setText(String.format(getString(R.string.select_interent),co.getCategorys().size()));
        hideCateTitle.setText(co.getName());
        hideCateCount.setText(String.format(getString(R.string.select_interent),co.getCategorys().size()));

        rlTitle.setBackgroundResource(imageBg);
        hideRlTitle.setBackgroundResource(imageBgShort);

        // 滚动时逐渐显示顶部悬浮标题
        fgScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY, int oldScrollY) {
                // The floating title becomes visible on the first scroll event and is never hidden
                // again; after that only its alpha changes.
                if (hideRlTitle.getVisibility() == View.GONE){
                    hideRlTitle.setVisibility(View.VISIBLE);
                }
                // Alpha rises linearly over the first 94dp of scroll and then stays at 1: at a
                // density of 2, 94dp is 188px, so scrollY 94 gives 0.5 and anything beyond 188
                // gives 1.
                float scale = (float) scrollY / DensityUtil.dip2px(getContext(),94);
                if (scrollY <= DensityUtil.dip2px(getContext(),94)){
                    hideRlTitle.setAlpha(scale);
                }else {
                    hideRlTitle.setAlpha(1);
                }
            }
        });

        // Cleared first so that rows are not doubled when the view is built again.
        llItem.removeAllViews();
        for (int i = 0; i < co.getCategorys().size(); i ++){
            // The first row is flagged isOne and the last gets setLast, so a single subcategory
            // gets both; the i%4 argument cycles 0, 1, 2, 3, 0 down the rows.
            boolean isOne = false;
            if (i == 0){
                isOne = true;
            }
            Category category = co.getCategorys().get(i);
            ButtonGridView buttonGridView = new ButtonGridView(getContext());
            buttonGridView.initData(category,isOne,co.getName(),i%4);
            if (i == co.getCategorys().size() - 1){
                buttonGridView.setLast(true);
            }
            llItem.addView(buttonGridView);
            buttonGridView.setOnClickListener(new ButtonGridView.OnClickListener() {
                @Override
                public void onItemClick(String title, String count) {
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.cate_check, R.id.hide_cate_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cate_check:

                break;
            case R.id.hide_cate_check:

                break;
        }
    }
}
