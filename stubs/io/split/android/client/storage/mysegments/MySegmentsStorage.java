// Stand-in for the feature-flag SDK's my-segments storage (an obfuscated name).
package io.split.android.client.service.mysegments;

public interface e_2 {
}
