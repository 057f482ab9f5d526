// Stand-in for the feature-flag SDK's controller of queries by flag sets.
package query;

public interface BySetsQueryController {
}
