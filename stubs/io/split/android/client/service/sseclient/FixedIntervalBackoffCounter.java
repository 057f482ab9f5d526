// Stand-in for the feature-flag SDK's delayed event source of the SSE client (an obfuscated name).
package io.split.android.client.service.sseclient;

public class b_2 {
    private final int value;

    public b_2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
