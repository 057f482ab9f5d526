// Stand-in for the feature-flag SDK's listener of synchronization events.
package listener;

public interface SynchronizationListener {
}
