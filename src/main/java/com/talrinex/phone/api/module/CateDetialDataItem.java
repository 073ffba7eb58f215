/*
 * Wraps category-detail data as typed rows. A top-list row holds a whole list, and each grid row
 * holds one recommendation entry. The static parse methods build these rows and return null
 * instead of an empty result. compareTo sorts rows by type and then by subSortType, so top lists
 * come before grid rows in a sorted list.
 */
package com.talrinex.phone.api.module;

import android.support.annotation.NonNull;

import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CateDetialDataItem implements Serializable, Comparable {
    public final static int ITEM_TOP_LIST = 0;
    public final static int ITEM_BUTTOM_GRID = 1;
    /**
     * Holds a List for top-list rows and a single DataBean for grid rows.
     */
    private Object realItem;
    /**
     * Stays -1 until a parse method or setType assigns ITEM_TOP_LIST or ITEM_BUTTOM_GRID; readers
     * cast realItem according to it.
     */
    private int type = -1;
    boolean isFirst;
    public int subSortType;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        this.isFirst = first;
    }

    public void setSubSortType(int pos) {
        this.subSortType = pos;
    }

    public static CateDetialDataItem parseTopListItem(List<HomeCateDetailResponse.DataBean.LiveClassBean> liveClass) {
        if (liveClass == null || liveClass.size() == 0) {
            return null;
        }
        CateDetialDataItem cateDetialDataItem = new CateDetialDataItem();
        cateDetialDataItem.setType(ITEM_TOP_LIST);
        cateDetialDataItem.setRealItem(liveClass);
        return cateDetialDataItem;
    }

    /**
     * Wraps a list of live items under the same ITEM_TOP_LIST type as parseTopListItem, so the
     * type alone does not tell the two list kinds apart.
     */
    public static CateDetialDataItem parseTopLiveListItem(List<HomeCenterInfoResponse.liveListItem> liveClass) {
        if (liveClass == null || liveClass.size() == 0) {
            return null;
        }
        CateDetialDataItem cateDetialDataItem = new CateDetialDataItem();
        cateDetialDataItem.setType(ITEM_TOP_LIST);
        cateDetialDataItem.setRealItem(liveClass);
        return cateDetialDataItem;
    }

    public static List<CateDetialDataItem> parseBottomGridItem(List<HomeCateDetailRecommendResponse.DataBean> classList) {
        if (classList == null || classList.size() == 0) {
            return null;
        }
        List<CateDetialDataItem> mGridList = new ArrayList<>();
        boolean first = true;
        for (HomeCateDetailRecommendResponse.DataBean mCurClass : classList) {
            // Entries that are null or have no courses are skipped, so they neither produce a row
            // nor take the first flag.
            if (mCurClass == null || mCurClass.getCourses() == null || mCurClass.getCourses().size() <= 0) {
                continue;
            }
            CateDetialDataItem cateDetialDataItem = new CateDetialDataItem();
            // Only the first kept entry is flagged: for [null, A with no courses, B, C], B gets
            // isFirst and C does not.
            if(first){
                cateDetialDataItem.setFirst(true);
                first = false;
            }
            cateDetialDataItem.setType(ITEM_BUTTOM_GRID);
            cateDetialDataItem.setRealItem(mCurClass);
            mGridList.add(cateDetialDataItem);
        }
        if(mGridList.size() == 0){
            return null;
        }
        return mGridList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getRealItem() {
        return realItem;
    }

    public void setRealItem(Object realItem) {
        this.realItem = realItem;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o == null) {
            return 1;
        }
        if (o instanceof CateDetialDataItem) {
            CateDetialDataItem obj = (CateDetialDataItem) o;
            // Rows of the same type order by ascending subSortType. Otherwise type decides: a
            // top-list row with subSortType 5 against a grid row with subSortType 0 gives 0 - 1 =
            // -1, so the top list comes first.
            if (obj.type == this.type) {
                return this.subSortType - obj.subSortType;
            } else {
                return this.type - obj.type;
            }
        }
        // Objects of any other class compare as equal.
        return 0;
    }
}
