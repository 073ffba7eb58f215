/*
 * Home callbacks: success receives a HomeInterentBean, failed receives a ViewType describing the
 * kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeInterentView extends BaseView {
	public void success(HomeInterentBean oBean);
	public void failed(ViewType viewType);
}
