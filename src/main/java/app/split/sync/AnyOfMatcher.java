/*
 * Matches an input set when it shares at least one element with a filter set fixed at
 * construction. For example, filters {a, b} and input {b, c} intersect in {b} and match. Any input
 * matches when the filter set is empty.
 */
package app.split.sync;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AnyOfMatcher implements MatchPredicate {
    private final Set filterSet;
    private final boolean hasFilters;

    public AnyOfMatcher(Collection set) {
        // Copying into a new HashSet means later changes to the caller's collection do not alter
        // matching.
        this.filterSet = new HashSet(set);
        this.hasFilters = !this.filterSet.isEmpty();
    }

    // Without configured filters every input matches; a null input never does.
    @Override
    public boolean matchesAny(Set set) {
        if (!this.hasFilters) {
            return true;
        }
        if (set != null) {
            return !Sets.intersection(this.filterSet, set).isEmpty();
        }
        return false;
    }
}
