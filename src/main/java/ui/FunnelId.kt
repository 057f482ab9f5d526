package ui

import java.util.UUID

/** The analytics funnel id with which a team vault setup starts by default: a new one. */
fun newFunnelId(): String = UUID.randomUUID().toString()
