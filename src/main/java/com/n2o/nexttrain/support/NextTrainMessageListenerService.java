/*
 * Receives Wearable data-layer messages: WearableListenerService calls onMessageReceived with each
 * incoming MessageEvent, and its byte payload is decoded into a String.
 */
package com.n2o.nexttrain.support;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class NextTrainMessageListenerService extends WearableListenerService {
    private static final String START_ACTIVITY = "/start_activity";
    public static final String NOTIFICATION_ID = "WearableMessage";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        new String(messageEvent.getData());
    }

}
