/*
 * Maps each permission group to a numeric code, a list of selector codes and the Android
 * permission strings they select, held in two parallel arrays. A caller passes a code string to
 * getPermissionList, which walks both arrays together and keeps each entry whose selector appears
 * in that string. Each kept permission that checkPermission reports as not granted is added to the
 * caller's list. checkPermission reads the grant state through the SDK-wide context, choosing the
 * API by platform level.
 */
package com.ixlelor.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixlelor.base.LogUtils2;
import com.ixlelor.core.FqlPaySDK;

import java.util.ArrayList;

/**
 * 权限类型
 */
public enum PermissionType {

    //定位(模糊/精确)
    LOCATION(1,new String[] { "1", "2" },new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }),
    //相机
    CAMERA(2,new String[] { "" }, new String[] { Manifest.permission.CAMERA }),
    //读写
    STORAGE(3,new String[] { "1", "2" }, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE }),
    //录音
    MICROPHONE(4,new String[] { "" }, new String[] { Manifest.permission.RECORD_AUDIO }),
    //连接簿
    CONTACTS(5,new String[] { "1", "2", "3" }, new String[] { Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS }),
    //日历
    CALENDAR(6,new String[] { "1", "2" }, new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR }),
    //电话
    PHONE(7,new String[] { "1", "2", "3", "4", "5", "6", "7" }, new String[] {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS,
            "com.android.voicemail.permission.ADD_VOICEMAIL" }),
    //传感器
    SENSORS(8,new String[] { "" }, new String[] { Manifest.permission.BODY_SENSORS }),
    //短信
    SMS(9,new String[] { "1", "2", "3", "4", "5", "6" }, new String[] { Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS,
            "android.permission.READ_CELL_BROADCASTS" }),
    ;

    /**
     * Numeric code per constant, 1 through 9 in declaration order; nothing in this enum reads it.
     */
    public int value;
    /**
     * Selector codes, parallel to perValue by index: subType[i] decides whether perValue[i] is
     * considered. Both arrays must have equal length, or getPermissionList reads past the end of
     * perValue.
     */
    public String[] subType;
    public String[] perValue;

    PermissionType(int value,String[] subType, String[] perValue){
        this.value = value;
        this.subType = subType;
        this.perValue = perValue;
    }

    /**
     * 获取全部可选权限下需要检查的那部分
     */
    public void getPermissionList(ArrayList<String> permissionList, String changeValue) {
        // A null or empty changeValue, or a null list, leaves the list untouched. Nothing is
        // cleared, so a caller can collect results from several constants into one list.
        if (!TextUtils.isEmpty(changeValue) && null != permissionList) {
            PackageManager packageManager = FqlPaySDK.getContext().getPackageManager();
            String packageName = FqlPaySDK.getContext().getPackageName();
            for (int index = 0; index < subType.length; index++) {
                String subType = this.subType[index];
                String perValue = this.perValue[index];
                // Example for STORAGE with changeValue "2": "1" is not contained, so
                // READ_EXTERNAL_STORAGE is skipped; "2" is contained, so WRITE_EXTERNAL_STORAGE is
                // added if it is not granted.
                if (getAbleValue(changeValue, subType) && !checkPermission(perValue, packageManager, packageName)) {
                    permissionList.add(perValue);
                }
            }
        }
    }

    private boolean getAbleValue(String changeValue, String subType) {
        // Substring test, so a multi-code string such as "12" selects both "1" and "2". An empty
        // subtype, as in CAMERA or SENSORS, always matches.
        return changeValue.contains(subType) || "".equals(subType);
    }

    /** 判断对应权限是否打开. */
    public boolean checkPermission(String perValue, PackageManager packageManager, String packageName) {
        boolean isChecked = true;
        try {
            Context context = FqlPaySDK.getContext();
            // sdk版本大于等于23修改权限的校验方式
            if (Build.VERSION.SDK_INT >= 23) {
                int result = context.checkSelfPermission(perValue);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isChecked = false;
                }
            } else {
                int result = packageManager.checkPermission(perValue, packageName);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isChecked = false;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is logged and counted as not granted, so getPermissionList then adds
            // the permission to the list.
            LogUtils2.logError("FqlPaySDK-Core","checkPermission",e);
            isChecked = false;
        }
        return isChecked;
    }

}
