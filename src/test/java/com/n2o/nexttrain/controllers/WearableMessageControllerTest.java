package com.n2o.nexttrain.controllers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.n2o.nexttrain.NextTrainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WearableMessageControllerTest {

    /** Play services and a watch are not on this machine, so the connection stays pending. */
    @Test
    public void connectsAtOnceAndStopLeavesAPendingConnection() {
        // Construction alone starts connecting; no onStart call comes first.
        WearableMessageController controller = new WearableMessageController(NextTrainApp.app);
        assertFalse(controller.isConnected());
        assertTrue(controller.mApiClient.isConnecting());
        // onStop leaves the pending attempt in place.
        controller.onStop();
        assertTrue(controller.mApiClient.isConnecting());
    }
}
