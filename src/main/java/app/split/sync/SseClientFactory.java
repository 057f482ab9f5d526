/*
 * Builds SseClient instances with one of two counters. One is a reconnect backoff counter built
 * from a base value. The other is a fixed-interval counter that is paired with a maximum number of
 * attempts.
 */
package app.split.sync;

import http.HttpClient;
import io.split.android.client.service.sseclient.FixedIntervalBackoffCounter;
import io.split.android.client.service.sseclient.ReconnectBackoffCounter;
import sse.SseClient;

public class SseClientFactory {

    public SseClient createEventSource(HttpClient httpClient, int backoffBase) {
        return new SseClient(httpClient, new ReconnectBackoffCounter(backoffBase));
    }

    /**
     * Only this variant passes an attempt limit to the SseClient.
     */
    public SseClient createEventSourceWithFixedInterval(HttpClient httpClient, int retryInterval, int maxAttempts) {
        return new SseClient(httpClient, new FixedIntervalBackoffCounter(retryInterval), maxAttempts);
    }
}
