/*
 * Top-banner callbacks: success receives a TopBannerBean, failed receives a ViewType describing
 * the kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.TopBannerBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeTopBannerView extends BaseView{
	public void success(TopBannerBean oTopBannerBean);
	public void failed(ViewType viewType);
}
