// Stand-in for the feature-flag SDK's internal event bus.
package events;

public interface EventBus {
}
