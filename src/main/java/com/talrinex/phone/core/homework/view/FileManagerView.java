/*
 * Callbacks a view implements for file upload and download results, upload token failures, and
 * network or system errors.
 */
package com.talrinex.phone.core.homework.view;

import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface FileManagerView extends BaseView {
    void onUploadSuccess(List<String> keyList);
    void onDownloadSuccess(String fileName);
    void netError(boolean isUpload);
    void systemError(boolean isUpload);
    void getUploadTokenFail();
}
