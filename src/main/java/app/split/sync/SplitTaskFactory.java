package app.split.sync;

import fetcher.SplitFetcher;
import store.SplitStore;

/**
 * Keeps the fetcher and store exactly as given, with no null checks.
 */
public class SplitTaskFactory implements TaskFactory {
    private final SplitFetcher splitClient;
    private final SplitStore splitStorage;

    public SplitTaskFactory(SplitFetcher splitClient, SplitStore splitStorage) {
        this.splitClient = splitClient;
        this.splitStorage = splitStorage;
    }

}
