/*
 * Shows a rating dialog for a course chapter and submits the user's scores. showEvaluation checks
 * its inputs and the host activity, then showEvaluationInternal builds the dialog with one star
 * row per scoring rule item. Each row is tagged with its rule item bean, which the star listener
 * updates and the submit button reads back. A submit needs every row rated, joins the ids and
 * scores with arrayToString, and sends them through ApiHelper.saveUserVideoEvalution. The
 * callback's completed flag decides whether closing the dialog reports onCancelled.
 */
package com.talrinex.phone.player.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.polyv.utils.PolyvKeyBoardUtils;
import com.talrinex.phone.polyv.widget.VideoEvalutionRatingBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *  用户 评分 工具类
 */

public class UserEvalutionUtils {

    /**
     * Callers override the hooks they need. The dismiss listener calls onCancelled unless
     * completed is set, and a successful submit sets completed and then calls onCompleted.
     */
    public static class UserEvalutionCallback {
        boolean completed = false;

        //取消
        public  void onCancelled() { //用户未提交评分就关闭了界面
        }
        //完成
        public  void onCompleted(){  //用户提交评分后
        }
    }

    /**
     * 展示用户 评价界面
     */
    public static void showEvaluation(Context context, boolean isLive, final String chapterId, String courseId, String couresName, VideoEvalutionResponse.DataBean dataBean, boolean isLand, final UserEvalutionCallback callback) {
        // Each failed check returns without showing anything, so neither callback method fires for
        // a null chapter id, null rule data, a non-Activity context or a finishing activity.
        if (chapterId == null)
            return;
        if (dataBean == null)
            return;
        if (context == null)
            return;
        // A Dialog needs an Activity window to attach to, and a finishing activity can no longer
        // host a new window.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        if(activity.isFinishing()) return;

        showEvaluationInternal(activity, isLive, chapterId, courseId, couresName, dataBean, isLand, callback);
    }

    /**
     * isLand picks the landscape layout, which keeps its own size. The portrait layout is
     * stretched to screen width and docked at the bottom. isLive and courseId are used only after
     * a successful submit.
     */
    private static void showEvaluationInternal(@NonNull final Activity context, final boolean isLive, final String chapterId, final String courseId, final String courseName, final VideoEvalutionResponse.DataBean dataBean, boolean isLand, final UserEvalutionCallback callback) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(isLand ? R.layout.layout_evaluation_dialog_land : R.layout.layout_evaluation_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        if (!isLand) {
            // setContentView has already given the view layout params. Because inflate had no
            // parent, calling getLayoutParams before that step would return null.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(lp);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.formButtomAnimation);
            }
        }

