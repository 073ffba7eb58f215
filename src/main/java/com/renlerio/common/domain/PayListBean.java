/*
 * Describes one payment method in a list: its typeId, whether it is selected, and for the
 * installment method the plan data plus the id of the plan row picked inside it.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class PayListBean implements Serializable {
    /*typeId :1->银行卡 2>花呗*/
    private boolean selectType;//是否被选中
    private String typeId;
    private OrderPayHuaBeiInfo mPayHuaBeiBean;//花呗数据
    /**
     * Separate from the choicePreiodId inside mPayHuaBeiBean; setting one does not update the
     * other.
     */
    private String myChoicePreiodId;//记录花呗里面被选中的期数详情数据

    public boolean isSelectType() {
        return selectType;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public String getMyChoicePreiodId() {
        return myChoicePreiodId;
    }

    public void setMyChoicePreiodId(String myChoicePreiodId) {
        this.myChoicePreiodId = myChoicePreiodId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public OrderPayHuaBeiInfo getPayHuaBeiBean() {
        return mPayHuaBeiBean;
    }

    public void setPayHuaBeiBean(OrderPayHuaBeiInfo payHuaBeiBean) {
        mPayHuaBeiBean = payHuaBeiBean;
    }
}
