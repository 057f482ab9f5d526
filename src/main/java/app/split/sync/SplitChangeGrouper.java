/*
 * Merges a list of SplitChange objects into one change per key, joining their item lists in input
 * order.
 */
package app.split.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SplitChangeGrouper {

    // Merges the items of all changes sharing a key; keys left without items are dropped.
    Map groupByKey(List list) {
        Map grouped = new HashMap();
        for (SplitChange splitChange : (List<SplitChange>) list) {
            // The first change seen for a key creates its list. Later changes with the same key
            // append to that list, so duplicate items are kept.
            List items = (List) grouped.get(splitChange.getKey());
            if (items == null) {
                items = new ArrayList<>();
                grouped.put(splitChange.getKey(), items);
            }
            items.addAll(splitChange.getItems());
        }
        Map map = new HashMap();
        // This second pass is needed because a key's item count is final only after every change
        // has been merged. For example, two changes for key K with zero items each leave K out of
        // the result. An empty input list yields an empty map.
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            if (((List) entry.getValue()).size() > 0) {
                map.put(entry.getKey(), new SplitChange((SplitChange.Key) entry.getKey(), (List) entry.getValue()));
            }
        }
        return map;
    }
}
