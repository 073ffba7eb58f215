/*
 * Interest-category callbacks: success gets a HomeInterestDataResponse, so the view itself must
 * unpack it, while failure gets a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.HomeInterestDataResponse;
import com.talrinex.phone.mvp.BaseView;

public interface IndexLikeCategoryView extends BaseView{
	/**
	 * Unlike QueryHomeFootDataView, this view receives the whole response.
	 */
	public void indexLikeCategorySuccess(HomeInterestDataResponse response);

	public void indexLikeCategoryFailed(ViewType viewType);
}
