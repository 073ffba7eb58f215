// Stand-in for ImagePicker (com.lzy.imagepicker, not served): only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: file name, local file path and size in bytes. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
}
