/*
 * On each connectivity broadcast, schedules a sticky NETWORK_UPDATE event one second later on the
 * main thread, coalescing bursts into one event. It then checks every known network, and when none
 * is connected, shows a toast at most once every 4 seconds, skipped when LiveApplication.isMiUi()
 * is true. The debounce flag belongs to each instance, while the toast timestamp is shared by
 * every instance of this class.
 */
package com.talrinex.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    /**
     * Time of the last toast check that passed. It starts at 0, so the first disconnected
     * broadcast always passes.
     */
    private static long pre;

    /**
     * Set under the lock in sendMessage and cleared in the delayed runnable on the main thread.
     */
    private boolean isSending = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        sendMessage();

        //判断网络是否可用，这里只提示用户
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取当前网络状态
        boolean isConnected = false;
        if (conn != null) {
            NetworkInfo[] allNetworkInfo = conn.getAllNetworkInfo();
            // Any single connected network is enough, e.g. Wi-Fi down with mobile data up shows no
            // toast.
            for (int i = 0; i < allNetworkInfo.length; i++) {
                NetworkInfo.State networkState = allNetworkInfo[i].getState();
                if (NetworkInfo.State.CONNECTED == networkState) {
                    isConnected = true;
                }
            }
        }

        if (isConnected) {
            return;
        }

        long curTime = System.currentTimeMillis();
        // For example, a pass at 10000 ms suppresses a broadcast at 13000 ms (gap 3000) but allows
        // one at 14000 ms.
        if (curTime - pre >= 4000) {
            if (!LiveApplication.isMiUi()) {
                UIUtils.showToast("当前没有网络可用，请检查网络");
            }
            // Updated even when the MIUI check skips the toast, so the 4 s window still applies.
            pre = curTime;
        }
    }

    private synchronized void  sendMessage(){
        if (isSending){
            return;
        }
        // Calls arriving within the one-second delay return early, so a burst of broadcasts yields
        // a single event.
        isSending = true;
        //延时处理，短时间内只发出一条通知
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送网络变化通知
                EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.NETWORK_UPDATE));
                isSending = false;
            }
        }, 1000);
    }
}
