// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): only the members this app uses.
package com.scwang.smartrefresh.layout.api;

/** Shown above the content while it is pulled down. */
public interface RefreshHeader extends RefreshInternal {
}
