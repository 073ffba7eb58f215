/*
 * Builds the "my subjects" category tree and reads interest selections saved through SPUtils. Both
 * tree builders return a root with id "-1" whose single child, also id "-1", holds one Category
 * per interest, copying name and id. Logged-in users take interests from the static
 * MY_INTEREST_LIST, and guests from JSON stored under "interest_first_select_cate".
 * getLocalInterestIds turns a separately stored selection into a comma-separated id string.
 */
package com.talrinex.phone.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.customview.FloatWindow.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 临时数据类
 */

public class TempData {

    /**
     * Read by getMyIntrestCategory for logged-in users; if it is null or empty there, the inner
     * node gets no child list.
     */
    public static List<HomeInterentBean.CategoryListBean> MY_INTEREST_LIST;

    public static Category getMyIntrestCategory() {
        Category category = new Category();
        category.setName("我的科目");
        category.setId("-1");

        //设置我的科目
        Category myintereset = new Category();
        myintereset.setId("-1");
        List<Category> firstl = new ArrayList<>();
        firstl.add(myintereset);
        category.setCategorys(firstl);

        List<HomeInterentBean.CategoryListBean> mylist = null;
        if (SPUtils.getIsLogin()) {
            mylist = TempData.MY_INTEREST_LIST;
        } else {
            Gson gson = new Gson();
            String jsonStr = SPUtils.getString("interest_first_select_cate");
            if (!TextUtils.isEmpty(jsonStr)) {
                mylist = gson.fromJson(jsonStr, new TypeToken<ArrayList<HomeInterentBean.CategoryListBean>>() {
                }.getType());
            }
        }
        // With no interests, setCategorys is never called on the inner node, so its children stay
        // at Category's default.
        if(mylist!=null&&mylist.size()>0){
            List<Category> interestCategories = new ArrayList<>();
            for (HomeInterentBean.CategoryListBean basecategory : mylist) {
                Category c = new Category();
                c.setName(basecategory.getName());
                c.setId(basecategory.getId());
                interestCategories.add(c);
            }
            myintereset.setCategorys(interestCategories);
        }
        return category;
    }

    /**
     * Same tree shape as getMyIntrestCategory, but interests come from the given list, taking its
     * cateName and cateId.
     */
    public static Category getMyIntrestCategory2(List<HomeHeadDataResponse.Categorys> list) {
        Category category = new Category();
        category.setName("我的科目");
        category.setId("-1");

        //设置我的科目
        Category myintereset = new Category();
        myintereset.setId("-1");
        List<Category> firstl = new ArrayList<>();
        firstl.add(myintereset);
        category.setCategorys(firstl);

        if(list!=null&&list.size()>0){
            List<Category> interestCategories = new ArrayList<>();
            for (HomeHeadDataResponse.Categorys basecategory : list) {
                Category c = new Category();
                c.setName(basecategory.getCateName());
                c.setId(basecategory.getCateId());
                interestCategories.add(c);
            }
            myintereset.setCategorys(interestCategories);
        }
        return category;
    }

    /**
     * Returns null when nothing is stored.
     */
    public static List<HomeInterentBean.CategoryListBean> getLocalInterestCate(){
        String jsonStr = SPUtils.getString("interest_first_select_cate");
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, new TypeToken<ArrayList<HomeInterentBean.CategoryListBean>>() {
            }.getType());
        }
        return null;
    }

    public static String getLocalInterestIds(){
        String ids = "";
        String jsonStr = SPUtils.getString("interest_first_select");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);

                // A JSON array is read as its text, and the brackets are stripped, e.g.
                // {"twoLevelCateList":[12,34]} gives "12,34"; a missing field gives "".
                ids = object.optString("twoLevelCateList");
                if(!TextUtils.isEmpty(ids)){
                    ids = ids.replace("[","").replace("]","");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON yields "" and skips the log line.
                return "";
            }
        }
        LogUtil.d("getLocalInterestIds","getLocalInterestIds ret ="+ids);

        return ids;
    }

}
