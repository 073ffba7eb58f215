// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.api.model.session;

/** Per-session UI options; the stand-in chat screen has none. */
public class SessionCustomization {
}
