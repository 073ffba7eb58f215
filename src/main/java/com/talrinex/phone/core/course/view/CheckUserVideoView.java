/*
 * Callback contract extending BaseView with one success callback, a failure callback taking a
 * course type and message, and separate network-error and system-error callbacks.
 */
package com.talrinex.phone.core.course.view;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryInfo;
import com.talrinex.phone.mvp.BaseView;

public interface CheckUserVideoView extends BaseView {

	/**
	 * The success callback hands over the exact widget instances for one CourseDirectoryInfo item,
	 * together with the CheckVid data and the auth flag.
	 */
	void CheckUseVideoSuccess(CheckVid data, ProgressBar progressbar, TextView tv_title, CourseDirectoryInfo item, TextView video_playing_state, ImageView iv_flag, RelativeLayout ll_layer, boolean isAuth);

	void CheckUseVideoFailed(String courseType, String message);

	void netError();

	void systemError();

}
