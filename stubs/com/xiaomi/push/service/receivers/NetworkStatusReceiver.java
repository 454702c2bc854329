// Stand-in for the Xiaomi push SDK's NetworkStatusReceiver: there is no Xiaomi push connection to
// resume here, so a network change needs no action.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
