// Stand-in for the feature-flag SDK's storage of flag data.
package storage;

public interface Storage {
}
