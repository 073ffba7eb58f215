/*
 * Callbacks for a course request that returns an unpaged RiLiCourseItem list, alongside system
 * error, network error, failure-message and empty-data outcomes.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.api.module.RiLiCourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface UserRiLiCourseView extends BaseView {

    void systemError();

    void netError();

    void getUserCourseFaild(String msg);

    void getUserCourseSuccess(List<RiLiCourseItem> list);

    void emptyData();
}
