/*
 * Callback contract: success receives a ClassChapters result and failure receives a message, with
 * separate system-error and network-error callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.module.ClassChapters;
import com.talrinex.phone.mvp.BaseView;

public interface ClassChapterView extends BaseView {

	void getClassChapterSuccess(ClassChapters classChapters);

	void getClassChapterFailed(String message);

	void systemError();

	void netError();

}
