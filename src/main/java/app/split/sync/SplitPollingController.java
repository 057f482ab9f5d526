/*
 * Holds the repository, storage, event bus, segments fetcher and logger used for split polling,
 * together with a polling flag. Callers switch the flag through the PollingState interface. Each
 * dependency passes through Checks.checkNotNull before it is stored, and none of them can be
 * reassigned afterwards.
 */
package app.split.sync;

import events.EventBus;
import logging.Logger;
import storage.Repository;
import storage.Storage;
import util.Checks;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplitPollingController implements PollingState {

    private final Repository repository;
    private final Storage storage;
    private final EventBus eventBus;
    private final SegmentsFetcher segmentsFetcher;
    private final Logger logger;
    /**
     * The flag starts true, so polling is on until setPolling(false) is called. AtomicBoolean
     * makes each write visible to reads on other threads.
     */
    private final AtomicBoolean polling = new AtomicBoolean(true);

    public SplitPollingController(Repository repository,
                                  Storage storage, EventBus eventBus,
                                  SegmentsFetcher segmentsFetcher,
                                  Logger logger) {
        this.repository = Checks.checkNotNull(repository);
        this.storage = Checks.checkNotNull(storage);
        this.eventBus = Checks.checkNotNull(eventBus);
        this.segmentsFetcher = Checks.checkNotNull(segmentsFetcher);
        this.logger = Checks.checkNotNull(logger);

    }

    @Override
    public void setPolling(boolean polling) {
        // This is a plain overwrite, not a compare-and-set, so the last caller wins.
        this.polling.set(polling);
    }
}
