/*
 * Read-only record of one home pop-up activity: id, popup rule, cover, jump type and jump URL, all
 * strings with getters only.
 */
package com.talrinex.phone.api.module;

/**
 * A home pop-up activity (joinEarthDay); popupRule "1" daily, "2" every time, "3" once.
 */
public class HomeActivityDialogBean {
    private String id;
    /**
     * Kept as text, so the rule codes must be matched as strings; a null rule matches none of
     * them.
     */
    private String popupRule;
    private String cover;
    private String jumpType;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public String getPopupRule() {
        return popupRule;
    }

    public String getCover() {
        return cover;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
