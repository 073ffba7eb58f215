/*
 * Banner callbacks: success receives a BannerBean, failed receives a ViewType describing the kind
 * of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.BannerBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryBannerView extends BaseView{
	public void queryBannerSuccess(BannerBean response);
	public void queryBannerFailed(ViewType viewType);
}
