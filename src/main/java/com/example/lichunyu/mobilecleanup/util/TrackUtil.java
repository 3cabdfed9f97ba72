/*
 * Sends analytics events without letting tracking affect the caller. The one-argument overload
 * reports to TCAgent, and the two-argument one reports to StatService with a label. Null or empty
 * ids are dropped, and any exception from either SDK is swallowed.
 */
package com.example.lichunyu.mobilecleanup.util;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.example.lichunyu.mobilecleanup.App;
import com.tendcloud.tenddata.TCAgent;

/**
 * 事件统计上报
 */

public class TrackUtil {
    /**
     * 统计TalkingData
     */
    public static void track(String event) {
        if (! TextUtils.isEmpty(event)) {
            try {
                TCAgent.onEvent(App.getSharedApplication(), event);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 基于百度统计的事件统计
     */
    public static void track(String eventId, String eventLabel) {
        if (! TextUtils.isEmpty(eventId)) {
            try {
                StatService.onEvent(App.getSharedApplication(), eventId, eventLabel);
            } catch (Exception ignore) {

            }
        }
    }
}
