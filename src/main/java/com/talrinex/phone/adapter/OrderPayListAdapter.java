/*
 * Shows the payment methods for an order, each row with a title, an icon, a selection mark and,
 * for the installment method, extra installment text. convert maps the type id to an index and the
 * index to a title and icon. An unknown id keeps index -1 and falls to the default branch, which
 * looks the same as index 1. Only type "1716" goes through initHuaBei, which chooses between
 * showing the chosen period via showFenQiInfo and showing a small tag.
 */
package com.talrinex.phone.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.OrderPayHuaBeiInfo;
import com.renlerio.common.domain.PayListBean;
import com.talrinex.phone.R;

import java.util.List;

public class OrderPayListAdapter extends BaseQuickAdapter<PayListBean, BaseViewHolder> {
    public OrderPayListAdapter(List<PayListBean> data) {
        super(R.layout.item_pay_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PayListBean payBean) {
        String type = payBean.getTypeId();
        int index = -1;
        // The indexes do not follow the order of the ids; for example "1707" gives 2 and "1709"
        // gives 1.
        switch (type) {
            case "1704":
                index = 0;
                break;
            case "1707":
                index = 2;
                break;
            case "1709":
                index = 1;
                break;
            case "1714":
                index = 4;
                break;
            case "1716":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                helper.setText(R.id.tv_pay_title, "分期乐支付");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_ixlelor);
                break;
            case 1:
                helper.setText(R.id.tv_pay_title, "微信支付");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_weixin);
                break;
            case 2:
                helper.setText(R.id.tv_pay_title, "支付宝支付");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_zhifubao);
                break;
            case 3:
                helper.setText(R.id.tv_pay_title, "花呗分期");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_huabei);
                initHuaBei(helper, payBean);
                break;
            case 4:
                helper.setText(R.id.tv_pay_title, "京东支付");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_jd);
                break;
            default:
                helper.setText(R.id.tv_pay_title, "微信支付");
                helper.setImageResource(R.id.iv_pay_icon, R.mipmap.img_weixin);
                break;
        }
        // The divider is hidden only on the row at layout position 0.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
        // Rows of other types hide both installment views; "1716" rows leave them as initHuaBei
        // set them.
        if (!"1716".equals(payBean.getTypeId())) {
            helper.setVisible(R.id.tv_fenqi_tag, false);
            helper.setVisible(R.id.ll_fenqi_info, false);
        }

        // The mark follows isSelectType, so it changes only when the row is bound again after the
        // bean changes.
        helper.setImageResource(R.id.iv_pay_select, payBean.isSelectType() ? R.mipmap.icon_select_blue : R.mipmap.icon_select_normal);
    }

    /*
     * 1，已选择过期数的显示分期info
     * 2，未选择过期数的显示分期Tag
     */
    private void initHuaBei(BaseViewHolder helper, PayListBean payBean) {
        //第一选择
        if (payBean.getPayHuaBeiBean() != null && !TextUtils.isEmpty(payBean.getPayHuaBeiBean().getChoicePreiodId())) {
            // A period id stored in the installment bean takes precedence over myChoicePreiodId.
            // Either one, when non-empty, shows the info panel and hides the tag.
            helper.setVisible(R.id.ll_fenqi_info, true);
            List<OrderPayHuaBeiInfo.ListBean> datas = payBean.getPayHuaBeiBean().getList();
            // Every period whose id matches is written, so with duplicate ids the last one wins;
            // with no match the info texts are not updated.
            for (OrderPayHuaBeiInfo.ListBean listBean : datas) {
                if (listBean.getId().equals(payBean.getPayHuaBeiBean().getChoicePreiodId())) {
                    showFenQiInfo(helper, listBean);
                }
            }
            helper.setVisible(R.id.tv_fenqi_tag, false);
        } else {
            if (payBean.getPayHuaBeiBean() != null && !TextUtils.isEmpty(payBean.getMyChoicePreiodId())) {
                helper.setVisible(R.id.ll_fenqi_info, true);
                List<OrderPayHuaBeiInfo.ListBean> datas = payBean.getPayHuaBeiBean().getList();
                for (OrderPayHuaBeiInfo.ListBean listBean : datas) {
                    if (listBean.getId().equals(payBean.getMyChoicePreiodId())) {
                        showFenQiInfo(helper, listBean);
                    }
                }
                helper.setVisible(R.id.tv_fenqi_tag, false);
            } else {//没有选择过，不显示期数
                // With no chosen period, the tag is shown when at least one period has an empty
                // service charge or one below 0.01. For example, charges "0" and "1.5" show it,
                // while "1.5" alone hides it.
                if (payBean.getPayHuaBeiBean() != null && payBean.getPayHuaBeiBean().getList() != null) {
                    boolean isNoFree = false;
                    List<OrderPayHuaBeiInfo.ListBean> datas = payBean.getPayHuaBeiBean().getList();
                    for (OrderPayHuaBeiInfo.ListBean list : datas) {
                        if (!TextUtils.isEmpty(list.getServiceCharge())) {
                            if (Double.parseDouble(list.getServiceCharge()) < 0.01) {
                                isNoFree = true;
                            }
                        } else {
                            isNoFree = true;
                        }
                    }
                    helper.setVisible(R.id.tv_fenqi_tag, isNoFree);
                } else {
                    // Without installment data, the tag and the info panel both stay hidden.
                    helper.setVisible(R.id.tv_fenqi_tag, false);
                }
                helper.setVisible(R.id.ll_fenqi_info, false);
            }
        }
    }

    private void showFenQiInfo(BaseViewHolder helper, OrderPayHuaBeiInfo.ListBean listBean) {
        // For example, a period price "100" and period count "12" give "还款方式：¥100 x 12期".
        helper.setText(R.id.tv_fenqi_data, String.format("还款方式：¥%s x %s期", listBean.getFenQiPrice(), listBean.getPriodNum()));
        if (!TextUtils.isEmpty(listBean.getServiceCharge())) {
            // A positive charge such as "0.5" is shown per period; zero, a negative value or an
            // empty string shows the free-of-charge text instead.
            if (Double.parseDouble(listBean.getServiceCharge()) > 0) {
                helper.setText(R.id.tv_fenqi_money, String.format("手续费：¥%s /期", listBean.getServiceCharge()));
            } else {
                helper.setText(R.id.tv_fenqi_money, "免手续费");
            }
        } else if (TextUtils.isEmpty(listBean.getServiceCharge())) {
            helper.setText(R.id.tv_fenqi_money, "免手续费");
        }


    }
}
