/*
 * Declares an empty marker interface with no methods.
 */
package app.split.sync;

public interface SplitMarker {
}
