/*
 * Two-method callback contract delivering a QueryTeacherListBean on success and a ViewType on
 * failure, with no other callbacks declared here.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryTeacherListBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryTeacherListView extends BaseView {

	void queryTeacherListSuccess(QueryTeacherListBean bean);

	void queryTeacherListFailed(ViewType viewType);

}
