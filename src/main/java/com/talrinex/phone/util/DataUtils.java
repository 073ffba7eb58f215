/*
 * Formats byte sizes, counts, money amounts and prices as display strings, and can read the
 * current time from an HTTP response's Date header. All integer divisions truncate, and no method
 * keeps state between calls.
 */
package com.talrinex.phone.util;

import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class DataUtils {
    /**
     * Divides by 1024 per step with truncation: 1536 gives "1KB", 5242880 gives "5.0MB" because
     * the MB branch multiplies and divides by 100, and 1100 MB becomes 110000/1024 = 107, printed
     * "1.07GB".
     */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            size = size * 100;
            return String.valueOf((size / 100)) + "." + String.valueOf((size % 100)) + "MB";
        } else {
            // 其他单位暂时不考虑了
            size = size * 100 / 1024;
            return String.valueOf((size / 100)) + "." + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "GB";
        }
    }


    public static String parseApplyCount(int count) {
        if (count >= 10000) {
            DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
            // 12345 becomes 1.2345, formatted "1.23"; re-parsing as a Double makes 20000 show
            // "2.0w" rather than "2.00w".
            return Double.valueOf(mDecimalFormat.format((float) count / 10000)) + "w";
        }
        return count + "";
    }

    public static String parseMoneyCount(float money) {
        // The cast truncates toward zero: 3.9 gives "3".
        return ((int) money) + "";
    }

    private static Long getNetTime() {

        try {
            URL url = new URL("http://www.baidu.com");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            // getDate returns the response's Date header in milliseconds; any exception falls back
            // to the device clock.
            return uc.getDate();//取得网站日期时间
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }

    }


    /**
     * 保留1位小数
     *
     * @param d
     * @return
     */
    public double roundToOneDecimal(Double d) {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.0");
        return Double.valueOf(mDecimalFormat.format(d));
    }

    /**
     * 保留2位小数
     *
     * @param price
     * @return
     */
    public static String mToFormat(String price) {
        String result;
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            result = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            // A non-numeric price throws NumberFormatException here; "0.5" formats to ".50", which
            // the prefix step below turns into "0.50".
            result = df.format(Double.valueOf(price));
        }
        if (!TextUtils.isEmpty(result)) {
            if (result.endsWith(".0")) {
                result += "0";
            }
            if (result.startsWith(".")) {
                result = "0" + result;
            }
        }
        return result;
    }
}
