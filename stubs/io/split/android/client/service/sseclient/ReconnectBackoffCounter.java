// Stand-in for the feature-flag SDK's reconnect backoff counter.
package io.split.android.client.service.sseclient;

public class ReconnectBackoffCounter {
    private final int backoffBase;

    public ReconnectBackoffCounter(int backoffBase) {
        this.backoffBase = backoffBase;
    }

    public int getBackoffBase() {
        return backoffBase;
    }
}
