/*
 * Shows a confirmation screen driven by its presenter. The presenter calls showInitialState, which
 * makes the view visible and wires the continue button, and a press on that button goes back to
 * the presenter, which answers through setResult. The result is then handed to the fragment result
 * API under REQUEST_KEY, and the screen pops itself off the back stack.
 */
package com.server.auditor.ssh.client.fragments

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.EnabledOpenAiView
import com.server.auditor.ssh.client.presenters.EnabledOpenAiPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Tells that OpenAI features are enabled; its result goes to the screen that opened it under [REQUEST_KEY]. */
class EnabledOpenAiScreen : MvpAppCompatFragment(R.layout.fragment_enabled_open_ai), EnabledOpenAiView,
    SelectableScreen {

    override val titleResId: Int = R.string.enabled_open_ai_title

    val presenter: EnabledOpenAiPresenter by moxyPresenter { EnabledOpenAiPresenter() }

    override fun showInitialState() {
        requireView().visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.continue_button)!!.setOnClickListener { presenter.onContinueClicked() }
    }

    override fun setResult(result: Int) {
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT to result))
        findNavController().popBackStack()
    }

    companion object {
        const val REQUEST_KEY = "enabled_open_ai"
        /**
         * The bundle key under which the integer result is stored.
         */
        const val RESULT = "result"
    }
}
