/*
 * Holds the common request parameters and flattens any instance into a name-to-text map by
 * reflection. toMapParams reads the declared fields of the runtime class and of its direct
 * superclass. For the runtime class, checkObj picks whether each value becomes String.valueOf text
 * or goes to addEntity, which expands it into a nested map of its own fields.
 */
package com.talrinex.phone.api.request;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseParam implements Serializable {

    // 基础参数
    private String clientVersion;
    private String clientDevice;
    private String mobile;        //手机号
    private String token;

    public Map<String, String> toMapParams() {
        Class<?> clazz = this.getClass();
        Class<?> superClass = clazz.getSuperclass();
        // Only the runtime class and its direct superclass are read; for a subclass, the second
        // array holds clientVersion, clientDevice, mobile and token, and classes further up are
        // skipped.
        Field[] fields = clazz.getDeclaredFields();
        Field[] filed = superClass.getDeclaredFields();

        // If the runtime class declares no fields, the immutable empty map is returned and
        // superclass values are never read.
        if (fields!= null && fields.length != 0) {
            Map<String, String> map = new HashMap<>();
            try {
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object o=field.get(this);
                    // Example: for a UMLoginParam with openid "abc" and weiboUid unset, the map
                    // gets openid mapped to "abc" and no weiboUid entry.
                    if(checkObj(o)){
                        addEntity(o,map,field);
                    }else{
                        String value= o==null ? null : String.valueOf(o);
                        if(value!=null) {
                            map.put(field.getName(), value);
                        }
                    }
                }
                // Superclass values bypass checkObj, and each non-null one is stored as
                // String.valueOf text; because this loop runs second, it overwrites any same-named
                // entry from the subclass.
                for (Field field : filed) {
                    field.setAccessible(true);
                    if (field.get(this) != null) {
                        map.put(field.getName(), String.valueOf(field.get(this)));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException il) {
                il.printStackTrace();
            }
            return map;
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * The raw Map parameter lets a nested Map<String, String> be stored under the field's name, so
     * that entry of the returned map holds a map rather than text.
     */
    private void addEntity(Object o,Map map,Field f) throws IllegalAccessException {
        Map<String, String> map1 = new HashMap<>();
        Class<?> cl=o.getClass();
        for (Field field : cl.getDeclaredFields()) {
            field.setAccessible(true);
            Object eo=field.get(o);
            // String.valueOf turns a null nested field into the text null, so every declared field
            // of the nested object gets an entry.
            String value= String.valueOf(eo);
            if(value!=null) {
                map1.put(field.getName(), value);
            }
        }
        map.put(f.getName(), map1);
    }

    /**
     * True only for non-null values outside the listed types; Short falls through to
     * addEntity.
     */
    private boolean checkObj(Object o){
        if(o==null){
            return false;
        }else if(o instanceof Integer){
            return false;
        }else if(o instanceof Double){
            return false;
        }else if(o instanceof String){
            return false;
        }else if(o instanceof List){
            return false;
        }else if(o instanceof Long){
            return false;
        }else if(o instanceof Float){
            return false;
        }else if(o instanceof Boolean){
            return false;
        }else if(o instanceof Enum){
            return false;
        }else{
            return true;
        }
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientDevice() {
        return clientDevice;
    }

    public void setClientDevice(String clientDevice) {
        this.clientDevice = clientDevice;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
