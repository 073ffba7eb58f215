// Stand-in for com.youth.banner 1.x (not served): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1. */
    void OnBannerClick(int position);
}
