/*
 * View contract that receives either a raw JSON result or a bare failure signal.
 */
package com.talrinex.phone.core.resource.view;

import com.talrinex.phone.mvp.BaseView;

import org.json.JSONObject;

public interface JsonView extends BaseView {

    void success(JSONObject jsonObject);

    void failed();

}
