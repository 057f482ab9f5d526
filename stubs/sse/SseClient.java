// Stand-in for the feature-flag SDK's server-sent-events client.
package sse;

import http.HttpClient;
import io.split.android.client.service.sseclient.FixedIntervalBackoffCounter;
import io.split.android.client.service.sseclient.ReconnectBackoffCounter;

public class SseClient {
    private final HttpClient httpClient;
    private final Object backoffCounter;
    private final int maxAttempts;

    public SseClient(HttpClient httpClient, ReconnectBackoffCounter backoffCounter) {
        this(httpClient, (Object) backoffCounter, 0);
    }

    public SseClient(HttpClient httpClient, FixedIntervalBackoffCounter backoffCounter, int maxAttempts) {
        this(httpClient, (Object) backoffCounter, maxAttempts);
    }

    private SseClient(HttpClient httpClient, Object backoffCounter, int maxAttempts) {
        this.httpClient = httpClient;
        this.backoffCounter = backoffCounter;
        this.maxAttempts = maxAttempts;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public Object getBackoffCounter() {
        return backoffCounter;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }
}
