// Stand-in for Umeng share SDK com.umeng.socialize (not served): only the members this app calls.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
}
