/*
 * Seven view states: loading, success, three error kinds and two grid layouts.
 */
package com.renlerio.common.domain;

public enum ViewType{
    LOAD, SUCCEED, SYSTEM_ERROR, DATA_ERROR,NETWORK_ERROR,GRID,PAGE_GRID
}
