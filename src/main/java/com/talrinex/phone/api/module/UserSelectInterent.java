/*
 * Extends BaseModel with one list of Interent categories, which is stored and returned as the same
 * reference without copying.
 */
package com.talrinex.phone.api.module;

import com.renlerio.common.domain.Interent;

import java.util.List;

public class UserSelectInterent extends BaseModel {

    private List<Interent> categorys;

    public List<Interent> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<Interent> categorys) {
        this.categorys = categorys;
    }
}
