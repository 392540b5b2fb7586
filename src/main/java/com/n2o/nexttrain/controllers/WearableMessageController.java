/*
 * Sends text messages from this device to every connected wearable node through a GoogleApiClient
 * with the Wearable API. The constructor builds the client and starts connecting it. sendMessage
 * looks up nodes and sends on a fresh thread, and onStop disconnects, so the owner must call
 * onStop when done with the controller.
 */
package com.n2o.nexttrain.controllers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Iterator;

public class WearableMessageController implements GoogleApiClient.ConnectionCallbacks {
    protected GoogleApiClient mApiClient;

    public WearableMessageController(Context context) {
        // Registers this object for connection callbacks before connect(), so onConnected and
        // onConnectionSuspended report on this client.
        this.mApiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).addConnectionCallbacks(this).build();
        // Calls connect() only when the client is neither connected nor already connecting.
        if (!this.mApiClient.isConnected() && !this.mApiClient.isConnecting()) {
            this.mApiClient.connect();
        }
    }

    public static final String START_ACTIVITY = "/start_activity";
    public static final String WEAR_MESSAGE_PATH = "/message";

    public boolean isConnected() {
        return this.mApiClient.isConnected();
    }

    public void onConnected(Bundle bundle) {
        Log.d("***", "onConnected->");
    }

    public void onConnectionSuspended(int cause) {
        Log.d("***", "onConnectionSuspended->");
    }

    public void sendMessage(final String text) {
        Log.d("***", "sendMessage->" + text);
        // Both the node lookup and each send block on await(), so every call runs them on its own
        // new thread instead of the caller's.
        new Thread(new Runnable() {
            public void run() {
                NodeApi.GetConnectedNodesResult getConnectedNodesResult = Wearable.NodeApi.getConnectedNodes(mApiClient).await();
                Iterator<Node> nodes = getConnectedNodesResult.getNodes().iterator();
                while (nodes.hasNext()) {
                    // Sends the text's bytes under WEAR_MESSAGE_PATH; results are ignored, so a
                    // failed send is silent. With no connected nodes the loop sends nothing.
                    Wearable.MessageApi.sendMessage(mApiClient, nodes.next().getId(), WEAR_MESSAGE_PATH, text.getBytes()).await();
                }
            }
        }).start();
    }

    /**
     * Disconnects only when connected; a client that is still connecting is left as it is.
     */
    public void onStop() {
        if (this.mApiClient != null) {
            if (this.mApiClient.isConnected()) {
                this.mApiClient.disconnect();
            }
        }
    }
}
