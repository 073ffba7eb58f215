/*
 * Read-only answer choice: its text and whether it was selected.
 */
package com.renlerio.common.domain;

public class Option {
    private String text;
    private boolean select;

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }
}
