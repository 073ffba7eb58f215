/*
 * Holds one home-page section as a type constant plus raw fastjson data, with a single JSONObject
 * in simpleItem and a JSONArray in itemList that are set independently. The int type defaults to
 * 0, which equals ITEM_BANNER, so an item whose type was never set reads as a banner.
 */
package com.talrinex.phone.api.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class HomePageDataItem3 implements Serializable {

    public static final int ITEM_BANNER = 0;
    public static final int ITEM_CATELOGS = 1;
    public static final int ITEM_PROMOTION = 2;
    public static final int ITEM_RECOMMEND = 3;
    public static final int ITEM_HOT = 4;
    public static final int ITEM_CLASSICS = 5;
    private int type;
    private JSONObject simpleItem;
    private JSONArray itemList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getSimpleItem() {
        return simpleItem;
    }

    public void setSimpleItem(JSONObject simpleItem) {
        this.simpleItem = simpleItem;
    }

    public JSONArray getItemList() {
        return itemList;
    }

    public void setItemList(JSONArray itemList) {
        this.itemList = itemList;
    }
}
