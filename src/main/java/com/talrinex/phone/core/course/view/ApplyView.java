/*
 * Callback contract extending BaseView: success delivers a JSONObject, and failure delivers a
 * ViewType.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

import org.json.JSONObject;

public interface ApplyView extends BaseView {

	void applySuccess(JSONObject jsonObject);

	void applyFailed(ViewType viewType);

}
