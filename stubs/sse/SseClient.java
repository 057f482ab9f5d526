// Stand-in for the feature-flag SDK's server-sent-events client.
package sse;

import http.HttpClient;
import io.split.android.client.service.sseclient.b_2;
import io.split.android.client.service.sseclient.d_2;

public class SseClient {
    private final HttpClient httpClient;
    private final Object source;
    private final int delay;

    public SseClient(HttpClient httpClient, d_2 source) {
        this(httpClient, (Object) source, 0);
    }

    public SseClient(HttpClient httpClient, b_2 source, int delay) {
        this(httpClient, (Object) source, delay);
    }

    private SseClient(HttpClient httpClient, Object source, int delay) {
        this.httpClient = httpClient;
        this.source = source;
        this.delay = delay;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public Object getSource() {
        return source;
    }

    public int getDelay() {
        return delay;
    }
}
