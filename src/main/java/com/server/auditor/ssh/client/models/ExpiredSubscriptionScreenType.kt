/*
 * Sealed set of expired-subscription screen cases, so an exhaustive when must cover each one. The
 * two data-class cases carry whether the team has members and shared groups.
 */
package com.server.auditor.ssh.client.models

/** The screen shown when a subscription has expired. */
sealed class ExpiredSubscriptionScreenType {
    /**
     * These are plain objects, not data objects, so toString gives the class name with a hash, and
     * equality is by identity.
     */
    object ExpiredProTrial : ExpiredSubscriptionScreenType()
    object ExpiredProPaid : ExpiredSubscriptionScreenType()
    data class ExpiredProPaidAndTrialTeamOwner(val hasMembers: Boolean, val hasSharedGroups: Boolean) : ExpiredSubscriptionScreenType()
    data class ExpiredTrialTeamOwner(val hasMembers: Boolean, val hasSharedGroups: Boolean) : ExpiredSubscriptionScreenType()
    object TeamTrialOwnerAwaitingDowngrade : ExpiredSubscriptionScreenType()
    object ExpiredTeamOwner : ExpiredSubscriptionScreenType()
    object ExpiredTeamMember : ExpiredSubscriptionScreenType()
    object ExpiredGitHubStudent : ExpiredSubscriptionScreenType()
    object ExpiredGitHubTeacher : ExpiredSubscriptionScreenType()
    object UndefinedType : ExpiredSubscriptionScreenType()
}
