// Stand-in for Umeng share SDK com.umeng.socialize (not served): only the members this app calls.
package com.umeng.socialize.media;

import android.app.Activity;

/** The screen the Weibo app returns to after a share; here it does nothing. */
public class WBShareCallBackActivity extends Activity {
}
