package com.talrinex.phone;

import com.umeng.socialize.media.WBShareCallBackActivity;

//新浪微博回调Activity
public class WBShareActivity extends WBShareCallBackActivity {
}
