/*
 * Top-info callbacks: success receives a HomeTopInfoBean, failed receives a ViewType describing
 * the kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeTopInfoBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeTopInfoView extends BaseView {
	public void success(HomeTopInfoBean oBean);
	public void failed(ViewType viewType);
}
