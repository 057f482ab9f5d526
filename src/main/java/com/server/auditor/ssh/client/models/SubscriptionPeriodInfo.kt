package com.server.auditor.ssh.client.models

/** The length of a subscription period. */
sealed class SubscriptionPeriodInfo {
    data class Days(val days: Int) : SubscriptionPeriodInfo()
}
