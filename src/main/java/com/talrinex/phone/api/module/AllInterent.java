/*
 * Two-level category tree: each CategorysBean has a name and a list of SubCatesBean entries with
 * id and name. Only the sub-category's click flag has a setter, so selection is the one state kept
 * on the items.
 */
package com.talrinex.phone.api.module;

import java.util.List;

public class AllInterent {
    private List<CategorysBean> categorys;

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public static class CategorysBean {
        private String name;
        private List<SubCatesBean> subCates;

        public String getName() {
            return name;
        }

        public List<SubCatesBean> getSubCates() {
            return subCates;
        }

        public static class SubCatesBean {
            private String id;
            private String name;
            /**
             * Starts false on every entry until setClick changes it.
             */
            private boolean click;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isClick() {
                return click;
            }

            /**
             * Changes only this object; nothing else learns of it.
             */
            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
