/*
 * Extends Synchronizer with a running check, a start call that takes forced execution parameters
 * and a task listener, and a teardown call.
 */
package app.split.sync;

import base.Synchronizer;
import listener.ExecutionParams;
import listener.SegmentSyncTaskListener;

public interface SegmentSynchronizer extends Synchronizer {

    boolean isSynchronizing();

    void startSync(ExecutionParams forcedExecutionParams, SegmentSyncTaskListener segmentSyncTaskListener);

    void destroy();
}
