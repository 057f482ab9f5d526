package com.server.auditor.ssh.client.synchronization.handleresponse;

import android.os.Bundle;

/** Hears the result of a sync: its result code, and a Bundle that names the sync's action and request. */
public abstract class SyncCallbackResultReceiver {

    public abstract void onServiceCallback(int resultCode, Bundle resultData);
}
