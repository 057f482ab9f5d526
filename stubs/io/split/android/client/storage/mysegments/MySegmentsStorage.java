// Stand-in for the feature-flag SDK's my-segments storage.
package io.split.android.client.storage.mysegments;

public interface MySegmentsStorage {
}
