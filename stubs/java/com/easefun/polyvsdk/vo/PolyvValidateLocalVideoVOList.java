// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

import java.util.List;

public class PolyvValidateLocalVideoVOList {
    private final List<PolyvValidateLocalVideoVO> list;

    public PolyvValidateLocalVideoVOList(List<PolyvValidateLocalVideoVO> list) {
        this.list = list;
    }
}
