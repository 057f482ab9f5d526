/*
 * A six-option survey step. It acts as a passive Moxy view: checkbox toggles, continue, skip and
 * system back are passed to the presenter, and the presenter answers by calling this screen's
 * checkbox setters, continue toggle, result and navigation methods. The view binding exists only
 * between onCreateView and onDestroyView. The chosen answer is handed to later screens through the
 * saved state of the survey flow's back stack entry.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.binding.ManageDevicesSurveyBinding
import cf.ManageDevicesSurveyScreenDirections
import extensions.launch as launchInFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.ManageDevicesSurveyView
import com.server.auditor.ssh.client.presenters.ManageDevicesSurveyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ManageDevicesSurveyScreen : MvpAppCompatFragment(), ManageDevicesSurveyView {

    /**
     * The moxyPresenter delegate lets Moxy keep one presenter across view recreation, so the
     * selection state it holds outlives this fragment's views.
     */
    private val presenter: ManageDevicesSurveyPresenter by moxyPresenter {
        ManageDevicesSurveyPresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Nullable so onDestroyView can release the view hierarchy while the fragment instance lives
     * on.
     */
    private var binding: ManageDevicesSurveyBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val requireBinding get() = binding ?: throw IllegalStateException()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Back presses are routed to the presenter, which chooses the response instead of the
        // dispatcher's default pop.
        onBackPressedCallback = onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ManageDevicesSurveyBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws, so any view call arriving later must not touch the
        // binding.
        binding = null
    }

    override fun onDetach() {
        // Removing the callback here keeps a later onAttach from registering a second one beside
        // it.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initListeners() {
        // Listeners are bound when the presenter asks for them, not during view creation.
        launchInFragment {
            bindListeners()
        }
    }

    override fun sendManageDevicesResult(checkedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        launchInFragment {
            // The result goes into the flow graph's entry rather than this screen's, so screens
            // sharing that flow can read it under the same string key. getBackStackEntry throws if
            // introductory_offer_survey_flow is not on the back stack.
            val navController = findNavController()
            navController
                .getBackStackEntry(R.id.introductory_offer_survey_flow)
                .savedStateHandle["MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY"] = checkedManageDevices
        }
    }

    override fun navigateToToolsSurvey() {
        launchInFragment {
            val directions = ManageDevicesSurveyScreenDirections.actionToToolsSurveyScreen()
            findNavController().navigate(directions)
        }
    }

    override fun navigateBack() {
        launchInFragment {
            findNavController().popBackStack()
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        launchInFragment {
            // Like the other setters, this reads requireBinding, so it throws if called when no
            // view exists.
            requireBinding.continueButton.isEnabled = enabled
        }
    }

    override fun setFirstChecked(checked: Boolean) {
        launchInFragment {
            // Setting isChecked in code fires the change listener whenever the state actually
            // changes, so the presenter receives its own update back.
            requireBinding.firstOptionCheckBox.isChecked = checked
        }
    }

    override fun setSecondChecked(checked: Boolean) {
        launchInFragment {
            requireBinding.secondOptionCheckBox.isChecked = checked
        }
    }

    override fun setThirdChecked(checked: Boolean) {
        launchInFragment {
            requireBinding.thirdOptionCheckBox.isChecked = checked
        }
    }

    override fun setFourthChecked(checked: Boolean) {
        launchInFragment {
            requireBinding.fourthOptionCheckBox.isChecked = checked
        }
    }

    override fun setFifthChecked(checked: Boolean) {
        launchInFragment {
            requireBinding.fifthOptionCheckBox.isChecked = checked
        }
    }

    override fun setSixthChecked(checked: Boolean) {
        launchInFragment {
            requireBinding.sixthOptionCheckBox.isChecked = checked
        }
    }

    /**
     * Each listener forwards only the new boolean, and the presenter keeps track of which options
     * are selected.
     */
    private fun bindListeners() {
        requireBinding.continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        requireBinding.skipButton.setOnClickListener { presenter.onSkipButtonClicked() }

        // The compound button argument is ignored because each box has its own presenter callback.
        requireBinding.firstOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onFirstOptionCheckedChanged(isChecked)
        }

        requireBinding.secondOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSecondOptionCheckedChanged(isChecked)
        }

        requireBinding.thirdOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onThirdOptionCheckedChanged(isChecked)
        }

        requireBinding.fourthOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onFourthOptionCheckedChanged(isChecked)
        }

        requireBinding.fifthOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onFifthOptionCheckedChanged(isChecked)
        }

        requireBinding.sixthOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSixthOptionCheckedChanged(isChecked)
        }
    }

    companion object
}
