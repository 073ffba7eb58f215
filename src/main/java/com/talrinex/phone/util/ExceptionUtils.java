/*
 * Maps a throwable to a localized message from string resources, separating host-lookup failures
 * from everything else; a null throwable gets the system error text.
 */
package com.talrinex.phone.util;

import com.talrinex.phone.R;

import java.net.UnknownHostException;

public class ExceptionUtils {

    /**
     * 根据异常类型返回提示文字：无法解析主机时为网络错误，其余为系统错误。
     *
     * @param t
     * @return
     */
    public static String ShowExceptionToast(Throwable t) {
        if (t instanceof UnknownHostException) {
            return UIUtils.getResourcesString(R.string.error_network);
        } else {
            return UIUtils.getResourcesString(R.string.error_system);
        }
    }
}
