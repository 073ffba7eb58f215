/*
 * Home category list with a flag that says whether it is the default one. Entries can be built on
 * the client through the constructor, and only their name can be changed afterwards.
 */
package com.talrinex.phone.api.module;

import java.util.List;

/**
 * queryHomeCategory data: isDefault "false" means the server list is the user's own choice.
 */
public class HomeInterentBean {
    /**
     * A string, not a boolean, so it must be compared as text, for example with "false".
     */
    private String isDefault;
    private List<CategoryListBean> categoryList;

    public String getIsDefault() {
        return isDefault;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public static class CategoryListBean {
        private String id;
        private String name;

        /**
         * Lets entries be built locally as well as read from a payload.
         */
        public CategoryListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The name is the one field that can change after construction; id stays fixed.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
