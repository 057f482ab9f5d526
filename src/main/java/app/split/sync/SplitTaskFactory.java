/*
 * Keeps the split fetcher and split store that its TaskFactory implementation works with. Both are
 * stored exactly as passed, with no null check.
 */
package app.split.sync;

import fetcher.SplitFetcher;
import store.SplitStore;

public class SplitTaskFactory implements TaskFactory {
    private final SplitFetcher splitFetcher;
    private final SplitStore splitStorage;

    public SplitTaskFactory(SplitFetcher splitFetcher, SplitStore splitStorage) {
        this.splitFetcher = splitFetcher;
        this.splitStorage = splitStorage;
    }

}
