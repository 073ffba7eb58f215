/*
 * Same contract as ApplyView, except that the success callback also receives a course id string
 * alongside the JSONObject.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

import org.json.JSONObject;

public interface ApplyView2 extends BaseView {

	void applySuccess(JSONObject jsonObject,String courseId);

	void applyFailed(ViewType viewType);

}
