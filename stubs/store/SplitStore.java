// Stand-in for the feature-flag SDK's store of feature flags.
package store;

public interface SplitStore {
}
