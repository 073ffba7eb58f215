/*
 * Paged course-list callbacks; success and failure both carry the page number, so the view knows
 * which page the result belongs to.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.mvp.BaseView;

public interface HomeMiaoShaCourseListView extends BaseView {

	public void success(HomeMiaoCourseListBean oBean,int page);

	public void failed(ViewType viewType,int page);
}
