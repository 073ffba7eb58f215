/*
 * Home callbacks: success receives a HomeLittleCourseBean, failed receives a ViewType describing
 * the kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeLittleCourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeLittleCourseView extends BaseView{
	public void success(HomeLittleCourseBean oBean);
	public void failed(ViewType viewType);
}
