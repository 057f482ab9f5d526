package cf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** Where the survey's manage-devices question leads: the action ids are the destinations' ids. */
object ManageDevicesSurveyScreenDirections {
    fun actionToToolsSurveyScreen(): NavDirections = ActionOnlyNavDirections(R.id.tools_survey_screen)
}
