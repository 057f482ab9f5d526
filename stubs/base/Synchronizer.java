// Stand-in for the feature-flag SDK's base synchronizer contract.
package base;

public interface Synchronizer {
}
