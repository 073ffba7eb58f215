// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

import java.io.File;

public class PolyvValidateM3U8VideoVO {
    private final int type;
    private final File file;

    public PolyvValidateM3U8VideoVO(int type) {
        this(type, null);
    }

    public PolyvValidateM3U8VideoVO(int type, File file) {
        this.type = type;
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}
