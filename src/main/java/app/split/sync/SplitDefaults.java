/*
 * Reads a default value from the Settings singleton once, when the class initializes.
 */
package app.split.sync;

import storage.Settings;

public class SplitDefaults implements SegmentsFetcher {
    private final static int defaultValue = Settings.getInstance().getDefaultValue();

}
