/*
 * VIP-status callbacks: success gives the status as an int, and failure gives a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

public interface QueryIsVipView extends BaseView{
	public void queryVipSuccess(int isVip);
	public void queryVipFailed(ViewType viewType);
}
