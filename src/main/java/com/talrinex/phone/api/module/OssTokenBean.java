/*
 * Wraps a single OssTokenInnerBean; the getter returns the stored object, which is null until
 * setOssToken is called.
 */
package com.talrinex.phone.api.module;

public class OssTokenBean extends BaseModel {

    private OssTokenInnerBean ossToken;

    public OssTokenInnerBean getOssToken() {
        return ossToken;
    }

    public void setOssToken(OssTokenInnerBean ossToken) {
        this.ossToken = ossToken;
    }
}
