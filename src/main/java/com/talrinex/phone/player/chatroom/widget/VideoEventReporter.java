/*
 * Sends rating-funnel events to the server through ApiHelper, one static entry point per event
 * type. Each entry point passes the course id and a fixed code: codes 1 to 3 cover the live prompt
 * display, the click into rating and the completed rating, and codes 4 to 6 cover the same three
 * steps for the second flow. Requests are fire-and-forget, and the result is only logged on
 * success in debug builds.
 */
package com.talrinex.phone.player.chatroom.widget;

import android.util.Log;

import com.renlerio.common.config.AppConfig;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 点播直播口径上报
 */

public class VideoEventReporter
{
    public static void liveDisplay(String courseId)
    {
        eventInternal(courseId, 1);
    }

    public static void liveClickEnterEvalution(String courseId)
    {
        eventInternal(courseId, 2);
    }

    public static void liveEvaluted(String courseId)
    {
        eventInternal(courseId, 3);
    }

    public static void eventDisplay(String courseId)
    {
        eventInternal(courseId, 4);
    }

    public static void eventClickEnterEvalution(String courseId)
    {
        eventInternal(courseId, 5);
    }

    public static void eventEvaluted(String courseId)
    {
        eventInternal(courseId, 6);
    }


    private static void eventInternal(String courseId, int event)
    {
        // Events without a course id are dropped silently, so nothing is sent before
        // setEvalutionProp supplies one.
        if (courseId == null)
        {
            return;
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", courseId);
        // The event code is sent as a string; liveClickEnterEvalution, for example, sends "2".
        params.put("courseEvent", String.valueOf(event));
        ApiHelper.eventVideoEvalution(params,
                new EntityCallBack<BaseResponse>(BaseResponse.class)
                {
                    @Override
                    public void onSuccess(BaseResponse response)
                    {
                        if (AppConfig.isDebug)
                        {
                            Log.d("Reporter", "evalution event success");
                        }
                    }

                    // Network, status and request failures are all ignored, and no retry is made.
                    @Override
                    public void onNetworkError()
                    {
                    }

                    @Override
                    public void onOtherStatus(String msg, BaseResponse response)
                    {

                    }

                    @Override
                    public void onError(Call call, Exception ex, BaseResponse response)
                    {
                    }
                });
    }
}
