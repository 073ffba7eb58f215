/*
 * Model holding a chapter list and a count. getChapters and setChapters read and write data, and
 * getTotalCount and setTotalCount read and write the total field.
 */
package com.talrinex.phone.adapter;

import com.renlerio.common.domain.ChapterItem;
import com.talrinex.phone.api.module.BaseModel;

import java.util.List;

public class ClassCateChapters extends BaseModel {

    private int total;
    private int totalCount;

    public int getTotalCount() { return total; }

    public void setTotalCount(int totalCount) {
        this.total = totalCount;
    }

    public List<ChapterItem> getChapters() {
        return data;
    }

    private List<ChapterItem> data;

    public void setChapters(List<ChapterItem> data) {
        this.data = data;
    }

}
