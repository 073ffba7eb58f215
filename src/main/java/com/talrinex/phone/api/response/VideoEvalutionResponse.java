/*
 * Envelope for a rating form. Its data holds the rule id, a canEvalute flag and a list of scoring
 * items; each item's selecteScore can be changed through its setter, while every other field is
 * read-only. All nested types are Serializable, so the whole form can pass through Java
 * serialization.
 */
package com.talrinex.phone.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * getUserVideoEvalution: the rating form of a lesson.
 */
public class VideoEvalutionResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * id is the rating rule id; each scoring item is rated separately.
     */
    public static class DataBean implements Serializable {
        private String id;
        private boolean canEvalute;
        private List<ScoringRuleItemBean> scoringRuleItem;

        /**
         * Named canEvalute rather than isCanEvalute, so JavaBeans-style introspection that looks
         * for get or is prefixes will not see it as a property.
         */
        public boolean canEvalute() {
            return canEvalute;
        }

        public String getId() {
            return id;
        }

        public List<ScoringRuleItemBean> getScoringRuleItem() {
            return scoringRuleItem;
        }

        public static class ScoringRuleItemBean implements Serializable {
            /**
             * The item id is an int, while the rule id on DataBean is a String.
             */
            private int id;
            private String ruleItemName;
            /**
             * 0 unless the parsed data sets it; setSelecteScore overwrites it in place on the same
             * object.
             */
            private int selecteScore;

            public int getId() {
                return id;
            }

            public String getRuleItemName() {
                return ruleItemName;
            }

            public int getSelecteScore() {
                return selecteScore;
            }

            public void setSelecteScore(int selecteScore) {
                this.selecteScore = selecteScore;
            }
        }
    }
}
