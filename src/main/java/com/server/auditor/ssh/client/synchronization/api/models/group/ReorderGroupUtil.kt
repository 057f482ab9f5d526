package com.server.auditor.ssh.client.synchronization.api.models.group

/**
 * Puts every group after its parent, so that a merge in list order finds the parent stored. Groups
 * keep their order otherwise; groups in a parent cycle stay at the end in their order.
 */
class ReorderGroupUtil<T : GroupFullData> {

    fun reorderGroupList(groups: MutableList<T>) {
        val ids = groups.map { it.id }.toSet()
        val placed = HashSet<Long>()
        val ordered = ArrayList<T>(groups.size)
        var rest: List<T> = groups.toList()
        while (rest.isNotEmpty()) {
            val ready = rest.filter { group ->
                val parent = group.parentGroupId?.id?.toLong()
                parent == null || parent !in ids || parent in placed
            }
            if (ready.isEmpty()) break
            ready.forEach { placed.add(it.id) }
            ordered.addAll(ready)
            rest = rest.filter { it.id !in placed }
        }
        ordered.addAll(rest)
        if (ordered != groups) {
            groups.clear()
            groups.addAll(ordered)
        }
    }
}
