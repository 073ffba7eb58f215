/*
 * Holds the installment plans offered when paying for an order: the id of the user's default plan
 * and a list of plan rows, each with its own selected flag. Callers can find the chosen row by
 * comparing its id with choicePreiodId or by reading selectFenQi. Nothing here keeps the two in
 * step, so a caller that changes one must update the other.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

public class OrderPayHuaBeiInfo implements Serializable {

    /**
     * choicePreiodId : 1
     * list : [{"id":"1","priodNum":"3","fenQiPrice":"1000","serviceCharge":"5","totalMoeny":"500"}]
     */
    private String choicePreiodId;//代表用户默认最近使用的 闭包的id
    /**
     * id : 1
     * priodNum : 3
     * fenQiPrice : 1000
     * serviceCharge : 5
     * totalMoeny : 500
     */

    private List<ListBean> list;//代表分期的数据

    public String getChoicePreiodId() {
        return choicePreiodId;
    }

    public void setChoicePreiodId(String choicePreiodId) {
        this.choicePreiodId = choicePreiodId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or reordering through it
     * changes this object; it is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One installment row; every count and amount is text, so callers parse it first, for example
     * priodNum "3" with Integer.parseInt.
     */
    public static class ListBean {
        private String id;
        private String priodNum;
        private String fenQiPrice;
        private String serviceCharge;
        private String totalMoeny;
        /**
         * Defaults to false; setting it on one row does not clear it on the other rows.
         */
        private boolean selectFenQi;//代表花呗的选中状态

        public boolean isSelectFenQi() {
            return selectFenQi;
        }

        public void setSelectFenQi(boolean selectFenQi) {
            this.selectFenQi = selectFenQi;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPriodNum() {
            return priodNum;
        }

        public void setPriodNum(String priodNum) {
            this.priodNum = priodNum;
        }

        public String getFenQiPrice() {
            return fenQiPrice;
        }

        public void setFenQiPrice(String fenQiPrice) {
            this.fenQiPrice = fenQiPrice;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(String serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public String getTotalMoeny() {
            return totalMoeny;
        }

        public void setTotalMoeny(String totalMoeny) {
            this.totalMoeny = totalMoeny;
        }
    }
}
