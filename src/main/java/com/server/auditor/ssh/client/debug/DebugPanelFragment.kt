/*
 * Runs a debug panel screen in which each control forwards its input to a Moxy presenter, and the
 * presenter pushes state back into checkboxes, snackbars and dialogs through the view interface.
 * The view binding exists only between onCreateView and onDestroyView, and each update that
 * touches the layout goes through requireBinding, which throws outside that window. The
 * presenter's syncing flow drives the progress indicator. The theme radio group gets its listener
 * only after showTheme has applied the initial selection.
 */
package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import app.binding.DebugPanelFragmentBinding
import dialogs.MessageDialogBuilder
import extensions.launchOnView
import extensions.launchWhenAttached
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import screens.SelectableScreen
import app.snippets.menu.SnackbarHelper
import ui.newFunnelId

class DebugPanelFragment : MvpAppCompatFragment(), DebugScreenView, SelectableScreen {

    override val titleResId: Int = R.string.debug_screen_label

    /**
     * The factory lambda builds a new presenter, and the string tag is the key handed to
     * mvpDelegate along with it.
     */
    val presenter: DebugPanelPresenter by MoxyKtxDelegate(
        mvpDelegate,
        DebugPanelPresenter::class.java.name + ".presenter"
    ) {
        DebugPanelPresenter()
    }

    /**
     * This is non-null only from onCreateView until onDestroyView, so code that runs after the
     * view is gone must not reach it.
     */
    private var binding: DebugPanelFragmentBinding? = null

    private fun requireBinding(): DebugPanelFragmentBinding {
        // A listener or collector that runs outside the binding's lifetime fails here with an
        // exception that carries no message.
        return binding ?: throw IllegalStateException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // The third argument is false because the fragment's container attaches the returned root
        // itself.
        binding = DebugPanelFragmentBinding.inflate(layoutInflater, container, false)

        // The binding must already be assigned, because the collector reads it through
        // requireBinding.
        observeProgressVisibility()

        return requireBinding().root
    }

