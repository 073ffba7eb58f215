// Stand-in for ImagePicker (com.lzy.imagepicker, not served): only the members this app calls.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
