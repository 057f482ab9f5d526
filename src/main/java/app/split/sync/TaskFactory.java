package app.split.sync;

/**
 * Marks a factory of sync tasks; it declares no methods of its own.
 */
public interface TaskFactory {
}