    private fun observeProgressVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED. It stops below that and
            // resubscribes on the next start, so updates never reach a stopped UI; it ends with
            // the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.syncingFlow.collect { visible ->
                    requireBinding().syncProgressIndicator.apply {
                        // INVISIBLE rather than GONE keeps the indicator's layout space, so nearby
                        // controls do not shift when syncing starts or stops.
                        visibility = if (visible) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun initListeners() {
        launchOnView {
            requireBinding().apply {
                // CompoundButton change listeners also fire on programmatic setChecked calls that
                // change the state, so the presenter-driven set*Checked methods below feed their
                // value back through these lambdas.
                wasGroupsShared.setOnCheckedChangeListener { _, isChecked ->
                    presenter.setDataSharedFlag(isChecked)
                }
                removeWasSharedFlagButton.setOnClickListener {
                    presenter.resetDataSharedFlag()
                }
                forceFetchTeamMembersButton.setOnClickListener {
                    presenter.requestTeamMembers()
                }
                unshareEverything.setOnClickListener {
                    presenter.runDebugRequest()
                }
                setRootedButton.setOnClickListener {
                    presenter.restartApplication()
                }
                isLoggedWithEnterpriseSso.setOnCheckedChangeListener { _, isChecked ->
                    presenter.setLocalMode(isChecked)
                }
                startConnectionFlowProgressPrototype.setOnClickListener {
                    presenter.showConnectionProgressPrototype()
                }
                trialPromoShowedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    presenter.setPromoShown(isChecked)
                }
                showProgressDialog.setOnClickListener {
                    presenter.showChangingPasswordDialog()
                }
                introductoryOfferFlowNeedToShow.setOnCheckedChangeListener { _, isChecked ->
                    presenter.setLocalDataFlag(isChecked)
                }
                trialOnboardingFinished.setOnCheckedChangeListener { _, isChecked ->
                    presenter.setWelcomeScreenShown(isChecked)
                }
                hasDesktopDeviceBypass.setOnCheckedChangeListener { _, isChecked ->
                    presenter.updateDebugEnabled(isChecked)
                }
                showInfoSnackbar.setOnClickListener {
                    presenter.showInfoSnackbar()
                }
                showErrorSnackbar.setOnClickListener {
                    presenter.showErrorSnackbar()
                }
                showSuccessSnackbar.setOnClickListener {
                    presenter.showSuccessSnackbar()
                }
                createInitialDataForSharing.setOnClickListener {
                    presenter.syncAllItems()
                }
                deleteAllCreatedData.setOnClickListener {
                    presenter.deleteAllItems()
                }
                launchTeamVaultSetupButton.setOnClickListener {
                    // This opens the team vault setup flow directly, without the presenter,
                    // starting at onboarding with an empty list and a fresh funnel id on each
                    // click.
                    NavigationPopUpWhenLargeActivity.start(
                        requireActivity(),
                        NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                            NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                                emptyList(),
                                newFunnelId()
                            )
                        )
                    )
                }
                reloadAllDataButton.setOnClickListener {
                    presenter.reloadData()
                }
                reloadAllDataKeepIdentitiesButton.setOnClickListener {
                    presenter.reloadAllDataForced()
                }
                reloadHistoryEntriesButton.setOnClickListener {
                    presenter.runSyncWithLoading()
                }
                testCryptorsButton.setOnClickListener {
                    presenter.measureCryptoInit()
                }
                testEachDisposeCryptorsButton.setOnClickListener {
                    presenter.measureCryptoTime()
                }
            }
        }
    }

    override fun showErrorSnackbar() {
        launchOnView {
            // The action lambda is empty, so tapping OK only dismisses the snackbar, as any
            // Snackbar action does.
            SnackbarHelper.error(requireContext(), requireView(), "Error Snackbar", Snackbar.LENGTH_LONG)
                .setAction(android.R.string.ok) { }.show()
        }
    }

    override fun showSuccessSnackbar() {
        launchOnView {
            SnackbarHelper.success(requireContext(), requireView(), "Success Snackbar", Snackbar.LENGTH_LONG)
                .setAction(android.R.string.ok) { }.show()
        }
    }

    override fun showChangingPasswordDialog() {
        launchWhenAttached {
            // A new dialog is built on each call, so repeated taps can stack several dialogs.
            MessageDialogBuilder(requireContext(), true)
                .setTitle(R.string.dialog_changing_password_title)
                .setMessage(R.string.dialog_changing_password_message)
                .create()
                .show()
        }
    }

    override fun setLocalDataChecked(isChecked: Boolean) {
        launchOnView {
            requireBinding().introductoryOfferFlowNeedToShow.setChecked(isChecked)
        }
    }

    /**
     * Unlike the error and success snackbars, the text comes from the presenter.
     */
    override fun showInfoSnackbar(message: String) {
        launchWhenAttached {
            SnackbarHelper.info(requireContext(), requireView(), message, Snackbar.LENGTH_LONG)
                .setAction(android.R.string.ok) { }.show()
        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super runs, so any later requireBinding call fails instead
        // of touching views that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun showConnectionProgressPrototype() {
        launchWhenAttached {
            // Each call creates a new dialog and adds it to the activity's fragment manager under
            // the class-name tag, and repeated calls are not deduplicated.
            val dialog = DebugInfoDialog()
            dialog.show(requireActivity().supportFragmentManager, DebugInfoDialog::class.java.name)
        }
    }

    override fun setDataSharedChecked(isChecked: Boolean) {
        launchOnView {
            // If isChecked differs from the current state, this triggers
            // presenter.setDataSharedFlag with the same value through the listener set in
            // initListeners.
            requireBinding().wasGroupsShared.setChecked(isChecked)
        }
    }

    override fun setLocalModeChecked(isChecked: Boolean) {
        launchWhenAttached {
            // This keeps the enterprise SSO checkbox in step with presenter.setLocalMode, which
            // its listener calls whenever the state changes.
            requireBinding().isLoggedWithEnterpriseSso.setChecked(isChecked)
        }
    }

    override fun setDebugEnabledChecked(isChecked: Boolean) {
        launchOnView {
            requireBinding().hasDesktopDeviceBypass.setChecked(isChecked)
        }
    }

    override fun setWelcomeScreenShownChecked(isChecked: Boolean) {
        launchOnView {
            requireBinding().trialOnboardingFinished.setChecked(isChecked)
        }
    }

    override fun setPromoShownChecked(isChecked: Boolean) {
        launchOnView {
            requireBinding().trialPromoShowedCheckBox.setChecked(isChecked)
        }
    }

    override fun showTheme(theme: Int) {
        launchOnView {
            // 0, 1 and 2 check the light, dark and system theme buttons
            when (theme) {
                // Any other theme leaves the current selection unchanged.
                0 -> requireBinding().lightThemeButton.setChecked(true)
                1 -> requireBinding().darkThemeButton.setChecked(true)
                2 -> requireBinding().systemThemeButton.setChecked(true)
            }

            // The listener is attached only after the saved theme is checked, so applying it does
            // not call back into a select method. Each call to showTheme replaces the previous
            // listener.
            requireBinding().appearanceGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // The checked id is matched against the three button ids. For example, tapping
                    // the dark button gives checkedId equal to darkThemeButton.id, which calls
                    // selectDarkTheme. Any other id is ignored.
                    requireBinding().lightThemeButton.id -> presenter.selectLightTheme()
                    requireBinding().darkThemeButton.id -> presenter.selectDarkTheme()
                    requireBinding().systemThemeButton.id -> presenter.selectSystemTheme()
                }
            }
        }
    }
}
