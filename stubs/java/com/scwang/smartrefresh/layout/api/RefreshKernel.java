// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): only the members this app uses.
package com.scwang.smartrefresh.layout.api;

/** Handed to a header or footer by onInitialized; implemented by SmartRefreshLayout. */
public interface RefreshKernel {
}
