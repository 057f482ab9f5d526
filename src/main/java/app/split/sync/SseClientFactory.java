package app.split.sync;

import http.HttpClient;
import io.split.android.client.service.sseclient.b_2;
import io.split.android.client.service.sseclient.d_2;
import sse.SseClient;

public class SseClientFactory {

    public SseClient createEventSource(HttpClient httpClient, int i) {
        // The single int is passed only to the wrapped object.
        return new SseClient(httpClient, new d_2(i));
    }

    /**
     * The second int goes straight to SseClient, not into the wrapped object.
     */
    public SseClient createEventSourceWithDelay(HttpClient httpClient, int i, int i2) {
        return new SseClient(httpClient, new b_2(i), i2);
    }
}
