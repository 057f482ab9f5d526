// Stand-in for the feature-flag SDK's listener of segment sync tasks.
package listener;

public interface SegmentSyncTaskListener {
}
