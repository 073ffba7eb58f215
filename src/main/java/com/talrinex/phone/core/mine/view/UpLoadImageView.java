/*
 * Callbacks for an image upload: success carries a url string, and failure carries nothing.
 */
package com.talrinex.phone.core.mine.view;

import com.talrinex.phone.mvp.BaseView;

public interface UpLoadImageView extends BaseView {
     void upLoadSuccess(String url);
     void upLoadFailed();
}
