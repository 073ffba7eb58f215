/*
 * Tab title for a timed-sale schedule: it shows a start time as HH:mm in GMT+8 and a status text,
 * and switches between a larger "live" look and a normal look. textShow records whether the sale
 * is live, and onSelected and onDeselected then pick background and text colors from that flag, so
 * textShow should run before the selection callbacks for the colors to match the status. The
 * content bounds reported to the indicator are simply the view's own bounds in its parent.
 */
package com.talrinex.phone.customview.scollTab.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.BrandTextView;
import com.talrinex.phone.customview.scollTab.model.IMeasurablePagerTitleView;
import com.talrinex.phone.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MiaoShaPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {
    /**
     * True only when the last textShow call had status 1; it chooses the live palette in both
     * selection callbacks.
     */
    private boolean mIsLing = false;
    /**
     * True while live styling is applied; the four fields below hold the original look, captured
     * on the first switch into live styling and written back when it is left.
     */
    private boolean mLiveStyled = false;
    private float mTimeTextSize;
    /**
     * Stored in left, top, right, bottom order to match setPadding.
     */
    private int[] mTimePadding;
    private Typeface mDescTypeface;
    private int mDescTopMargin;

 
    /**
     * Fixed to GMT+8 so the displayed time does not depend on the device zone; for example, 0 ms
     * is shown as "08:00".
     */
    private SimpleDateFormat formatter; // HH:mm格式化活动起始时间

    protected int mNormalColor;
    protected int mSelectedColor;
    private BrandTextView time; // 活动起始时间
    private TextView desc; // 活动状态
    private ImageView irror; // 选中指示箭头
    private LinearLayout layout;
    private Context mContext;
    private int mPosition ;

    /**
     * mPosition must be set before init, because init reads it to decide whether the arrow starts
     * out visible.
     */
    public MiaoShaPagerTitleView(Context context,int position) {
        super(context,null);
        mPosition = position ;
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setFocusable(true);
        mContext = context;
        // Inflating with this view as root puts the layout's children inside it, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_miao_sha_title, this);
        time = (BrandTextView) findViewById(R.id.time);
        time.setTextStyle(2);
        desc = (TextView) findViewById(R.id.desc);
        layout = (LinearLayout) findViewById(R.id.layout);
        irror = (ImageView) findViewById(R.id.iv_irror);
        formatter = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Only the first tab shows the arrow before any selection callback runs.
        if(mPosition == 0) {
            irror.setVisibility(View.VISIBLE);
        }else  {
            irror.setVisibility(View.INVISIBLE);
        }
    }

    //1 限时秒杀中，2 即将开始，3 明日准点开始
    public void textShow(long time, int status) {
        // Reset first so that status 2, 3 or any other value gets the normal look; an unknown
        // status also leaves the previous status text in place.
        mIsLing = false;
        if (status == 1) {
            desc.setText("限时秒杀中");
            mIsLing = true;
        } else if (status == 2) {
            desc.setText("即将开始");
        } else if (status == 3) {
            desc.setText("明日准点开始");
        }
        // The parameter time shadows the field, so this.time is the text view; the long is
        // formatted as epoch milliseconds.
        this.time.setText(formatter.format(time));
        if (mIsLing) {
            // Capture only once: capturing while already restyled would save the live values as
            // the originals, and there would be nothing left to restore.
            if (!mLiveStyled) {
                // getTextSize returns pixels, which is why the restore step uses COMPLEX_UNIT_PX.
                mTimeTextSize = this.time.getTextSize();
                mTimePadding = new int[]{this.time.getPaddingLeft(), this.time.getPaddingTop(),
                        this.time.getPaddingRight(), this.time.getPaddingBottom()};
                mDescTypeface = desc.getTypeface();
                mDescTopMargin = ((LayoutParams) desc.getLayoutParams()).topMargin;
                mLiveStyled = true;
            }
            this.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            this.time.setPadding(0, 0, 0, 10);
            desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LayoutParams params = (LayoutParams) desc.getLayoutParams();
            // The negative margin of 5dp, converted to pixels, pulls the status text up toward the
            // enlarged time.
            params.topMargin = DensityUtil.dip2px(mContext, 5) * -1;
            desc.setLayoutParams(params);
            irror.setImageResource(R.mipmap.icon_red_sanjiao);
        } else {
            // Undo the live styling only if it was applied; otherwise the saved fields may still
            // be unset.
            if (mLiveStyled) {
                this.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTimeTextSize);
                this.time.setPadding(mTimePadding[0], mTimePadding[1], mTimePadding[2], mTimePadding[3]);
                desc.setTypeface(mDescTypeface);
                LayoutParams params = (LayoutParams) desc.getLayoutParams();
                params.topMargin = mDescTopMargin;
                desc.setLayoutParams(params);
                mLiveStyled = false;
            }
            irror.setImageResource(R.mipmap.icon_red_orange);
            // The arrow is hidden for tabs that are not live; onSelected shows it again.
            irror.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        System.out.println("#### onSelected index =" + index);
        // A selected live tab gets a filled background with white text, while a selected tab that
        // is not live gets red text on a lighter background.
        if (mIsLing) {
            layout.setBackgroundResource(R.drawable.origin_5dp_bg);
            time.setTextColor(mContext.getResources().getColor(R.color.white));
            desc.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            time.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
            desc.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
            layout.setBackgroundResource(R.drawable.red_low_5dp_bg);
        }
        irror.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {


    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        System.out.println("#### onDeselected index =" + index);
        // A live tab keeps red text even when deselected, so the running sale stays marked among
        // the other tabs.
        layout.setBackgroundResource(R.drawable.white_5dp_bg_border);
        irror.setVisibility(View.INVISIBLE);
        if (mIsLing) {
            time.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
            desc.setTextColor(mContext.getResources().getColor(R.color.miaosha_red));
        } else {
            time.setTextColor(mContext.getResources().getColor(R.color.get_text));
            desc.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
        }
    }

    /**
     * These are the view's own edges, so an indicator that sizes itself to the content spans the
     * whole tab, including padding and background.
     */
    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }
}
