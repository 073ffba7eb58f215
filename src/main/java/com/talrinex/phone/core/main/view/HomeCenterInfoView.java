package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * 首页中间数据
 */
public interface HomeCenterInfoView extends BaseView {
	/**
	 * 首页中间数据请求成功
	 * @param mList
	 */
	public void success(List<HomeCenterInfoResponse.liveListItem> mList);

	/**
	 * 首页中间数据请求失败
	 * @param viewType
	 */
	public void failed(ViewType viewType);
}
