/*
 * KaoQin report callbacks: success carries an int interval and failure carries nothing.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

public interface KaoQinView extends BaseView {
     void  kaoQinReportSuccess(int interval);
     void  kaoQinReportFailed();
}
