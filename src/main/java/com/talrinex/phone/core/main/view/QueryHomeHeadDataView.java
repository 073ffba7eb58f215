/*
 * Head-data callbacks: success receives the single HomeHeadData, not the whole response; failure
 * receives a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.mvp.BaseView;

public interface QueryHomeHeadDataView extends BaseView{
	public void queryHomeHeadDataSuccess(HomeHeadDataResponse.HomeHeadData data);
	public void queryHomeHeadDataFailed(ViewType viewType);
}
