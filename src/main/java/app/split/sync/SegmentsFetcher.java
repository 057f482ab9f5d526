package app.split.sync;

/**
 * Marks a source of segments; it declares no methods of its own.
 */
public interface SegmentsFetcher {
}
