// Stand-in for Umeng share SDK com.umeng.socialize (not served): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE, SINA
}
