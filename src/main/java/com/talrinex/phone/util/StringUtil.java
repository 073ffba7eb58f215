/*
 * Static helpers for message ids, hashing, emptiness and phone checks, text width, storage sizes,
 * and styled text built from an emoji map or custom spans. The methods keep no shared state and
 * call each other only in small ways: getMessgeId delegates to randomMessageId, tokenFromPassword
 * reads the app key through readAppKey, and getMemorySize formats the figure from
 * getAvailableExternalMemorySize. The span builders need a Context for resources and density
 * conversion.
 */
package com.talrinex.phone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ImageSpan;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.CustomVerticalCenterSpan;
import com.talrinex.phone.customview.TagSpan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String工具类
 */
public class StringUtil {

    Base64 ba = new Base64();

    public static String getMessgeId() {
        return randomMessageId();
    }

    /**
     * Appends a 17-digit timestamp and an unpadded random number from 0 to 9999998, so the id is
     * 18 to 24 characters long.
     */
    public static String randomMessageId() {
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtils.dateFromString(new Date(),"yyyyMMddHHmmssSSS"));
        builder.append(new Random().nextInt(9999999));
        return builder.toString();
    }

    public static long ipToLong(String strIp) {
        String[] ip = strIp.split("\\.");
        long result = 0L;
        for (int i = 0; i < ip.length; i++) {
            result = (long) (result + Integer.parseInt(ip[i]) * Math.pow(256.0, 3 - i));
        }
        return result;
    }

    /**
     * Base64-encodes the MD5 bytes and drops the last two characters, which are '=' padding when
     * the digest is 16 bytes; returns null if decoding fails or the text is shorter than two
     * characters.
     */
    public static String halfMd5AndBase64(String src){
        byte[] encoded = Base64.encode(MD5Utils.MD5(src));
        try {
            String base64Md5orBase64 = new String(encoded, "utf-8");
            return base64Md5orBase64.substring(0, base64Md5orBase64.length() - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断一个字符串为空
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }


    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 将毫秒转换成想要的时间格式
     * @param appointPatten 指定格式 如：yyyy/MM/dd HH:mm:ss
     * @param time 时间（毫秒）
     * @return 指定格式的时间
     */
    public static String transferLongToDate(String appointPatten,Long time) {
        // Formats with the default locale, e.g. pattern "yyyy/MM/dd" yields a date like
        // 2020/01/31; a null time fails on unboxing.
        SimpleDateFormat sdf = new SimpleDateFormat(appointPatten);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Hashes the password with MD5 only when the manifest app key equals one of the two
     * placeholder keys; any other key, including null, returns the password unchanged.
     */
    public static String tokenFromPassword(String password) {
        String appKey = readAppKey(UIUtils.getContext());
        boolean isDemo = "YOUR_NIM_APP_KEY_1".equals(appKey) || "YOUR_NIM_APP_KEY_2".equals(appKey);

        return isDemo ? MD5Utils.getStringMD5(password) : password;
    }

    /**
     * Returns null if package lookup fails or the meta-data bundle is absent, since both throw
     * into the catch.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * * 根据表情获取对应的图片
     * @param builder
     * @param string
     * @param faceMap
     */
    public static void setFace(SpannableStringBuilder builder, String string, HashMap<String, Integer> faceMap) {
        //通过文件名获取的存储的ID
        Integer iconId = faceMap.get(string);
        // The span covers the whole key text, so the builder keeps the original characters while
        // showing the 50x50 pixel image; keys not in the map are appended as plain text.
        if (iconId != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResource(), iconId);
            // 压缩表情图片
            bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
            ImageSpan span = new ImageSpan(UIUtils.getContext(), bitmap);

            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(span, 0, string.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        } else {
            builder.append(string);
        }
    }

    /**
     * 检查参数是否为空
     * 为空时返回true
     * 不为空返回false
     *
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        // Gives the same result as isEmpty for any input.
        if ("".equals(str) || null == str) {
            return true;
        }
        return false;
    }

    /**
     * 排除空数据
     *
     * @param value
     * @param fallback value为空时返回的值
     */
    public static String excludeNull(String value, String fallback) {
        if ("".equals(value) || null == value) {
            return fallback;
        } else {
            return value;
        }
    }

    /**
     * 验证手机号
     *
     * @param phoneNum
     * @return
     */
    public static boolean checkPhone(String phoneNum) {
        if (isNull(phoneNum)) {
            return false;
        } else {
            // Accepts any 11-character string starting with '1', e.g. "13800000000" passes and
            // "23800000000" fails.
            return phoneNum.length() == 11 && phoneNum.startsWith("1");
        }
    }

    /**
     * 判断字符串中是否含有中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {
        // Matches the CJK Unified Ideographs range 4E00 to 9FA5; find() returns true on the first
        // such character anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 计算字符串的长度
     * @param str
     * @return
     */
    public static int counterChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int counter = 0;
        for (int i = 0; i < str.length(); i++) {
            char tmp = str.charAt(i);
            // Chars 1 to 126 count as one and all others count as two, e.g. "ab中" gives 1+1+2 = 4;
            // each UTF-16 unit is counted separately.
            if (tmp > 0 && tmp < 127) {
                counter += 1;
            } else {
                counter += 2;
            }
        }
        return counter;
    }


    /**
     * 去除空格
     * @param str
     * @return
     */
    public static String removeBlanks(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(str);
        // Walking from the end means each deletion shifts only characters already visited, so no
        // index is skipped; whitespace anywhere in the string is removed, not only at the ends.
        for (int i = buffer.length() - 1; i >= 0; i--) {
            char c = buffer.charAt(i);
            if (' ' == c || '\n' == c || '\t' == c || '\r' == c) {
                buffer.deleteCharAt(i);
            }
        }
        return buffer.toString();
    }

    /**
     * @param context
     * @return 获取当前手机的剩余存储空间
     */
    public static String getMemorySize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getAvailableBlocksLong();
        long totalBlocks = statFs.getBlockSizeLong();
        // The value shown is the external storage figure, converted into a readable unit string by
        // Formatter.
        return Formatter.formatFileSize(context, getAvailableExternalMemorySize(context));
    }

    /**
     * 计算获得UUID
     *
     * @return
     */
    public static String getUUID() {
        // Strips the hyphens, giving 32 hex characters instead of the 36 that get36UUID returns.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    /**
     * 获得外部存储的可用内存
     *
     * @param context
     * @return
     */
    public static long getAvailableExternalMemorySize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are available blocks times block size.
        return availableBlocks * blockSize;
    }

    /**
     * 获取垂直居中显示的字符串
     *
     * @param text1
     * @param text2
     * @return
     */
    public static SpannableString setLineText(Context context, String text1, String text2) {
        String points = "  |  ";
        String text = text1 + points + text2;
        int i = text1.length();
        SpannableString ss = new SpannableString(text);
        // The span covers index i+2, the '|' in "  |  "; with text1 "abc" that is index 5.
        ss.setSpan(new CustomVerticalCenterSpan(context, DensityUtil.dip2px(12f, context)), i + 2, i + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 显示列表页可试学的标签
     *
     * @param context
     * @param text1
     * @return
     */
    public static SpannableString setLookTagText(Context context, String text1) {
        String tag = "可试学";

        String text = tag + text1;
        SpannableString ss = new SpannableString(text);

        // The tag span covers the three tag characters at the start; INCLUSIVE_EXCLUSIVE lets text
        // inserted at index 0 join the tag.
        ss.setSpan(new TagSpan(context, ContextCompat.getColor(context, R.color.green_mianfei), DensityUtil.dip2px(context, 10f), DensityUtil.dip2px(context, 2f), 0), 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
