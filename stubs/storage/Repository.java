// Stand-in for the feature-flag SDK's repository of flag data.
package storage;

public interface Repository {
}
