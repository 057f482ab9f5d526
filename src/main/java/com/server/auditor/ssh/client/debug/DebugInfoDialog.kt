package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/**
 * The connection-progress prototype: each press of its button shows the next of nine steps, then the first again.
 * The debug panel shows it as a dialog; the main window's menu opens it as a screen.
 */
class DebugInfoDialog : MvpAppCompatDialogFragment(), ConnectionProgressPrototypeView, SelectableScreen {

    override val titleResId: Int = R.string.connection_progress_prototype_title

    val presenter: ConnectionProgressPrototypePresenter by moxyPresenter { ConnectionProgressPrototypePresenter() }

    /** The index of the step the button starts next, 0 for the first. */
    private var nextStep = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_connection_progress_prototype, container, false)

    override fun initView() {
        showStep(0)
        requireView().findViewById<View>(R.id.next_button)!!.setOnClickListener {
            presenter.run {
                listOf(
                    ::startFirstStep, ::startSecondStep, ::startThirdStep, ::startFourthStep, ::startFifthStep,
                    ::startSixthStep, ::startSeventhStep, ::startEighthStep, ::startNinthStep
                )[nextStep]()
            }
        }
    }

    override fun showFirstStep() = showStep(1)
    override fun showSecondStep() = showStep(2)
    override fun showThirdStep() = showStep(3)
    override fun showFourthStep() = showStep(4)
    override fun showFifthStep() = showStep(5)
    override fun showSixthStep() = showStep(6)
    override fun showSeventhStep() = showStep(7)
    override fun showEighthStep() = showStep(8)
    override fun showNinthStep() = showStep(9)

    private fun showStep(step: Int) {
        nextStep = step % 9
        requireView().findViewById<TextView>(R.id.step)!!.text = if (step == 0) {
            getString(R.string.connection_progress_prototype_not_started)
        } else {
            getString(R.string.connection_progress_prototype_step, step)
        }
    }
}
