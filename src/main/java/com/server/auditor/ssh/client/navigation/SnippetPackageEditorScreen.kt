/*
 * A fragment that edits or creates a snippet package. It acts as the passive view of
 * SnippetPackageEditorPresenter, which is built from the navigation argument packageId. User
 * actions such as save, cancel and name edits are forwarded to the presenter. The presenter then
 * calls back into the contract methods here to update fields, show vault or conflict bottom
 * sheets, start the team-vault or conflicts activities, or finish the host activity. Results from
 * those activities come back through two activity-result launchers and are handed to the presenter
 * again.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import dialogs.AlertDialogHelper
import callbacks.ScreenFinishCallback
import callbacks.SheetDismissCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SnippetPackageEditorContract
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.presenters.SnippetPackageEditorPresenter
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.VaultConflictsBottomSheet
import com.server.auditor.ssh.client.widget.VaultConflictsBottomSheetListener
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheetListener
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import databinding.SnippetPackageEditorScreenBinding
import dialogbuilders.ThemedDialogBuilder
import extensions.doIfViewCreated
import extensions.doIfViewCreatedOrIgnore
import app.vault.flow.VaultFlowData
import keyboard.KeyboardUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import teamvaults.TeamVaultState
import vaultselection.DefaultVaultProvider
import vaultselection.VaultSelectorHelper
import screens.SelectableScreen

class SnippetPackageEditorScreen : MvpAppCompatFragment(), SnippetPackageEditorContract,
    VaultSelectorView.Callback, VaultSelectorBottomSheetListener,
    VaultConflictsBottomSheetListener, SheetDismissCallback, ScreenFinishCallback, SelectableScreen {

    override val titleResId = R.string.new_snippet_package

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding lives only as long as the
     * view hierarchy.
     */
    private var binding: SnippetPackageEditorScreenBinding? = null
    /**
     * Throws IllegalStateException when read while binding is null, that is before onCreateView or
     * after onDestroyView.
     */
    private val requireBinding
        get() = binding
            ?: throw IllegalStateException()

    /**
     * Kept so that later calls such as dismissBottomSheet and hideSheets can close the sheet that
     * was last shown.
     */
    private var vaultSelectorSheet: VaultSelectorBottomSheet? = null
    private var conflictsSheet: VaultConflictsBottomSheet? = null
    /**
     * Assigned in onCreate rather than at declaration; it must stay registered before the fragment
     * is started, as the Activity Result API requires.
     */
    private lateinit var conflictsFlowActivityLauncher: ActivityResultLauncher<Intent>

    private val args: SnippetPackageEditorArgs by navArgs()
    /**
     * The presenter receives args.packageId when it is constructed, so the navigation arguments
     * must already be set when the presenter is first used.
     */
    private val presenter by moxyPresenter {
        SnippetPackageEditorPresenter(args.packageId)
    }


    /**
     * Registered as a property initializer, so it exists before the fragment is created; it
     * receives the result of the team-vault flow started in navigateToOnboarding.
     */
    private val vaultResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleVaultResult(result)
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        conflictsFlowActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleConflictsResult(result)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the fragment's own layoutInflater and attachToParent false, because the
        // fragment manager attaches the returned root itself.
        binding = SnippetPackageEditorScreenBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Presenter-driven setup: it wires the header buttons and the name watcher only once the
     * presenter asks, not in onCreateView.
     */
    override fun setupViews() = doIfViewCreatedOrIgnore {
        setupListeners()
        setupNameWatcher()
    }

    override fun showVaultSheet(vaultFlowData: VaultFlowData) = doIfViewCreatedOrIgnore {
        vaultSelectorSheet = VaultSelectorBottomSheet(
            vaultFlowData = vaultFlowData,
            fragment = this@SnippetPackageEditorScreen
        )

        // The same tag is used by showConflictsSheet, so both sheets share one fragment tag on the
        // activity's fragment manager.
        vaultSelectorSheet?.show(
            requireActivity().supportFragmentManager,
            "EditorVaultSelectorBottomSheetDialogTag",
        )
    }

    override fun showConflictsSheet(vaultFlowData: VaultFlowData) = doIfViewCreated {
        // Closes the vault selector sheet first so it does not stay open under the conflicts
        // sheet.
        dismissBottomSheet()
        conflictsSheet = VaultConflictsBottomSheet(this@SnippetPackageEditorScreen, vaultFlowData, true)

        conflictsSheet?.show(
            requireActivity().supportFragmentManager,
            "EditorVaultSelectorBottomSheetDialogTag",
        )
    }

    override fun showVaultSelector(isEditing: Boolean, vaultId: Long?) =
        doIfViewCreatedOrIgnore {
            VaultSelectorHelper.initVaultSelector(
                requireBinding.vaultSelector,
                vaultId,
                fragment = this@SnippetPackageEditorScreen
            )

            // Runs after the selector is initialised, so the default vault chosen there is applied
            // to a selector that is already bound.
            setVaultSelectionIfNeeded(isEditing)
        }

    override fun onVaultSelectorHidden() {
    }

    override fun finishIfAdded() {
        // Guards against finishing through a detached fragment, where requireActivity would throw.
        if (isAdded) {
            finishWithoutSaving()
        }
    }

    override fun finishWithoutSaving() = doIfViewCreatedOrIgnore {
        requireActivity().run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun finishWithResult(savedPackageId: Long) = doIfViewCreatedOrIgnore {
        requireActivity().run {
            val intent = Intent().apply {
                // The caller reads the saved package id from this extra on a successful return.
                putExtra("savedPackageIdKey", savedPackageId)
            }

            // Returns result code 178 instead of RESULT_OK, so the caller must compare against
            // that same value.
            setResult(178, intent)
            finish()
        }
    }

    override fun enableNameField() = doIfViewCreatedOrIgnore {
        requireBinding.nameEditText.isEnabled = true
    }

    override fun disableNameField(packageId: Long?) = doIfViewCreatedOrIgnore {
        requireBinding.nameEditText.isEnabled = false
    }

    override fun enableNameFieldFor(vaultId: Long?) = doIfViewCreatedOrIgnore {
        requireBinding.nameEditText.isEnabled = true
    }

    override fun setNameText(label: Editable) = doIfViewCreatedOrIgnore {
        requireBinding.nameEditText.text = label
    }

    override fun setConfirmEnabled(enabled: Boolean) = doIfViewCreatedOrIgnore {
        requireBinding.authenticationEditorHeader.saveButton.isEnabled = enabled
        // The save button is dimmed to half opacity when disabled, as well as made non-clickable.
        requireBinding.authenticationEditorHeader.saveButton.alpha = if (enabled) {
            1f
        } else {
            .5f
        }
    }

    override fun showOnlyOwnerAlert() = doIfViewCreatedOrIgnore {
        ThemedDialogBuilder(requireContext())
            .setMessage(R.string.alert_edit_only_owner)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun hideKeyboard() = doIfViewCreatedOrIgnore {
        hideKeyboardNow()
    }

    override fun requestHideKeyboard() = doIfViewCreatedOrIgnore {
        // Delegates to hideKeyboard, which in turn calls hideKeyboardNow, so both contract methods
        // end in the same focus check.
        hideKeyboard()
    }

    override fun navigateToOnboarding(
        snippetPackage: SnippetPackageDBModel,
        analyticsFunnelId: String
    ) = doIfViewCreatedOrIgnore {
        // Starts the team-vault setup at its onboarding step for just this one package. The result
        // code is passed on to the presenter through vaultResultLauncher and handleVaultResult.
        NavigationPopUpWhenLargeActivity.startForResult(
            vaultResultLauncher,
            requireContext(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                    listOf(
                        TypedEntityIdentifier(
                            snippetPackage.idInDatabase,
                            snippetPackage::class.java
                        )
                    ),
                    analyticsFunnelId
                )
            )
        )
    }

    override fun showCancelDialog() = doIfViewCreatedOrIgnore {
        val dialogBuilder = ThemedDialogBuilder(requireActivity())
        // Only a positive button is added here; the dialog's message and title come from whatever
        // AlertDialogHelper's builder sets.
        AlertDialogHelper(dialogBuilder)
            .builder()
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
                dialog.dismiss()
            }
            .show()
    }

    override fun setTitle(uiTitle: ErrorMessage) = doIfViewCreatedOrIgnore {
        requireBinding.authenticationEditorHeader.title.text = uiTitle.getText(requireContext())
    }

    override fun setVaultSelection(vaultId: Long?) = doIfViewCreatedOrIgnore {
        requireBinding.vaultSelector.selectVault(vaultId)
    }

    override fun setNameError(error: ErrorMessage?) = doIfViewCreated {
        // A null error clears the field's error text.
        requireBinding.snippetNameLayout.error = error?.getText(requireContext())
    }

    override fun dismissBottomSheet() = doIfViewCreatedOrIgnore {
        vaultSelectorSheet?.dismiss()
    }

    override fun hideSheets() = doIfViewCreatedOrIgnore {
        // Both sheets are cleared and dismissed, unlike dismissBottomSheet, which touches only the
        // vault selector sheet.
        vaultSelectorSheet?.clearAndDismiss()
        conflictsSheet?.clearAndDismiss()
    }

    /**
     * Unlike most contract methods, this one is not wrapped in a view-created check and runs
     * whenever the presenter calls it.
     */
    override fun dismissSheets() {
        vaultSelectorSheet?.dismiss()
        conflictsSheet?.dismiss()
    }

    private fun setupListeners() {
        requireBinding.authenticationEditorHeader.saveButton.setOnClickListener { onSaveClick(it) }

        requireBinding.authenticationEditorHeader.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    override fun saveWithVault(vaultFlowData: VaultFlowData) = doIfViewCreatedOrIgnore {
        val enteredSnippetNameText =
            requireBinding.nameEditText.text?.toString().orEmpty()
        // Passes args.packageId as well, whereas saveWithVaultFlow sends only the flow data and
        // the name.
        presenter.onSaveWithVault(
            vaultFlowData,
            enteredSnippetNameText,
            args.packageId,
        )
    }

    override fun openConflictsRequest(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) = doIfViewCreated {
        // Opens the ordinary conflicts screen in NavigationRouterActivity. Its result is sent to
        // handleConflictsResult.
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = "showOrdinaryConflictsScreen"
            putExtra("sourceData", sourceEntitiesArgData)
            putExtra("conflictsData", conflictsArgData)
            putExtra("targetEncryptedWith", targetEncryptedWith)
            putExtra("credentialsMode", credentialsMode)
            // -1L is passed as the drag-and-drop target id, and "editor_screen" as the way to
            // move.
            putExtra("targetDragAndDropIdArg", -1L)
            putExtra("wizardId", vaultWizardId)
            putExtra("wayToMove", "editor_screen")
        }

        conflictsFlowActivityLauncher.launch(intent)
    }

    override fun dismissVaultSheet() = doIfViewCreatedOrIgnore {
        // This dismisses the conflicts sheet, not the vault selector sheet.
        conflictsSheet?.dismiss()
    }

    override fun openPfConflicts(
        savedPackageId: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) = doIfViewCreated {
        // Opens the PF conflicts screen. The ordinary-conflicts step is reported as "No
        // conflicts", and the saved package id is sent under targetEncryptedWith.
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = "showPFConflictsScreen"
            putExtra("ordinaryConflictsResolveMethod", "No conflicts")
            putExtra("sourceData", sourceEntitiesArgData)
            putExtra("conflictsData", conflictsArgData)
            putExtra("targetEncryptedWith", savedPackageId)
            putExtra("credentialsMode", credentialsMode)
            putExtra("targetDragAndDropIdArg", -1L)
            putExtra("wizardId", vaultWizardId)
            putExtra("wayToMove", "editor_screen")
        }

        conflictsFlowActivityLauncher.launch(intent)
    }

    override fun startEditor() = doIfViewCreated {
        presenter.onStartEditor()
    }

    override fun setNameTextSilently(label: Editable) = doIfViewCreatedOrIgnore {
        // Assigning the text fires the TextWatcher added in setupNameWatcher, as setNameText does,
        // so presenter.onNameChanged still receives the new value.
        requireBinding.nameEditText.text = label
    }

    override fun submitName() = doIfViewCreatedOrIgnore {
        presenter.onNameSubmitted(requireBinding.nameEditText.text.toString())
    }

    override fun saveWithVaultFlow(vaultFlowData: VaultFlowData) = doIfViewCreated {
        val enteredSnippetNameText =
            requireBinding.nameEditText.text?.toString().orEmpty()
        presenter.onSaveWithVaultFlow(
            vaultFlowData,
            enteredSnippetNameText,
        )
    }

    private fun onSaveClick(view: View) {
        presenter.onSaveClicked()
    }

    private fun onCancelClick(view: View) {
        presenter.onCancelClicked()
    }

    /**
     * Only afterTextChanged acts. Each edit, including text set by setNameText or
     * setNameTextSilently, reaches presenter.onNameChanged with null mapped to an empty string.
     */
    private fun setupNameWatcher() =
        requireBinding.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                presenter.onNameChanged(text?.toString().orEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // empty pass
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // empty pass
            }
        })

    private fun handleVaultResult(result: ActivityResult) {
        // Only the raw result code is forwarded; any result Intent is not read.
        presenter.onTeamVaultSetupResult(result.resultCode)
    }

    private fun handleConflictsResult(result: ActivityResult) = doIfViewCreated {
        // Only RESULT_CONFLICTS_FIXED is acted on; any other result code, including cancellation,
        // does nothing here.
        when (result.resultCode) {
            NavigationRouterActivity.RESULT_CONFLICTS_FIXED -> presenter.onConflictsFixed()
        }
    }

    private fun hideKeyboardNow() {
        // Returns early when nothing has focus, since there is no view to take the keyboard token
        // from.
        val view: View = requireActivity().currentFocus ?: return
        KeyboardUtils.hideKeyboard(activity, view)
        // Clearing focus after hiding stops the focused field from bringing the keyboard back.
        view.clearFocus()
    }

    private fun setVaultSelectionIfNeeded(isEditing: Boolean) {
        // A default vault is chosen only when creating a package and team vaults are available;
        // when editing, the existing vault selection is kept.
        if (!isEditing && TeamVaultState.isAvailable()) {
            val vaultId = DefaultVaultProvider.getDefaultVaultId()

            // The presenter is told first, then the selector shows the same vault id, which may be
            // null.
            presenter.onDefaultVaultSelected(vaultId)
            setVaultSelection(vaultId)
        }
    }

    companion object
}
