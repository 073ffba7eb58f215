/*
 * Category callbacks: success receives a HomeMiaoShaCateBean, failed receives a ViewType
 * describing the kind of error.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeMiaoShaCateBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeCatelogView extends BaseView {

	public void success(HomeMiaoShaCateBean oBean);

	public void failed(ViewType viewType);
}
