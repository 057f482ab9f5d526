package com.server.auditor.ssh.client.models

/** The kind of account a user has: its plan, its role in a team, or none known. */
sealed class UserType {
    data object Pro : UserType()
    data object ProTrial : UserType()
    data object TeamMember : UserType()
    data object TeamOwner : UserType()
    data object BusinessTeamMember : UserType()
    data object BusinessTeamOwner : UserType()
    data object TeamTrialOwner : UserType()
    data object TeamTrialWithPro : UserType()
    data object GitHubStudent : UserType()
    data object GitHubTeacher : UserType()

    /** The free plan. */
    data object Starter : UserType()
    data object Undefined : UserType()
}
