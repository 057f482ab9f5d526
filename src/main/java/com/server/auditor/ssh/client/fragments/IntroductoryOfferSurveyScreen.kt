/*
 * Runs the first page of the introductory offer survey and reports each answer to the presenter.
 * The presenter drives the view through progress bars, status messages and navigation. The
 * app-usage choice is reported as soon as a radio button changes, and the manage-devices screen is
 * opened directly by its button. Answers from the later screens are picked up each time this view
 * is created.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferSurveyScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/**
 * The introductory-offer survey: what the app is used for, then the manage-devices and tools questions on
 * their own screens, whose answers come back through this screen's back-stack entry (the survey flow's).
 * The last answer decides whether the offer is granted.
 */
class IntroductoryOfferSurveyScreen : MvpAppCompatFragment(), IntroductoryOfferSurveyView, SelectableScreen {

    override val titleResId = R.string.survey_title

    private val presenter by moxyPresenter { IntroductoryOfferSurveyScreenPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_introductory_offer_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<RadioGroup>(R.id.app_usage_group).setOnCheckedChangeListener { _, checkedId ->
            val type = when (checkedId) {
                R.id.usage_work -> IntroductoryOfferSurveyAppUsageType.Work
                R.id.usage_personal -> IntroductoryOfferSurveyAppUsageType.Personal
                R.id.usage_education -> IntroductoryOfferSurveyAppUsageType.Education
                else -> null
            }
            presenter.onAppUsageSelected(IntroductoryOfferSurvey.AppUsageType(type))
        }
        view.requireViewById<Button>(R.id.manage_devices_button).setOnClickListener {
            // Navigates by destination id with no arguments; the answer comes back through the
            // flow entry's saved state, not as a return value.
            findNavController().navigate(R.id.manage_devices_survey_screen)
        }
        view.requireViewById<Button>(R.id.retry_button).setOnClickListener { presenter.onRetryClicked() }
        view.requireViewById<Button>(R.id.back_button).setOnClickListener { presenter.onSurveyBackClicked() }

        // getBackStackEntry throws IllegalArgumentException when the survey flow is not on the
        // back stack, so this screen has to sit inside that flow.
        val results = findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow).savedStateHandle
        // remove both reads and clears the value, so each answer reaches the presenter once and a
        // later recreation of the view does not report it again. An absent key gives null, and
        // then nothing is called.
        results.remove<IntroductoryOfferSurvey.ManageDevices>(MANAGE_DEVICES_RESULT_KEY)?.let(presenter::onManageDevicesSelected)
        results.remove<IntroductoryOfferSurvey.NeededTools>(NEEDED_TOOLS_RESULT_KEY)?.let(presenter::onNeededToolsSelected)
    }

    override fun showContent() {
        requireView().requireViewById<View>(R.id.content).visibility = View.VISIBLE
    }

    /**
     * The set variants jump straight to a value, while the animate variants pass true so the bar
     * moves to it.
     */
    override fun setAppUsageProgress(progress: Int) = setProgress(R.id.app_usage_progress, progress, false)

    override fun setManageDevicesProgress(progress: Int) = setProgress(R.id.manage_devices_progress, progress, false)

    override fun setNeededToolsProgress(progress: Int) = setProgress(R.id.needed_tools_progress, progress, false)

    override fun animateAppUsageProgress(progress: Int) = setProgress(R.id.app_usage_progress, progress, true)

    override fun animateManageDevicesProgress(progress: Int) = setProgress(R.id.manage_devices_progress, progress, true)

    /**
     * Sets the needed-tools bar without animation, the same as setNeededToolsProgress.
     */
    override fun setProgress(progress: Int) = setProgress(R.id.needed_tools_progress, progress, false)

    /**
     * A new attempt hides the retry button and hands the status view null before the attempt runs.
     */
    override fun showProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.VISIBLE
        requireView().requireViewById<View>(R.id.retry_button).visibility = View.GONE
        requireView().showText(R.id.status, null)
    }

    override fun hideProgress() {
        requireView().requireViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun showOfferGranted(offer: IntroductoryOfferGranted) {
        requireView().showText(R.id.status, getString(R.string.offer_granted))
    }

    override fun showNetworkError() {
        requireView().showText(R.id.status, getString(R.string.network_error))
        // This is the only place where retry becomes visible, and showProgress hides it again when
        // an attempt starts.
        requireView().requireViewById<View>(R.id.retry_button).visibility = View.VISIBLE
    }

    override fun showOfferNotAvailable() {
        requireView().showText(R.id.status, getString(R.string.offer_not_available))
    }

    override fun showEducationOffer() {
        requireView().showText(R.id.status, getString(R.string.education_offer))
    }

    override fun close() {
        findNavController().popBackStack()
    }

    override fun goBack() {
        // Pops one entry, the same as close.
        findNavController().popBackStack()
    }

    private fun setProgress(id: Int, progress: Int, animate: Boolean) {
        requireView().requireViewById<ProgressBar>(id).setProgress(progress, animate)
    }

    companion object {
        const val MANAGE_DEVICES_RESULT_KEY = "MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY"
        const val NEEDED_TOOLS_RESULT_KEY = "NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY"
    }
}
