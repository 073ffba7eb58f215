/*
 * Foot-data callbacks: success receives only the list of HomeFootData items, not the response
 * wrapper; failure receives a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.HomeFootDataResponse;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface QueryHomeFootDataView extends BaseView{
	public void queryHomeFootDataSuccess(List<HomeFootDataResponse.HomeFootData> data);
	public void queryHomeFootDataFailed(ViewType viewType);
}
