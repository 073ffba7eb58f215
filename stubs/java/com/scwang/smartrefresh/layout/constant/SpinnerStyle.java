// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): only the members this app uses.
package com.scwang.smartrefresh.layout.constant;

/** How a header moves: Translate = it moves together with the content. */
public enum SpinnerStyle {
    Translate
}
