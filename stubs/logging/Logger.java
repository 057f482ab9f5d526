// Stand-in for the feature-flag SDK's logger.
package logging;

public interface Logger {
}
