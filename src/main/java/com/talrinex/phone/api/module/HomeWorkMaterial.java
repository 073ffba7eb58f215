/*
 * One attachment of an answer. The constructor sets all five fields; url alone can be replaced
 * later, while name, type, size and time stay as built.
 */
package com.talrinex.phone.api.module;

import java.io.Serializable;

/**
 * An answer attachment; type "2" image, "3" voice (time in seconds), others are files.
 */
public class HomeWorkMaterial implements Serializable {
    private String name;
    private String type;
    /**
     * size is text, not a number.
     */
    private String size;
    private String url;
    /**
     * Length of a voice attachment; it has no meaning for other types.
     */
    private int time;

    public HomeWorkMaterial(String name, String type, String size, String url, int time) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.url = url;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, so the URL is the one field that can change.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }
}
