package app.split.sync;

import io.split.android.client.service.mysegments.e_2;
import listener.SynchronizationListener;
import query.BySetsQueryController;

public interface SynchronizerFactory {

    /**
     * Builds a segment synchronizer wired to the given controller, storage and listener.
     */
    SegmentSynchronizer createSynchronizer(BySetsQueryController bySetsQueryController, e_2 mySegmentsStorage,
                                           SynchronizationListener splitSynchronizationListener, boolean value);
}
