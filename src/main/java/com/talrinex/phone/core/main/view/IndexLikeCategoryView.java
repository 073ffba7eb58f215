package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.HomeInterestDataResponse;
import com.talrinex.phone.mvp.BaseView;

public interface IndexLikeCategoryView extends BaseView{
	/**
	 * Method names match QueryHomeFootDataView, but this view receives the whole response.
	 */
	public void queryHomeFootDataSuccess(HomeInterestDataResponse response);

	public void queryHomeFootDataFailed(ViewType viewType);
}
