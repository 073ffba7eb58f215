// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
