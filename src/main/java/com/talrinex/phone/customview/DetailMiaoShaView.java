/*
 * Runs a course page's flash-sale panel. The constructor binds the panel's child views and then
 * asks the server for the course's sale details with OkHttp. If the reply shows an active sale,
 * the normal price layout is hidden and the sale price, original price, applicant count and stock
 * are filled in. A CountDownTimer then refreshes the hour, minute and second fields each second
 * until the sale ends. Any other reply shows the normal price layout or an error toast, and
 * failures are reported through LogManager. The activity ids stay null and hasActivity stays false
 * until an active-sale reply arrives, so callers reading them earlier get those defaults.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.SeckillInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.CountDownUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class DetailMiaoShaView {

    private RelativeLayout miaoShaLayout;
    /**
     * Hidden while a sale is active, and made visible when the reply reports no sale.
     */
    private LinearLayout normalPriceLayout;
    private CourseBean course;
    private Context context;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvApplyCount2;
    private TextView mTvKillCount;
    private TextView mTvKillPriceLast;
    private TextView mTvKillPriceOld;
    private TextView mPriceTag;
    private TextView mTvKillTime;
    private LinearLayout mLlTimeContent;
    private LinearLayout mEndlayout;
    private RelativeLayout mRlGoKill;
    /**
     * Milliseconds from the server-supplied local time to the sale's end time. This is the total
     * the countdown runs for.
     */
    private long mResidue;
    private CountDownTimer mCountDownTimer;
    /**
     * Set true only when a reply shows an active sale, and never reset afterwards.
     */
    private boolean hasActivity = false;
    /*活动id*/
    private String mActivityId;
    /*活动规则id*/
    private String mActivityRulesId;

    public String getmActivityRulesId() {
        return mActivityRulesId;
    }

    public void setmActivityRulesId(String mActivityRulesId) {
        this.mActivityRulesId = mActivityRulesId;
    }

    public String getmActivityId() {
        return mActivityId;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    /**
     * The request starts here, so the panel layout must already contain every view that
     * initSeckillView looks up.
     */
    public DetailMiaoShaView(Context context, LinearLayout priceLayout, RelativeLayout miaoShaLayout, CourseBean course) {
        this.context = context;
        this.normalPriceLayout = priceLayout;
        this.miaoShaLayout = miaoShaLayout;
        this.course = course;
        initActivityData(miaoShaLayout);
    }

    private void initActivityData(final View miaoShaLayout) {
        // The views are bound before the request is sent, because the asynchronous callback writes
        // to them.
        initSeckillView(miaoShaLayout);
        /**
         * 请求接口，获取秒杀数据
         */
        final Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", course.getCourseId());
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.seckillDetails).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An unknown host gets a plain network toast and is not reported. Every other
                // failure is reported along with the request parameters.
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(params, e, Constant.seckillDetails);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status "0" counts as success. Any other status is reported as a data
                    // error along with the raw response.
                    if ("0".equals(json.optString("status"))) {

                        JSONObject data = json.optJSONObject("data");
                        Gson gson = new Gson();
                        // A reply with no "data" object makes data null, and the resulting
                        // exception lands in the catch below.
                        SeckillInfo seckillInfo = gson.fromJson(data.toString(), SeckillInfo.class);
                        if (seckillInfo.isActivityState()) {
                            normalPriceLayout.setVisibility(View.GONE);/*隐藏普通价格容器*/
                            initActivitySeckillView(seckillInfo);
                        } else {
                            normalPriceLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        UIUtils.showSystemErorrToast();
                        LogManager.reportDataError(params, response, Constant.seckillDetails);
                    }
                } catch (Exception e) {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportExceptionError(params, response, e, Constant.seckillDetails);
                }
            }
        });
    }

    private void initSeckillView(View miaoshalayout) {
        mTvKillPriceLast = (TextView) miaoshalayout.findViewById(R.id.tv_kill_price_last);
        mRlGoKill = (RelativeLayout) miaoshalayout.findViewById(R.id.rl_go_kill);/*进入秒杀的布局*/
        mPriceTag = (TextView) miaoshalayout.findViewById(R.id.tv_kill_tag);
        mTvKillPriceOld = (TextView) miaoshalayout.findViewById(R.id.tv_kill_price_old);/*原价*/
        mTvKillPriceOld.getPaint().setFlags(mTvKillPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvApplyCount2 = (TextView) miaoshalayout.findViewById(R.id.tv_apply_count2);/*秒杀下的报名人数*/
        mTvKillTime = (TextView) miaoshalayout.findViewById(R.id.tv_kill_time);/*秒杀时间*/
        mLlTimeContent = (LinearLayout) miaoshalayout.findViewById(R.id.ll_time_content);/*秒杀的倒计时容器*/
        mEndlayout = (LinearLayout) miaoshalayout.findViewById(R.id.end_layout);/*结束的布局*/
        mTvHour = (TextView) miaoshalayout.findViewById(R.id.tv_hour);/*秒杀的时*/
        mTvMinute = (TextView) miaoshalayout.findViewById(R.id.tv_minute);/*秒杀的分*/
        mTvSecond = (TextView) miaoshalayout.findViewById(R.id.tv_second);/*秒杀的秒*/
        mTvKillCount = (TextView) miaoshalayout.findViewById(R.id.tv_kill_count);/*秒杀的数量*/
    }

    /**
     * Fills the panel from an active sale, records its ids for the getters, and starts the
     * countdown.
     */
    private void initActivitySeckillView(SeckillInfo activityDate) {
        hasActivity = true;
        mActivityRulesId = activityDate.getActivityRulesId();
        mActivityId = activityDate.getActivityId();
        /**
         * 有活动的时候进入秒杀的布局显示
         */
        mRlGoKill.setVisibility(View.VISIBLE);
        /*原价*/
        mTvKillPriceOld.setText("¥" + course.getPrice());
        /*秒杀的设置*/
        String priceLast = "0.00";
        String courseLowPrice = activityDate.getCourseActivityInfo().getCourseLowPrice();
        // An empty or "0" low price keeps the "0.00" default.
        if (!TextUtils.isEmpty(courseLowPrice) && !"0".equals(courseLowPrice)) {
            // Double.valueOf throws on a non-numeric price, and the response callback's catch
            // handles it. Example: "12.5" becomes "12.50".
            priceLast = formatPrice(Double.valueOf(courseLowPrice));
        }
        if (!TextUtils.isEmpty(priceLast)) {
            if (priceLast.endsWith(".0")) {
                priceLast += "0";
            }
            // formatPrice drops the integer zero: 0.5 formats as ".50" and becomes "0.50".
            if (priceLast.startsWith(".")) {
                priceLast = "0" + priceLast;
            }
        }
        mTvKillPriceLast.setText(priceLast);
        /*报名人数*/
        mTvApplyCount2.setText("报名人数: " + (TextUtils.isEmpty(course.getApplyNum()) ? "0" : DataUtils.parseApplyCount(Integer.parseInt(course.getApplyNum()))));
        /*秒杀数量*/
        String stockNum = activityDate.getCourseActivityInfo().getStockNum();
        // A null or non-numeric stock stays 0 because the parse error is swallowed, so the panel
        // shows as sold out.
        int stock = 0;
        try {
            stock = Integer.parseInt(stockNum);
        } catch (Exception e) {
        }
        // Zero stock greys the panel, whitens the price text, and swaps the countdown for the end
        // layout. Any other value gets the red background.
        if (stock == 0) {
            miaoShaLayout.setBackgroundResource(R.mipmap.miaosha_bg_gray);
            mPriceTag.setTextColor(context.getResources().getColor(R.color.white));
            mTvKillPriceLast.setTextColor(context.getResources().getColor(R.color.white));
            /*隐藏掉倒计时容器*/
            mLlTimeContent.setVisibility(View.GONE);
            mEndlayout.setVisibility(View.VISIBLE);
        } else {
            miaoShaLayout.setBackgroundResource(R.mipmap.miaosha_bg_red);
        }
        // Only a positive stock shows the remaining places. Zero or a negative value shows the
        // sold-out text.
        mTvKillCount.setText(stock > 0 ? String.format("仅剩%s名额", "" + stock) : "已售罄");

        // Both times are parsed as longs, and the difference is used as milliseconds. Example:
        // local 1,000,000 and end 4,600,000 leave 3,600,000 ms, which is 3,600 s.
        long localTime = Long.parseLong(activityDate.getLocalDateTime());
        long stopTime = Long.parseLong(activityDate.getActivityEndTime());
        mResidue = stopTime - localTime;

        /*倒计时*/
        List<String> list = CountDownUtils.initData(mResidue / 1000);
        mTvHour.setText(list.get(1).length() == 1 ? "0" + list.get(1) : list.get(1));
        mTvMinute.setText(list.get(2).length() == 1 ? "0" + list.get(2) : list.get(2));
        mTvSecond.setText(list.get(3).length() == 1 ? "0" + list.get(3) : list.get(3));


        // The timer ticks every 1,000 ms over the whole remainder. A remainder of zero or less
        // makes CountDownTimer go straight to onFinish.
        mCountDownTimer = new CountDownTimer(mResidue, 1000) {

            public void onTick(long millisUntilFinished) {
                parseDay(millisUntilFinished);
            }

            // INVISIBLE keeps the countdown's space in the layout while the time label takes its
            // place.
            public void onFinish() {
                mTvKillTime.setVisibility(View.VISIBLE);
                mLlTimeContent.setVisibility(View.INVISIBLE);
                mTvHour.setText("00");
                mTvMinute.setText("00");
                mTvSecond.setText("00");

            }

        }.start();
    }

    /**
     * Stops the countdown; the host calls it when its screen is destroyed.
     */
    public void cancelTimer() {
        // Null when no active-sale reply has arrived, in which case there is nothing to stop.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Integer division drops the partial second, so 5,999 ms shows as 5 s. The fields are padded
     * the same way as the first display.
     */
    private void parseDay(long millisUntilFinished) {
        List<String> list = CountDownUtils.initData(millisUntilFinished / 1000);
        mTvHour.setText(list.get(1).length() == 1 ? "0" + list.get(1) : list.get(1));
        mTvMinute.setText(list.get(2).length() == 1 ? "0" + list.get(2) : list.get(2));
        mTvSecond.setText(list.get(3).length() == 1 ? "0" + list.get(3) : list.get(3));

    }

    /**
     * @param number 就是你的小数
     * @return 两位小数
     */
    public String formatPrice(double number) {
        // "#.00" always gives two decimals, rounds half-even, and prints no integer digit below 1.
        // For example, 12.5 gives "12.50" and 0.5 gives ".50".
        return new DecimalFormat("#.00").format(number);
    }
}
