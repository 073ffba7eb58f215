// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.ui.recyclerview.loadmore;

public class MsgListFetchLoadMoreView extends LoadMoreView {
}
