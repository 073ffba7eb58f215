/*
 * Callbacks for QueryNewVersionPresenter: its two requests report success to separate methods but
 * share queryNewVersionFailed for every failure.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

import org.json.JSONObject;

public interface QueryNewVersionView extends BaseView {
	public void queryNewVersionSuccess(JSONObject response);
	public void queryNewVersionFailed(ViewType viewType);
	public void checkNewVersionSuccess(JSONObject response);
}
