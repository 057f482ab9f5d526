// Stand-in for the feature-flag SDK's fixed-interval backoff counter.
package io.split.android.client.service.sseclient;

public class FixedIntervalBackoffCounter {
    private final int retryInterval;

    public FixedIntervalBackoffCounter(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public int getRetryInterval() {
        return retryInterval;
    }
}
