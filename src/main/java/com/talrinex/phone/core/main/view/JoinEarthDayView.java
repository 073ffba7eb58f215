/*
 * Callbacks for joining an activity: success gets a list of dialog beans, and failure a plain
 * message string instead of a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.talrinex.phone.api.module.HomeActivityDialogBean;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface JoinEarthDayView extends BaseView {
	public void joinEarthSuccess(List<HomeActivityDialogBean> activityDialogBeans);
	public void joinEarthFail(String msg);
}
