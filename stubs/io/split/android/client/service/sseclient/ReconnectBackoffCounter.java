// Stand-in for the feature-flag SDK's event source of the SSE client (an obfuscated name).
package io.split.android.client.service.sseclient;

public class d_2 {
    private final int value;

    public d_2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
