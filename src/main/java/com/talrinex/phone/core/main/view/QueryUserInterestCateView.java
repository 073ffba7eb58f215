/*
 * Interest-category callbacks for QueryUserInterestCatePresenter: success gets the CateBean taken
 * from the response's data, and failure gets a ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.CateBean;
import com.talrinex.phone.mvp.BaseView;

/**
 * 获取用户兴趣方向的分类信息
 */
public interface QueryUserInterestCateView extends BaseView {
	public void queryUserInterestCateSuccess(CateBean oCateBean);
	public void queryUserInterestCateFailed(ViewType viewType);
}
