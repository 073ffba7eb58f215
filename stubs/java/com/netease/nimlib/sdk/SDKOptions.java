// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

/** SDK settings; the in-process stand-in needs none. */
public class SDKOptions {
}
