package app.split.sync;

import java.util.List;

/**
 * A batch of changed items under one key; SplitChangeGrouper merges the batches of equal keys.
 */
public class SplitChange {
    private final Key key;
    private final List<?> items;

    public SplitChange(Key key, List<?> items) {
        this.key = key;
        this.items = items;
    }

    public Key getKey() {
        return key;
    }

    public List<?> getItems() {
        return items;
    }

    /**
     * Identifies what a change applies to; equal names are one key.
     */
    public record Key(String name) {
    }
}
