/*
 * Bottom-info callbacks: success receives a HomeBottomInfoBean, failed receives a ViewType
 * describing the kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeBottomInfoBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeBottonInfoView extends BaseView{
	public void success(HomeBottomInfoBean oBean);
	public void failed(ViewType viewType);
}
