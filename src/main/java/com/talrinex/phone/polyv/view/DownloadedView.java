package com.talrinex.phone.polyv.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * View side of DownloadedPresenter; the presenter reports nothing back yet.
 */
public interface DownloadedView extends BaseView {
}
