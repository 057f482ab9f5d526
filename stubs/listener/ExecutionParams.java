// Stand-in for the feature-flag SDK's parameters of a forced sync run.
package listener;

public class ExecutionParams {
}
