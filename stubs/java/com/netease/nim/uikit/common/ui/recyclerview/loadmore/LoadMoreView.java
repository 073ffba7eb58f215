// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.ui.recyclerview.loadmore;

/** The row shown while older (fetch) or newer (load) items are being loaded. */
public abstract class LoadMoreView {
}
