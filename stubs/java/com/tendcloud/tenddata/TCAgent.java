// Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent): not served here.
// Plain stand-in: the event is written to the log only; nothing is sent over the network.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", "event " + eventId);
    }
}
