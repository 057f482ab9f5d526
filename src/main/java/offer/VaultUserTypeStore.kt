package offer

import app.snippets.menu.LiveSharedPreferences
import com.server.auditor.ssh.client.models.UserType

/** The account's type as the backend last gave it, kept in the settings by its name ("pro", "team_owner", …). */
class VaultUserTypeStore(private val sharedPreferences: LiveSharedPreferences) {

    /** The stored type; null when none is stored or its name is unknown. */
    fun getUserType(): UserType? = when (sharedPreferences.preferences.getString(USER_TYPE, null)) {
        "pro" -> UserType.Pro
        "pro_trial" -> UserType.ProTrial
        "team_member" -> UserType.TeamMember
        "team_owner" -> UserType.TeamOwner
        "business_team_member" -> UserType.BusinessTeamMember
        "business_team_owner" -> UserType.BusinessTeamOwner
        "team_trial_owner" -> UserType.TeamTrialOwner
        "team_trial_with_pro" -> UserType.TeamTrialWithPro
        "github_student" -> UserType.GitHubStudent
        "github_teacher" -> UserType.GitHubTeacher
        "starter" -> UserType.Starter
        else -> null
    }

    private companion object {
        const val USER_TYPE = "vault_user_type"
    }
}
