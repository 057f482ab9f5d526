// Stand-in for the feature-flag SDK's fetcher of feature flags.
package fetcher;

public interface SplitFetcher {
}