        // Every way of closing ends here: the close icon, a background tap in portrait, the back
        // key, or a successful submit. Only the completed flag tells a cancel from a finish.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {//用户关闭评分界面
                if (callback != null && !callback.completed) {
                    callback.onCancelled();
                }
            }
        });
        dialog.show();

        final LinearLayout llItems = view.findViewById(R.id.layout_evalution_items);
        // Rows are added in list order, so child i of llItems matches rule item i. With no rows,
        // the submit arrays are empty and arrayToString sends empty strings.
        List<VideoEvalutionResponse.DataBean.ScoringRuleItemBean> scoringRuleItems = dataBean.getScoringRuleItem();
        //评分标准 List
        if (scoringRuleItems != null) {
            for (int i = 0; i < scoringRuleItems.size(); i++) {
                buildEvalutionItem(inflater, llItems, scoringRuleItems.get(i));
            }
        }

        if (!isLand) {
            View ivBackground = view.findViewById(R.id.iv_background);
            if (ivBackground != null) {
                ivBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();//关闭界面
                        }
                    }
                });
            }
            // The panel consumes its own taps so they don't fall through to iv_background, whose
            // listener closes the dialog.
            View layoutContainer = view.findViewById(R.id.layout_container);
            if (layoutContainer != null) {
                layoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //prevent click through the dialog.
                    }
                });
            }
        }

        view.findViewById(R.id.iv_evalution_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        final TextView tvEvaluationLimit = view.findViewById(R.id.tv_evaluation_limit);
        final EditText etEvaluation = view.findViewById(R.id.et_evaluation);
        etEvaluation.addTextChangedListener(new TextWatcher() {//评论输入
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates after each edit: 12 characters shows "12/60". The 60 is
                // literal text.
                tvEvaluationLimit.setText(String.format("%d" + "/60", s.length()));//显示用户输入的字符长度
            }
        });

        //点击用户 提交评论按钮
        view.findViewById(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays are sized by the rows actually in llItems. A child with no tag leaves
                // 0 at its index in both arrays.
                int count = llItems.getChildCount();
                int[] ruleItemsId = new int[count];
                int[] ruleItemsScore = new int[count];
                boolean hasError = false;
                for (int i = 0; i < count; i++) {//遍历
                    View itemView = llItems.getChildAt(i);
                    Object tag = itemView.getTag();
                    if (tag != null) {
                        VideoEvalutionResponse.DataBean.ScoringRuleItemBean itemBean = (VideoEvalutionResponse.DataBean.ScoringRuleItemBean) tag;
                        ruleItemsId[i] = itemBean.getId();
                        ruleItemsScore[i] = itemBean.getSelecteScore();
                        // A negative score is the -1 that buildEvalutionItem stores for an unrated
                        // row. The loop does not stop early, so every unrated row shows its own
                        // error.
                        if (ruleItemsScore[i] < 0) {//没有评分
                            itemView.findViewById(R.id.layout_rating_error).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.view_margin).setVisibility(View.GONE);
                            TextView tvRatingError = itemView.findViewById(R.id.tv_rating_error);
                            tvRatingError.setText("请对"+itemBean.getRuleItemName()+"评分");//提示用户评分
                            hasError = true;
                        } else {
                            itemView.findViewById(R.id.layout_rating_error).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_margin).setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Nothing is sent, and the dialog stays open so the user can finish rating.
                if (hasError) {  //有用户没有评分
                    return;
                }
                String comment = etEvaluation.getText().toString();
                if (!NetworkUtil.isNetAvailable(context)) {//检查网络
                    ToastUtils.showShort("网络不佳，请检查");
                    return;
                }
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在加载...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                Map<String, String> requestMap = new HashMap<>(16);
                requestMap.put("courseChapterId", chapterId);//课节id
                requestMap.put("comment", comment);//附加评论

                // Ids and scores are joined in the same row order, so their positions pair up:
                // rows with ids 3, 5 and 8 rated 4, 5 and 2 send "3,5,8" and "4,5,2".
                requestMap.put("ruleItemIds", arrayToString(ruleItemsId));//评分标准的id
                requestMap.put("scores", arrayToString(ruleItemsScore));//评分标准分数
                requestMap.put("ruleId", String.valueOf(dataBean.getId()));//评分规则id
                // Every outcome dismisses the progress dialog. Only onSuccess closes the rating
                // dialog; the three failure paths show a toast and leave the dialog open for
                // another try.
                ApiHelper.saveUserVideoEvalution(requestMap, new EntityCallBack<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort("提交成功，谢谢参与");
                        if (callback != null) {
                            // completed must be set before dismiss runs the listener, or a
                            // successful submit would also report onCancelled.
                            callback.completed = true;
                            callback.onCompleted(); //评分数据提交后
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // isLive selects which of the two VideoEventReporter events is recorded
                        // for courseId.
                        if (isLive){//判断是直播还是录制
                            VideoEventReporter.liveEvaluted(courseId);
                        }else {
                            VideoEventReporter.eventEvaluted(courseId);//事件
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, BaseResponse response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort("评分失败~请换个网络重新尝试");
                    }

                    @Override
                    public void onNetworkError() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort("评分失败~请换个网络重新尝试");
                    }

                    @Override
                    public void onOtherStatus(String code, BaseResponse response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The server's message is shown when it is present; otherwise the generic
                        // failure text is shown.
                        if (response == null || TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showShort("评分失败~请换个网络重新尝试");
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
                // Runs as soon as the call to saveUserVideoEvalution returns, whatever its
                // outcome.
                PolyvKeyBoardUtils.closeKeybord(etEvaluation, context);
            }
        });
        dialog.show();
    }

    /**
     * 评分 界面， 列表项
     * @param inflater
     * @param parent
     * @param scoringRuleItemBean
     */
    private static void buildEvalutionItem(final LayoutInflater inflater, LinearLayout parent, final VideoEvalutionResponse.DataBean.ScoringRuleItemBean scoringRuleItemBean) {
        // -1 marks the row as unrated, which the submit check relies on. Resetting it here means a
        // bean reused from an earlier dialog starts unrated.
        scoringRuleItemBean.setSelecteScore(-1);
        final View item = inflater.inflate(R.layout.layout_evaluation_dialog_item, parent, false);
        TextView tvEvaluationName = item.findViewById(R.id.tv_evalution_name);
        TextView tvEvaluationNamePlace = item.findViewById(R.id.tv_evalution_name_place);

        tvEvaluationName.setText(scoringRuleItemBean.getRuleItemName());
        tvEvaluationNamePlace.setText(scoringRuleItemBean.getRuleItemName());

        VideoEvalutionRatingBar ratingBar = item.findViewById(R.id.rating_bar);
        final TextView tvRating = item.findViewById(R.id.tv_rating);

        // Star state 0 to 4 becomes score 1 to 5 plus a label: state 2 gives score 3 and "一般". Any
        // other state still stores state + 1 but leaves the label unchanged. Each change also
        // hides the row's error and restores its margin.
        ratingBar.setOnStarChangeListener(new VideoEvalutionRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int state) {
                item.findViewById(R.id.layout_rating_error).setVisibility(View.GONE);
                item.findViewById(R.id.view_margin).setVisibility(View.VISIBLE);
                scoringRuleItemBean.setSelecteScore(state + 1);
                switch (state) {
                    case 0:
                        tvRating.setText("非常不满意");
                        break;
                    case 1:
                        tvRating.setText("不满意");
                        break;
                    case 2:
                        tvRating.setText("一般");
                        break;
                    case 3:
                        tvRating.setText("满意");
                        break;
                    case 4:
                        tvRating.setText("非常满意");
                        break;
                    default:
                        break;
                }
            }
        });
        // The tag links the row to its bean, and the submit handler reads the id and score from
        // it.
        item.setTag(scoringRuleItemBean);
        parent.addView(item);
    }

    /**
     * Null or empty input gives "". Otherwise each value gets a trailing comma and the last comma
     * is cut off, so {4, 5} builds "4,5," and returns "4,5".
     */
    private static String arrayToString(int[] datas) {
        if (datas == null || datas.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.length; i++) {
            sb.append(datas[i]).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

}
