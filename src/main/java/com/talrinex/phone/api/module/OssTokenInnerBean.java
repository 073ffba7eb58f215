/*
 * Declares OssTokenInnerBean, a BaseModel subclass adding no fields or methods.
 */
package com.talrinex.phone.api.module;

public class OssTokenInnerBean extends BaseModel {
}
