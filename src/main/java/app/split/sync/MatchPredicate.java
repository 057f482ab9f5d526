/*
 * Declares a single test of whether a given set matches.
 */
package app.split.sync;

import java.util.Set;

public interface MatchPredicate {
    boolean matchesAny(Set set);
}
