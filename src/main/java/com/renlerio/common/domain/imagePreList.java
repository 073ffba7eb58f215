/*
 * Holds one image URL string, read through a getter only.
 */
package com.renlerio.common.domain;

public class imagePreList {
    private String url;

    public String getUrl() {
        return url;
    }
}
