/*
 * Binds each Courses item into a course_list_item row, picking one of two text layouts from the
 * styleType given to the constructor. convert first loads the cover and title, then switches on
 * styleType to fill tv_first and tv_second. The default style describes chapter updates, start
 * times and the live marker from teaching method, course type and class status. live_style shows a
 * price or 免费 plus a sign-up count. After the switch, whatever the style, the teaching method
 * picks the 直播课/视频课 badge and the course type picks the VIP or 公开课 icons and label.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Courses;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class HomeCourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {
    /**
     * 默认样式
     */
    public static final int default_style = 0;
    /**
     * 直播数据样式
     */
    public static final int live_style = 1;
    /**
     * 数据样式
     */
    public int styleType = 0;

    /**
     * Stores the context in the inherited mContext field, which convert needs for every
     * ContextCompat colour and drawable lookup. styleType should be default_style or live_style;
     * any other value matches neither case, so only the cover, title, badge and icons get set.
     */
    public HomeCourseAdapter(Context mContext, List<Courses> data, int styleType) {
        super(R.layout.course_list_item, data);
        this.mContext = mContext;
        this.styleType = styleType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses item) {
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv_course_cover));
        helper.setText(R.id.tv_course_title, item.getTitle());
        TextView tv_type = helper.getView(R.id.tv_type);
        ImageView iv_icon1 = helper.getView(R.id.iv_icon1);
        ImageView iv_icon2 = helper.getView(R.id.iv_icon2);
        TextView tv_type_icon = helper.getView(R.id.tv_type_icon);
        String applyStatus = item.getCourseType();
        switch (styleType) {
            case default_style:
                // This generic chapter text is written first. For live courses of type 5310 or
                // 5311 the branches below write tv_first and tv_second again, and the later
                // setText is what shows.
                helper.setText(R.id.tv_first, "更新了" + item.getChapterNum() + "节");
                if (!TextUtils.isEmpty(item.getNextStartTime())) {
                    // Long.valueOf needs nextStartTime to be a decimal millisecond timestamp and
                    // throws NumberFormatException otherwise. Cutting the last three characters
                    // removes the seconds, so a yyyy-MM-dd HH:mm:ss string ends at HH:mm before 开课
                    // is appended.
                    String beanTime = TimeUtils.millis2String(Long.valueOf(item.getNextStartTime()));
                    helper.setText(R.id.tv_second, beanTime.substring(0, beanTime.length() - 3) + "开课");
                }

                if ("8010".equals(item.getTeachingMethod())) {//直播
                    if ("6101".equals(item.getLiveStatus())) {//直播中
                        helper.getView(R.id.iv_live).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_live).setVisibility(View.GONE);
                    }

                    if ("5310".equals(applyStatus)) {
                        String itemClassStatus = item.getClassStatus();
                        String itemBeanNum = item.getChapterNum();
                        String strTime2 = "时间待定";
                        String strTime = "待分班";
                        // A switch on a null String throws NullPointerException, so a missing
                        // class status is turned into "". That value, and any status other than 4,
                        // 3 or 0, keeps the defaults 待分班 and 时间待定.
                        switch (itemClassStatus == null ? "" : itemClassStatus) {
                            case "4"://权限到期
                                strTime = "权限到期";
                                strTime2 = "时间待定";
                                break;
                            case "3"://待分班
                                strTime = "待分班";
                                strTime2 = "时间待定";
                                break;
                            case "0":
                                // For example, period 3 and chapter count 12 give "3期  更新了12节",
                                // with two spaces before 更新.
                                strTime = item.getPeriod() + "期  更新了" + itemBeanNum + "节";
                                // The check runs on the text after appending "", so a null start
                                // time reaches StringUtil.isEmpty as "null", not as null.
                                if (!StringUtil.isEmpty(item.getNextStartTime() + "")) {
                                    strTime2 = DateUtils.stampToDate(item.getNextStartTime() + "") + "开课";
                                } else {
                                    strTime2 = "时间待定";
                                }
                                break;
                        }
                        helper.setText(R.id.tv_first, strTime);
                        helper.setText(R.id.tv_second, strTime2);
                    }
                    if ("5311".equals(applyStatus)) {
                        helper.setText(R.id.tv_first, "更新了" + item.getChapterNum() + "节");
                        if (StringUtil.isEmpty(item.getNextStartTime() + "")) {
                            helper.setText(R.id.tv_second, "时间待定");
                        } else {
                            helper.setText(R.id.tv_second, DateUtils.stampToDate(item.getNextStartTime() + "") + "开课");
                        }
                    }
                }

                // Video courses always hide the live marker and show the learner count where live
                // courses show a start time.
                if ("8011".equals(item.getTeachingMethod())) {//视频课
                    helper.getView(R.id.iv_live).setVisibility(View.GONE);
                    helper.setText(R.id.tv_first, "更新了" + item.getChapterNum() + "节");
                    helper.setText(R.id.tv_second, item.getApplyNum() + " 人在学");
                }
                break;

            case live_style://直播数据样式

                TextView tv_first = helper.getView(R.id.tv_first);
                // A paid course shows its price in icon_red, so price 199 reads "¥199". Every
                // other course type, null included, shows 免费 in green.
                if ("5310".equals(applyStatus)) {//付费
                    tv_first.setText("¥" + item.getPrice());
                    tv_first.setTextColor(ContextCompat.getColor(mContext, R.color.icon_red));
                } else {
                    tv_first.setText("免费");
                    tv_first.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                }

                // If StringUtil.isNull reports the count as missing, the row reads "0人报名" rather
                // than printing the raw value.
                helper.setText(R.id.tv_second, (StringUtil.isNull(item.getApplyNum()) ? "0" : item.getApplyNum()) + "人报名");
                break;
        }

        // Only 8011 gets the blue 视频课 badge. Any other teaching method, null included, falls to
        // the red 直播课 badge.
        if ("8011".equals(item.getTeachingMethod())) {
            tv_type_icon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_blue_bg));
            tv_type_icon.setText("视频课");
        } else {
            tv_type_icon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_red_bg));
            tv_type_icon.setText("直播课");
        }

        // Only course type 5310 gets the VIP icons and label; every other value shows the 公开课 set.
        if ("5310".equals(applyStatus)) {
            iv_icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
            iv_icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
            tv_type.setText("VIP课");
        } else {
            iv_icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
            iv_icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
            tv_type.setText("公开课");
        }
    }

}
