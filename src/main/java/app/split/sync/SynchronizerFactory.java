/*
 * Declares how a SegmentSynchronizer is built from a by-sets query controller, segment storage, a
 * synchronization listener and a boolean flag.
 */
package app.split.sync;

import io.split.android.client.storage.mysegments.MySegmentsStorage;
import listener.SynchronizationListener;
import query.BySetsQueryController;

public interface SynchronizerFactory {

    SegmentSynchronizer createSynchronizer(BySetsQueryController bySetsQueryController, MySegmentsStorage mySegmentsStorage,
                                           SynchronizationListener splitSynchronizationListener, boolean value);
}
