/*
 * Collects the tunnelling tools the user checked and hands them to the introductory offer survey
 * as one answer. Continue builds a NeededTools value and stores it in the saved state of the
 * survey flow's back stack entry, under the key that IntroductoryOfferSurveyScreen names. It then
 * pops back to that flow. Back skips storing and takes the same pop, so the survey finds no new
 * answer.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyTunnellingTools

/**
 * The survey's tools question, after the manage-devices one: Continue hands the checked tools to the survey
 * flow's entry and returns to the survey; back returns without an answer.
 */
class ToolsSurveyScreen : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, this callback takes over back presses while the
        // screen is shown, so back pops to the survey flow instead of only leaving this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) { returnToSurvey() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tools_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<Button>(R.id.continue_button).setOnClickListener {
            // Each checkbox id is paired with its tool, and the list's order sets the answer's
            // order. With agent forwarding and jump hosts checked, the result is [AgentForwarding,
            // JumpHosts]; with none checked, an empty list is still sent.
            val tools = listOf(
                R.id.agent_forwarding_check_box to IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE,
                R.id.http_socks_proxy_check_box to IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy.INSTANCE,
                R.id.jump_hosts_check_box to IntroductoryOfferSurveyTunnellingTools.JumpHosts.INSTANCE
            ).filter { (id, _) -> view.requireViewById<CheckBox>(id).isChecked }.map { it.second }
            // The answer must be written before the pop below. It goes to the flow's own entry,
            // which stays on the stack, so the survey reads it however many screens lie between.
            // getBackStackEntry throws if that destination is not on the back stack.
            findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow)
                .savedStateHandle[IntroductoryOfferSurveyScreen.NEEDED_TOOLS_RESULT_KEY] = IntroductoryOfferSurvey.NeededTools(tools)
            returnToSurvey()
        }
    }

    private fun returnToSurvey() {
        // With inclusive set to false, the survey flow destination stays and only the screens
        // above it are removed.
        findNavController().popBackStack(R.id.introductory_offer_survey_flow, false)
    }
}
