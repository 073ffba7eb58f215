/*
 * Builds login request parameters from a third-party login result map. The constructor copies
 * platform-specific keys into fields for QQ, SINA or WEIXIN and reads gender for every platform.
 * BaseParam.toMapParams uses field names as map keys, so renaming a field here changes the
 * parameter name it produces.
 */
package com.talrinex.phone.api.request;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMLoginParam extends BaseParam {
    /**
     * toMapParams includes this as String.valueOf of the enum constant, because checkObj treats
     * enums as plain values.
     */
    private SHARE_MEDIA platform;

    //QQ登陆
    private String openid;
    private String unionid;
    private String nickname;
    private String sex;
    private String figureurl_qq_1;
    //新浪登陆
    private String weiboUid;
    private String screen_name;
    private String profile_image_url;
    //微信登陆
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getWeiboUid() {
        return weiboUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * Both arguments must be non-null: data.get is called unconditionally, and switching on a null
     * enum throws NullPointerException.
     */
    public UMLoginParam(Map<String, String> data, SHARE_MEDIA platform) {
        this.platform=platform;
        // Keys missing from data leave their fields null, and toMapParams then omits them; a
        // platform with no case here sets only platform and sex.
        switch (platform){
            case QQ:
                this.openid=data.get("openid");
                this.unionid=data.get("unionid");
                // The same name and iconurl keys land in different fields per platform; for
                // example, QQ's name becomes nickname while SINA's becomes screen_name.
                this.nickname=data.get("name");
                this.figureurl_qq_1=data.get("iconurl");
                break;
            case SINA:
                this.weiboUid=data.get("uid");
                this.screen_name=data.get("name");
                this.profile_image_url=data.get("iconurl");
                break;
            case WEIXIN:
                this.unionid=data.get("unionid");
                this.nickname=data.get("name");
                this.headimgurl=data.get("iconurl");
                break;
        }

        // This runs after the switch for every platform, including those with no case.
        this.sex=data.get("gender");
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
