/*
 * Fragment screen that edits one stored SSH key: its title, passphrase, private key, public key,
 * certificate, vault and the list of containers it is attached to. User input goes from listeners
 * and pop-up menus to the EditSshKeyPresenter. The presenter answers through the SshKeyEditorView
 * overrides, which show or hide panels, fill text, open dialogs and navigate. Results from
 * pasting, host selection, key choosing, file saving and team vault setup come back through nav
 * back stack state or activity result launchers and are forwarded to the presenter. Every view
 * update reads the view binding, so it only works while the fragment's view exists.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ArcMotion
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyEditorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.sshkey.EditSshKeyPresenter
import com.server.auditor.ssh.client.widget.KeyActionBottomSheet
import com.server.auditor.ssh.client.widget.KeyActionListener
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import databinding.SshKeyEditorBinding
import dialogs.AlertDialogHelper
import items.ItemClickListener
import items.ListItem
import keyactions.AddSshCertificateModalActionBottomSheet
import keyactions.AddSshKeyModalActionBottomSheet
import keyactions.AttachedContainersAdapter
import keyboard.KeyboardUtils
import listactions.ListActionsCallback
import listactions.ListActionsHelper
import listactions.ListActionsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SshKeyEditorScreenArgs
import scopes.FragmentScopes
import screens.SelectableScreen
import sshkeytypes.SshKeyType
import app.vault.flow.VaultFlowData
import app.snippets.menu.SnackbarHelper
import views.applyCorners
import views.applyRipple

/**
 * Implements the view contract plus list, vault selector, key action and list action callbacks.
 * Most overrides wrap their work in FragmentScopes.launch(this); closeBottomSheet and
 * onCloseRequested act directly.
 */
class SshKeyEditorScreen :
    MvpAppCompatFragment(),
    SshKeyEditorView,
    ItemClickListener,
    VaultSelectorView.Listener,
    KeyActionListener,
    ListActionsListener,
    ListActionsCallback,
    SelectableScreen {

    /**
     * String resource id that SelectableScreen exposes as this screen's title.
     */
    override val titleResId: Int = R.string.ssh_key_editor_title

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var viewBinding: SshKeyEditorBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, for example from a
     * presenter call that comes after onDestroyView.
     */
    internal val binding: SshKeyEditorBinding
        get() = viewBinding ?: throw IllegalStateException()

    /**
     * Registered in onCreate and used by both key chooser calls; its results go to
     * handleImportResult.
     */
    private var keyChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered in onCreate; it launches the create-document picker, and its result goes to
     * handleChooseFileForSaveResult.
     */
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Holds only the sheet most recently opened by showKeyActionBottomSheet, so dismiss and
     * showCompleted reach that one sheet and no earlier one.
     */
    private var bottomSheet: KeyActionBottomSheet? = null

    private val args: SshKeyEditorScreenArgs by navArgs()

    /**
     * Built lazily by Moxy. The constructor reads navigation args and the host activity's intent
     * extras, so the first access needs an attached activity.
     */
    internal val presenter: EditSshKeyPresenter by moxyPresenter {
        EditSshKeyPresenter(
            args.sshKeyData, isFromKeyPicker(), getCurrentEncryptedWith(), args.funnelId
        )
    }

    /**
     * Starts empty and is filled by setAttachedItems. The lambda tells the presenter whenever the
     * adapter reports that the attached list changed.
     */
    private val attachedAdapter = AttachedContainersAdapter(mutableListOf(), this) {
        presenter.onAttachedListChanged()
    }

    /**
     * Registered as a property initializer, that is, while the fragment is being constructed,
     * which the Activity Result API allows. The result code reaches the presenter through
     * handleSetupTeamVaultResult.
     */
    private val setupTeamVaultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleSetupTeamVaultResult(it)
    }

    private fun setupCertificateOptions() {
        binding.certificateOptions.applyRipple()
        binding.certificateOptions.setOnClickListener { presenter.onCertificateOptionsClicked() }
    }

    /**
     * Makes accessibility services treat the passphrase field as a password, whatever its
     * transformation method shows on screen.
     */
    private fun setupAccessibility() {
        binding.editForPassphrase.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isPassword = true
            }
        })
    }

    /**
     * A read-only key gets a disabled field with no input type, but the watcher and focus listener
     * are still attached, so text set from code still reaches the presenter.
     */
    private fun setupPassphraseField(isEditable: Boolean) {
        if (!isEditable) {
            binding.editForPassphrase.isEnabled = false
            binding.editForPassphrase.inputType = InputType.TYPE_NULL
        }
        // Any text change, including setText calls from setPassphraseText or showPassphraseInput,
        // reports the full new text through onPassphraseChanged.
        binding.editForPassphrase.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                presenter.onPassphraseChanged(s.toString())
            }

        })
        // The passphrase shows in plain text while the field has focus and is masked again when
        // focus leaves. hideKeyboard clears focus, which triggers the masking.
        binding.editForPassphrase.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.editForPassphrase.transformationMethod = null
            } else {
                binding.editForPassphrase.transformationMethod = PasswordTransformationMethod()
            }
        }
    }

    private fun setupExportPublicKeyButton() {
        binding.exportPublicKeyButton.setOnClickListener { presenter.onExportPublicKeyClicked() }
    }

    /**
     * Without a current back stack entry no listener is set, and host selection results are never
     * delivered.
     */
    private fun setupHostSelectorResultListener() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed.
            savedStateHandle.getLiveData<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
                .observe(viewLifecycleOwner) { hostId ->
                    presenter.onHostSelected(hostId)
                    // LiveData hands its latest value to each new observer, so the key is removed
                    // after use; otherwise the same host id would be sent to the presenter again
                    // when the view is recreated.
                    savedStateHandle.remove<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
                }
        }
    }

    /**
     * Reports each title edit. A null Editable becomes an empty string. setKeyName also passes
     * through here.
     */
    private fun setupPublicKeyTitleField() {
        binding.editForTitleOfPublicKey.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onTitleChanged(editable?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * The options button on the read-only passphrase row asks the presenter, which replies with
     * showPassphraseMenu.
     */
    private fun setupPassphraseReadonlyOptions() {
        binding.passphraseReadonlyOptions.applyRipple()
        binding.passphraseReadonlyOptions.setOnClickListener { presenter.onPassphraseOptionsClicked() }
    }

    /**
     * Listens for two separate keys, the pasted certificate and a cancel signal, so the presenter
     * can handle both outcomes of the paste screen.
     */
    private fun setupCertificatePasteResultListener() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            savedStateHandle.getLiveData<CertificatePasteScreen.PasteCertificateResultData>(
                "CERTIFICATE_PASTE_SCREEN_RESULT_KEY"
            ).observe(viewLifecycleOwner) { resultData ->
                presenter.onCertificatePasted(resultData)
                // Removed after delivery so a recreated view does not pass the same certificate to
                // the presenter twice.
                savedStateHandle.remove<CertificatePasteScreen.PasteCertificateResultData>(
                    "CERTIFICATE_PASTE_SCREEN_RESULT_KEY"
                )
            }
            // The cancel value's type does not matter; only its arrival is used, and it is then
            // removed so it fires once.
            savedStateHandle.getLiveData<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
                .observe(viewLifecycleOwner) {
                    presenter.onCertificatePasteCancelled()
                    savedStateHandle.remove<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
                }
        }
    }

    /**
     * Same pattern as the certificate listener, for the private key paste screen's result and
     * cancel keys.
     */
    private fun setupPrivateKeyPasteResultListener() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            savedStateHandle.getLiveData<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>(
                "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY"
            ).observe(viewLifecycleOwner) { resultData ->
                presenter.onPrivateKeyPasted(resultData)
                savedStateHandle.remove<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>(
                    "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY"
                )
            }
            savedStateHandle.getLiveData<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
                .observe(viewLifecycleOwner) {
                    presenter.onPrivateKeyPasteCancelled()
                    savedStateHandle.remove<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
                }
        }
    }

    /**
     * Read-only keys lose the options button, so showPrivateKeyMenu cannot be reached from it.
     */
    private fun setupPrivateKeyOptions(isEditable: Boolean) {
        if (isEditable) {
            binding.privateKeyOptions.applyRipple()
            binding.privateKeyOptions.setOnClickListener { presenter.onPrivateKeyOptionsClicked() }
        } else {
            binding.privateKeyOptions.isVisible = false
        }
    }

    /**
     * Tapping the public key panel and tapping its options button are two separate presenter
     * events.
     */
    private fun setupPublicKeyPanel() {
        binding.publicKeyLayout.applyCorners(resources.getDimension(R.dimen.materialButtonCornerRadius))
        binding.publicKeyLayout.setOnClickListener { presenter.onPublicKeyClicked() }
        binding.publicKeyOptions.applyRipple()
        binding.publicKeyOptions.setOnClickListener { presenter.onPublicKeyOptionsClicked() }
    }

    /**
     * Read-only keys disable the whole input layout and remove the input type, so the title cannot
     * be typed into.
     */
    private fun setupTitleInput(isEditable: Boolean) {
        if (!isEditable) {
            binding.titleInputLayout.isEnabled = false
            binding.editForTitleOfPublicKey.inputType = InputType.TYPE_NULL
        }
        // Keeps the hint collapsed so the placeholder from setPlaceholder can show while the field
        // is empty.
        binding.titleInputLayout.isExpandedHintEnabled = false
    }

    /**
     * The more button is made visible here; setMoreButtonVisible can hide it later.
     */
    private fun setupActionBar() {
        binding.actionBar.actionBarTitle.text = getString(R.string.edit_key_title)
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.onBackClicked()
        }
        binding.actionBar.actionBarMoreButton.isVisible = true
        binding.actionBar.actionBarMoreButton.setOnClickListener {
            presenter.onMoreClicked()
        }
        binding.actionBar.actionBarSaveButton.setOnClickListener {
            presenter.onSaveClicked()
        }
    }

    /**
     * Read-only keys hide the button, but its click listener is still set.
     */
    private fun setupValidatePassphraseButton(isEditable: Boolean) {
        if (!isEditable) {
            binding.validatePassphraseButton.isVisible = false
        }
        binding.validatePassphraseButton.setOnClickListener { presenter.onValidatePassphraseClicked() }
    }

    /**
     * Monospace font used for key and certificate text in their expanded or revealed form.
     */
    private fun ibmPlexTypeface(): Typeface? = ResourcesCompat.getFont(
        requireContext(),
        R.font.ibm_plex_mono_regular
    )

    private fun handleSetupTeamVaultResult(result: ActivityResult) {
        presenter.onSetupTeamVaultResult(result.resultCode)
    }

    /**
     * Returns null when the extra is absent, so the presenter can tell that case from a real id.
     */
    private fun getCurrentEncryptedWith(): Long? {
        val encryptedWith = requireActivity().intent.getLongExtra("current_encrypted_with", -1024L)
        // -1024 marks a missing extra
        return if (encryptedWith == -1024L) null else encryptedWith
    }

    private fun isFromKeyPicker(): Boolean =
        requireActivity().intent.getBooleanExtra("is_from_key_picker", false)

    /**
     * Cancelled picks and results without a URI are ignored; only a chosen document URI reaches
     * the presenter.
     */
    private fun handleChooseFileForSaveResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.data
            if (data != null)
                presenter.onFileForSaveChosen(data)
        }
    }

    /**
     * Takes the chosen key from the "sshKeyData" extra. A non-OK result or a missing extra sends
     * nothing to the presenter.
     */
    private fun handleImportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {

            // API 33 and later use the typed getParcelableExtra overload; older releases need the
            // deprecated untyped form.
            val sshKeyData = if (Build.VERSION.SDK_INT >= 33) {
                result.data?.getParcelableExtra("sshKeyData", EditKeyData::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableExtra<EditKeyData>("sshKeyData")
            }

            if (sshKeyData != null)
                presenter.onKeyImported(sshKeyData)
        }
    }

    /**
     * The flag is captured in the click listener, so the presenter gets the value from the last
     * initView call, and the same flag shows or hides the upgrade icon.
     */
    private fun setupAddCertificateButton(isUpgradeRequired: Boolean) {
        binding.addCertificateButton.setOnClickListener {
            presenter.onAddCertificateClicked(isUpgradeRequired)
        }
        binding.addCertificateUpgradeIcon.isVisible = isUpgradeRequired
        binding.addCertificateButton.applyCorners(resources.getDimension(R.dimen.materialButtonCornerRadius))
    }

    private fun setupAddPrivateKeyButton() {
        binding.addPrivateKeyButton.setOnClickListener { presenter.onAddPrivateKeyClicked() }
    }

    /**
     * Binds the adapter and a vertical layout manager, then attaches list action handling to the
     * host activity and this list.
     */
    private fun setupAttachedList() {
        binding.attachedList.adapter = attachedAdapter
        binding.attachedList.layoutManager = LinearLayoutManager(requireContext())
        ListActionsHelper().attachTo(requireActivity(), binding.attachedList)
        // The list's current visibility decides the call: a visible list asks to collapse, a
        // hidden one asks to expand. setAttachedListExpanded then applies the state.
        binding.attachedToPanel.setOnClickListener {
            if (binding.attachedList.isVisible) {
                presenter.onCollapseAttachedClicked()
            } else {
                presenter.onExpandAttachedClicked()
            }
        }
    }

    /**
     * Opens the certificate paste screen with the given text; its result comes back through
     * setupCertificatePasteResultListener.
     */
    override fun openCertificatePasteScreen(certificate: String) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToCertificatePasteScreen(certificate)
            )
        }
    }

    /**
     * The setText fires the title watcher, so the presenter also receives onTitleChanged with this
     * name.
     */
    override fun setKeyName(keyName: String) {
        FragmentScopes.launch(this) {
            binding.editForTitleOfPublicKey.setText(keyName)
        }
    }

    /**
     * Switches from the read-only passphrase row to the editable input. Both texts are cleared,
     * which also sends an empty passphrase through the field's watcher, and the validate button is
     * reset and made clickable.
     */
    override fun showPassphraseInput() {
        FragmentScopes.launch(this) {
            binding.passphraseReadonlyLayout.isVisible = false
            binding.passphraseLayout.isVisible = true
            binding.passphraseReadonlyValue.setText("")
            binding.editForPassphrase.setText("")
            binding.validatePassphraseButton.setDefaultButtonState()
            binding.validatePassphraseButton.isClickable = true
        }
    }

    /**
     * Marks validation as complete and shows the passphrase in the read-only row instead of the
     * input.
     */
    override fun showReadonlyPassphrase(passphrase: String) {
        FragmentScopes.launch(this) {
            binding.validatePassphraseButton.setCompleteButtonState(false)
            binding.passphraseLayout.isVisible = false
            binding.passphraseReadonlyValue.setText(passphrase)
            binding.passphraseReadonlyLayout.isVisible = true
        }
    }

    /**
     * Hides the certificate text and its divider by cloning the panel's constraints, changing
     * visibility and applying them back. The zero-duration transition makes the change appear at
     * once.
     */
    override fun concealCertificate() {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0
            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)

            val certificateItemConstraintSet = ConstraintSet()
            certificateItemConstraintSet.clone(binding.sshCertificatePanel)
            certificateItemConstraintSet.setVisibility(binding.certificateMaterial.id, View.GONE)
            certificateItemConstraintSet.setVisibility(binding.certificateMaterialDivider.id, View.GONE)
            certificateItemConstraintSet.applyTo(binding.sshCertificatePanel)
        }
    }

    /**
     * Acts on the last sheet opened by showKeyActionBottomSheet; does nothing if none has been
     * opened.
     */
    override fun dismissBottomSheet() {
        FragmentScopes.launch(this) {
            bottomSheet?.dismiss()
        }
    }

    /**
     * Visibility and contents are set together; this screen is passed in as the selector's
     * listener.
     */
    override fun setupVaultSelector(isVisible: Boolean, vaults: List<VaultContainer>) {
        FragmentScopes.launch(this) {
            binding.vaultSelector.isVisible = isVisible
            binding.vaultSelector.setup(vaults, this@SshKeyEditorScreen)
        }
    }

    /**
     * Fills the read-only value and the input together. The input's setText sends the text back to
     * the presenter through the passphrase watcher.
     */
    override fun setPassphraseText(passphrase: String) {
        FragmentScopes.launch(this) {
            binding.passphraseReadonlyValue.setText(passphrase)
            binding.editForPassphrase.setText(passphrase)
        }
    }

    /**
     * Starts onboarding from the host activity with the request code 124.
     */
    override fun openOnboarding() {
        FragmentScopes.launch(this) {
            OnboardingActivity.start(requireActivity(), 124)
        }
    }

    /**
     * OK dismisses and calls onDialogConfirmed; cancel only dismisses, and the presenter is not
     * told.
     */
    override fun showSaveDialog() {
        FragmentScopes.launch(this) {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            AlertDialogHelper(builder)
                .setupSaveDialog()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // showConfirmationDialog also ends in this callback, so the presenter must
                    // keep track of which dialog it asked for.
                    presenter.onDialogConfirmed()
                }.setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Unlike dismissBottomSheet, this runs immediately without FragmentScopes.launch.
     */
    override fun closeBottomSheet() {
        bottomSheet?.dismiss()
    }

    /**
     * Shows the error under the passphrase field and returns the validate button to its default
     * state so the user can retry. showPassphraseValidationInProgress clears the error again.
     */
    override fun showPassphraseIncorrectError() {
        FragmentScopes.launch(this) {
            binding.passphraseInputLayout.error = getString(R.string.ssh_key_incorrect_passphrase_error)
            binding.validatePassphraseButton.setDefaultButtonState()
        }
    }

    /**
     * Item clicks from the attached list are ignored.
     */
    override fun onItemClick(position: Int, item: ListItem?) {}

    /**
     * Opens the team vault setup flow at its onboarding step with the items to share and the
     * funnel id. The result code comes back through setupTeamVaultLauncher.
     */
    override fun openSetupTeamVault(
        typedEntityToShareIdentifiers: List<String>,
        analyticsFunnelId: String
    ) {
        FragmentScopes.launch(this) {
            NavigationPopUpWhenLargeActivity.startForResult(
                setupTeamVaultLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                    NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                        typedEntityToShareIdentifiers,
                        analyticsFunnelId
                    )
                )
            )
        }
    }

    /**
     * Asks the key chooser for certificates only; the pick returns through keyChooserLauncher to
     * handleImportResult.
     */
    override fun openKeyChooserForCertificate() {
        FragmentScopes.launch(this) {
            val intent = Intent(requireContext(), SshKeyChooserActivity::class.java)
            intent.setAction(Intent.ACTION_MAIN)
            intent.putExtra("is_only_certificate", true)
            keyChooserLauncher?.launch(intent)
        }
    }

    /**
     * Builds the passphrase pop-up each time it is opened, so the items match the current state.
     */
    override fun showPassphraseMenu(canDelete: Boolean) {
        FragmentScopes.launch(this) {
            val availableEditModeActionItems = PopupMenu(
                requireContext(),
                binding.passphraseReadonlyOptions,
                Gravity.TOP or Gravity.END
            )

            availableEditModeActionItems.menuInflater
                .inflate(R.menu.keychain_passphrase_context_menu, availableEditModeActionItems.menu)

            // Reveal is offered only while the value is masked and conceal only while it is shown;
            // delete depends on canDelete. For example, a masked value with canDelete false shows
            // only reveal.
            val isPassphraseMasked =
                binding.passphraseReadonlyValue.transformationMethod is PasswordTransformationMethod
            availableEditModeActionItems.menu.findItem(R.id.reveal).isVisible = isPassphraseMasked
            availableEditModeActionItems.menu.findItem(R.id.conceal).isVisible = (!isPassphraseMasked)
            availableEditModeActionItems.menu.findItem(R.id.delete).isVisible = canDelete

            availableEditModeActionItems.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onConcealPassphraseClicked()
                    R.id.delete -> presenter.onDeletePassphraseClicked()
                    R.id.reveal -> presenter.onRevealPassphraseClicked()
                    else -> {}
                }

                return@setOnMenuItemClickListener true
            }
            availableEditModeActionItems.show()
        }
    }

    /**
     * Context menu for the private key. Replace and delete are always hidden, so the only choices
     * are copy and one of reveal or conceal.
     */
    override fun showPrivateKeyMenu() {
        FragmentScopes.launch(this) {
            val availableEditModeActionItems = PopupMenu(
                requireContext(),
                binding.privateKeyOptions,
                Gravity.TOP or Gravity.END
            )

            availableEditModeActionItems.menuInflater
                .inflate(R.menu.keychain_private_key_context_menu, availableEditModeActionItems.menu)

            // Uses the visibility of the private key text, which revealPrivateKey and
            // concealPrivateKey switch, to choose between reveal and conceal.
            val isPrivateKeyShown = binding.privateKeyMaterial.isVisible
            availableEditModeActionItems.menu.findItem(R.id.reveal).isVisible = (!isPrivateKeyShown)
            availableEditModeActionItems.menu.findItem(R.id.conceal).isVisible = isPrivateKeyShown
            availableEditModeActionItems.menu.findItem(R.id.replace).isVisible = false
            availableEditModeActionItems.menu.findItem(R.id.delete).isVisible = false

            availableEditModeActionItems.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onConcealPrivateKeyClicked()
                    R.id.copy -> presenter.onCopyPrivateKeyClicked()
                    R.id.reveal -> presenter.onRevealPrivateKeyClicked()

                    else -> {}
                }

                return@setOnMenuItemClickListener true
            }
            availableEditModeActionItems.show()
        }
    }

    override fun openHostSelector(selectedHostId: Long?) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToSshKeyHostSelectorScreen(selectedHostId)
            )
        }
    }

    override fun selectVault(vaultId: Long?) {
        FragmentScopes.launch(this) {
            binding.vaultSelector.selectVault(vaultId)
        }
    }

    override fun showPublicKeySaveFailed() {
        FragmentScopes.launch(this) {
            SnackbarHelper.makeError(
                requireContext(),
                binding.root,
                R.string.public_key_save_to_file_failed,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Fills both the expanded and the one-line views. An empty key hides the panel and the export
     * button; showMoreMenu later reads the button's visibility to decide on its send item.
     */
    override fun setPublicKeyText(publicKey: String) {
        FragmentScopes.launch(this) {
            binding.publicKeyMaterial.text = publicKey
            binding.sshPublicKeyValue.text = publicKey
            binding.publicKeyLayout.isVisible = publicKey.isNotEmpty()
            binding.exportPublicKeyButton.isVisible = publicKey.isNotEmpty()
        }
    }

    override fun setPrivateKeyItemVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.privateKeyItemLayout.isVisible = isVisible
        }
    }

    /**
     * Swaps the certificate icon background between its unknown and normal drawables.
     */
    override fun setCertificateIconUnknown(isUnknown: Boolean) {
        FragmentScopes.launch(this) {
            val backgroundDrawable =
                if (isUnknown) R.drawable.private_key_editor_unknown_icon_background else R.drawable.private_key_editor_icon_background
            binding.certificateIcon.background =
                ContextCompat.getDrawable(requireContext(), backgroundDrawable)
        }
    }

    override fun concealPassphrase() {
        FragmentScopes.launch(this) {
            binding.passphraseReadonlyValue.transformationMethod = PasswordTransformationMethod()
        }
    }

    override fun onItemLongClick(position: Int, item: ListItem?): Boolean = false

    /**
     * Collapses the private key text and divider inside its panel through a zero-duration
     * constraint change, the same way concealCertificate does.
     */
    override fun concealPrivateKey() {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0
            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)

            val privateKeyItemConstraintSet = ConstraintSet()
            privateKeyItemConstraintSet.clone(binding.privateKeyItemLayout)
            privateKeyItemConstraintSet.setVisibility(binding.privateKeyMaterial.id, View.GONE)
            privateKeyItemConstraintSet.setVisibility(binding.privateKeyMaterialDivider.id, View.GONE)
            privateKeyItemConstraintSet.applyTo(binding.privateKeyItemLayout)
        }
    }

    override fun setCertificateText(certificate: String) {
        FragmentScopes.launch(this) {
            binding.certificateMaterial.setText(certificate)
        }
    }

    /**
     * Forwards the vault selector's choice through FragmentScopes.launchWithDoResumed, not the
     * plain launch used elsewhere.
     */
    override fun onVaultFlowSelected(vaultFlowData: VaultFlowData) {
        FragmentScopes.launchWithDoResumed(this) {
            presenter.onVaultFlowSelected(vaultFlowData)
        }
    }

    override fun setPlaceholder(placeholder: String) {
        FragmentScopes.launch(this) {
            binding.titleInputLayout.placeholderText = placeholder
        }
    }

    /**
     * Opposite of concealPrivateKey: makes the private key text and divider visible again with no
     * animation.
     */
    override fun revealPrivateKey() {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0
            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)

            val privateKeyItemConstraintSet = ConstraintSet()
            privateKeyItemConstraintSet.clone(binding.privateKeyItemLayout)
            privateKeyItemConstraintSet.setVisibility(binding.privateKeyMaterial.id, View.VISIBLE)
            privateKeyItemConstraintSet.setVisibility(binding.privateKeyMaterialDivider.id, View.VISIBLE)
            privateKeyItemConstraintSet.applyTo(binding.privateKeyItemLayout)
        }
    }

    override fun setPrivateKeyText(privateKey: String) {
        FragmentScopes.launch(this) {
            binding.privateKeyMaterial.setText(privateKey)
        }
    }

    /**
     * Navigates to the encryption key selector with the current encryption id, which may be null.
     */
    override fun openEncryptionKeySelector(encryptedWith: Long?) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToEncryptionKeySelectorScreen(encryptedWith)
            )
        }
    }

    /**
     * Forwards confirmation of a vault action from the key action sheet to the presenter.
     */
    override fun onVaultActionConfirmed() {
        FragmentScopes.launch(this) {
            presenter.onVaultActionConfirmed()
        }
    }

    /**
     * Same buttons and presenter callback as showSaveDialog, with the confirmation dialog setup
     * applied.
     */
    override fun showConfirmationDialog() {
        FragmentScopes.launch(this) {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            AlertDialogHelper(builder)
                .setupConfirmationDialog()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onDialogConfirmed()
                }.setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Short success snackbar shown after the public key is written to a file.
     */
    override fun showPublicKeySaved() {
        FragmentScopes.launch(this) {
            SnackbarHelper.makeSuccess(
                requireContext(),
                binding.root,
                R.string.public_key_saved_to_file_successfully,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Writes the type's toString into the same text view that setKeyType fills, so the later call
     * wins.
     */
    override fun setPrivateKeyType(sshKeyType: SshKeyType) {
        FragmentScopes.launch(this) {
            binding.keyTypeText.text = sshKeyType.toString()
        }
    }

    /**
     * Sets the private key text and shows the options button only for editable keys.
     */
    override fun showPrivateKey(privateKey: String, isEditable: Boolean) {
        FragmentScopes.launch(this) {
            binding.privateKeyMaterial.setText(privateKey)
            binding.privateKeyOptions.isVisible = isEditable
        }
    }

    /**
     * A null hint removes the helper text.
     */
    override fun setPassphraseHint(hint: String?) {
        FragmentScopes.launch(this) {
            binding.passphraseInputLayout.helperText = hint
        }
    }

    /**
     * Opens the key export screen with an optional host id and the upgrade flag.
     */
    override fun showKeyExportScreen(hostId: Long?, isUpgradeRequired: Boolean) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToKeyExportScreen(hostId, isUpgradeRequired)
            )
        }
    }

    override fun setKeyType(type: String) {
        FragmentScopes.launch(this) {
            binding.keyTypeText.text = type
        }
    }

    /**
     * The public key type goes into the value's content description for screen readers, not into
     * visible text.
     */
    override fun setPublicKeyType(sshKeyType: SshKeyType) {
        FragmentScopes.launch(this) {
            binding.sshPublicKeyValue.contentDescription = sshKeyType.toString()
        }
    }

    /**
     * Does nothing when the activity has no focused view. Clearing focus on the passphrase field
     * makes its focus listener mask the text again.
     */
    override fun hideKeyboard() {
        FragmentScopes.launch(this) {
            val view = requireActivity().currentFocus
            if (view != null) {
                KeyboardUtils.hideKeyboard(activity, view)
                view.clearFocus()
            }
        }
    }

    /**
     * Shows the one-line preview in place of the full text through a zero-duration constraint
     * change. showPublicKeyExpanded does the reverse.
     */
    override fun showPublicKeyCollapsed() {
        FragmentScopes.launch(this) {
            val publicKeyStateAutoTransition: Transition = AutoTransition()
            publicKeyStateAutoTransition.duration = 0
            TransitionManager.beginDelayedTransition(
                binding.editorContainer,
                publicKeyStateAutoTransition
            )

            val publicKeyItemConstraintSet = ConstraintSet()
            publicKeyItemConstraintSet.clone(binding.publicKeyLayout)
            publicKeyItemConstraintSet.setVisibility(binding.publicKeyMaterial.id, View.GONE)
            publicKeyItemConstraintSet.setVisibility(binding.sshPublicKeyValue.id, View.VISIBLE)
            publicKeyItemConstraintSet.applyTo(binding.publicKeyLayout)

            // The collapsed form is a one-line preview ending in an ellipsis and cannot be
            // selected. showPublicKeyExpanded switches back to selectable text.
            binding.sshPublicKeyValue.setTextIsSelectable(false)
            binding.sshPublicKeyValue.ellipsize = TextUtils.TruncateAt.END
            binding.sshPublicKeyValue.setTypeface(ibmPlexTypeface())
        }
    }

    /**
     * Plain dialog with only an OK button that just dismisses it; the presenter is not notified.
     */
    override fun showPrivateKeyNotAttachedError() {
        FragmentScopes.launch(this) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.private_key_is_not_attached_error_dialog_title)
                .setMessage(R.string.private_key_is_not_attached_error_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    /**
     * Asks the last tracked key action sheet to show its completed state.
     */
    override fun showBottomSheetCompleted() {
        FragmentScopes.launch(this) {
            bottomSheet?.showCompleted()
        }
    }

    override fun setPassphraseLayoutVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.passphraseLayout.isVisible = isVisible
        }
    }

    /**
     * Returns the key id in "new_ssh_key_id" with RESULT_OK and then finishes the host activity,
     * so the caller gets the key.
     */
    override fun finishWithKey(keyId: Long) {
        FragmentScopes.launch(this) {
            val intent = Intent()
            intent.putExtra("new_ssh_key_id", keyId)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * Shows the certificate text and divider, then makes the text selectable in the monospace
     * font.
     */
    override fun revealCertificate() {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0
            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)

            val certificateItemConstraintSet = ConstraintSet()
            certificateItemConstraintSet.clone(binding.sshCertificatePanel)
            certificateItemConstraintSet.setVisibility(binding.certificateMaterial.id, View.VISIBLE)
            certificateItemConstraintSet.setVisibility(binding.certificateMaterialDivider.id, View.VISIBLE)
            certificateItemConstraintSet.applyTo(binding.sshCertificatePanel)
            binding.certificateMaterial.setTextIsSelectable(true)
            binding.certificateMaterial.setTypeface(ibmPlexTypeface())
        }
    }

    override fun setSshKeyPanelVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.sshKeyPanel.isVisible = isVisible
        }
    }

    /**
     * Delete is hidden unless canDelete. Send public key follows the export button's visibility,
     * so with an empty public key from setPublicKeyText it is hidden too.
     */
    override fun showMoreMenu(canDelete: Boolean) {
        FragmentScopes.launch(this) {
            val moreMenu = PopupMenu(
                requireContext(),
                binding.actionBar.actionBarMoreButton,
                Gravity.BOTTOM or Gravity.END
            )
            moreMenu.menuInflater.inflate(R.menu.ssh_key_edit_more_actions, moreMenu.menu)
            if (!canDelete) moreMenu.menu.findItem(R.id.delete).isVisible = false
            moreMenu.menu.findItem(R.id.send_public_key).isVisible =
                binding.exportPublicKeyButton.isVisible
            moreMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.delete -> presenter.onDeleteKeyClicked()
                    R.id.send_public_key -> presenter.onSendPublicKeyClicked()
                    else -> {}
                }

                true
            }

            moreMenu.show()
        }
    }

    /**
     * Same as openKeyChooserForCertificate, but with is_only_certificate false so any key can be
     * picked.
     */
    override fun openKeyChooser() {
        FragmentScopes.launch(this) {
            val intent = Intent(requireContext(), SshKeyChooserActivity::class.java)
            intent.setAction(Intent.ACTION_MAIN)
            intent.putExtra("is_only_certificate", false)
            keyChooserLauncher?.launch(intent)
        }
    }

    /**
     * Opens the private key paste screen with the given text; the result comes back through
     * setupPrivateKeyPasteResultListener.
     */
    override fun openPrivateKeyPasteScreen(key: String) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToSshPrivateKeyPasteScreen(key)
            )
        }
    }

    override fun setSaveButtonVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.actionBar.actionBarSaveButton.isVisible = isVisible
        }
    }

    /**
     * The sheet is shown first and its listener is set afterwards. Choosing an action dismisses
     * the sheet and then forwards the action.
     */
    override fun showAddSshKeyActions() {
        FragmentScopes.launch(this) {
            val addSshKeyBottomSheet = AddSshKeyModalActionBottomSheet(true)
            addSshKeyBottomSheet.show(parentFragmentManager, "AddSshKeyModalActionBottomSheet")
            addSshKeyBottomSheet.setActionListener { action ->
                addSshKeyBottomSheet.dismiss()
                presenter.onAddSshKeyActionSelected(action)
            }
        }
    }

    /**
     * Uses the private key menu resource but shows every item, with delete and replace depending
     * on the flags. For example, canDelete true with isLocked true shows delete but hides replace.
     */
    override fun showCertificateMenu(canDelete: Boolean, isLocked: Boolean) {
        FragmentScopes.launch(this) {
            val availableEditModeActionItems = PopupMenu(
                requireContext(),
                binding.certificateOptions,
                Gravity.TOP or Gravity.END
            )

            availableEditModeActionItems.menuInflater
                .inflate(R.menu.keychain_private_key_context_menu, availableEditModeActionItems.menu)

            val isCertificateShown = binding.certificateMaterial.isVisible
            availableEditModeActionItems.menu.findItem(R.id.reveal).isVisible = !isCertificateShown
            availableEditModeActionItems.menu.findItem(R.id.conceal).isVisible = isCertificateShown
            availableEditModeActionItems.menu.findItem(R.id.delete).isVisible = canDelete
            // Replace needs both permission to delete and an unlocked certificate.
            availableEditModeActionItems.menu.findItem(R.id.replace).isVisible = canDelete && !isLocked

            availableEditModeActionItems.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onConcealCertificateClicked()
                    R.id.copy -> presenter.onCopyCertificateClicked()
                    R.id.delete -> presenter.onDeleteCertificateClicked()
                    R.id.replace -> presenter.onReplaceCertificateClicked()
                    R.id.reveal -> presenter.onRevealCertificateClicked()
                    else -> {}
                }

                return@setOnMenuItemClickListener true
            }
            availableEditModeActionItems.show()
        }
    }

    /**
     * Replaces the adapter's items completely and redraws the whole list; an empty list clears it.
     */
    override fun setAttachedItems(containers: List<VaultContainer>) {
        FragmentScopes.launch(this) {
            attachedAdapter.items.clear()
            attachedAdapter.items.addAll(containers)
            attachedAdapter.notifyDataSetChanged()
        }
    }

    override fun revealPassphrase() {
        FragmentScopes.launch(this) {
            binding.passphraseReadonlyValue.transformationMethod = null
        }
    }

    /**
     * Same flow as showAddSshKeyActions, for certificates.
     */
    override fun showAddCertificateActions() {
        FragmentScopes.launch(this) {
            val addCertificateBottomSheet = AddSshCertificateModalActionBottomSheet()
            addCertificateBottomSheet.show(parentFragmentManager, "AddSshCertificateModalActionBottomSheet")
            addCertificateBottomSheet.setActionListener { action ->
                addCertificateBottomSheet.dismiss()
                presenter.onAddCertificateActionSelected(action)
            }
        }
    }

    override fun onBottomSheetOpened() {}

    /**
     * Creates a new sheet each call and keeps it as the tracked one, replacing any earlier
     * reference; this screen receives the sheet's callbacks.
     */
    override fun showKeyActionBottomSheet(isCancelable: Boolean, title: String, hostId: Long?) {
        FragmentScopes.launch(this) {
            val keyActionBottomSheet = KeyActionBottomSheet(isCancelable, title, hostId, this@SshKeyEditorScreen)
            keyActionBottomSheet.show(parentFragmentManager, null)
            bottomSheet = keyActionBottomSheet
        }
    }

    /**
     * Marks the current vault in the selector; compare selectVault, which calls the selector's
     * selectVault.
     */
    override fun setCurrentVault(vaultId: Long?) {
        FragmentScopes.launch(this) {
            binding.vaultSelector.setCurrentVault(vaultId)
        }
    }

    override fun openExportKeyToHost(sshKeyDBModel: SshKeyDBModel) {
        FragmentScopes.launch(this) {
            findNavController().navigate(
                SshKeyEditorScreenDirections.actionSshKeyEditorScreenToExportKeyToHostScreen(sshKeyDBModel)
            )
        }
    }

    override fun setMoreButtonVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.actionBar.actionBarMoreButton.isVisible = isVisible
        }
    }

    override fun setAttachedVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.attachedToPanel.isVisible = isVisible
        }
    }

    /**
     * Clears an earlier error and puts the validate button into its indeterminate state while the
     * check runs.
     */
    override fun showPassphraseValidationInProgress() {
        FragmentScopes.launch(this) {
            binding.passphraseInputLayout.error = null
            binding.validatePassphraseButton.setIndeterminateButtonState()
        }
    }

    /**
     * Shows or hides the attached list and rotates the expand icon. The transition has zero
     * duration, so its interpolator and arc path have no visible effect.
     */
    override fun setAttachedListExpanded(isExpanded: Boolean) {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0
            autoTransition.interpolator = AccelerateDecelerateInterpolator()
            autoTransition.setPathMotion(ArcMotion())
            // Moves the pivot to the icon's centre so the rotation spins it in place. For example,
            // a 48 px wide icon gets pivotX 24; a 47 px one gets 23 because of integer division.
            binding.attachedExpandIcon.pivotX = (binding.attachedExpandIcon.width / 2).toFloat()
            binding.attachedExpandIcon.pivotY = (binding.attachedExpandIcon.height / 2).toFloat()
            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)

            val attachedConstraintSet = ConstraintSet()
            attachedConstraintSet.clone(binding.attachedToPanel)
            attachedConstraintSet.setVisibility(
                binding.attachedList.id,
                if (!isExpanded) View.GONE else View.VISIBLE
            )
            // 180 degrees when expanded and 0 when collapsed, so the icon's direction matches the
            // list state.
            attachedConstraintSet.setRotation(binding.attachedExpandIcon.id, if (isExpanded) 180.0f else 0.0f)
            attachedConstraintSet.applyTo(binding.attachedToPanel)
        }
    }

    /**
     * closeScreen uses the activity, so the request is ignored once the fragment is no longer
     * added.
     */
    override fun onCloseRequested() {
        if (isAdded) {
            closeScreen()
        }
    }

    /**
     * Shows or hides the export button and the public key panel together, whatever the key text
     * is.
     */
    override fun setPublicKeyButtonsVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.exportPublicKeyButton.isVisible = isVisible
            binding.publicKeyLayout.isVisible = isVisible
        }
    }

    /**
     * Registers both launchers in onCreate, before the fragment starts, which the Activity Result
     * API requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleImportResult
        )
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleChooseFileForSaveResult
        )
    }

    /**
     * Inflates without attaching to the container; the fragment framework adds the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SshKeyEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding so the destroyed view is not kept alive; later binding reads throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Sets up every panel, listener and result observer once the presenter knows whether the key
     * is editable and whether certificates need an upgrade. The steps read binding and
     * viewLifecycleOwner, so the view must exist.
     */
    override fun initView(isEditable: Boolean, isCertificateUpgradeRequired: Boolean) {
        FragmentScopes.launch(this) {
            setupActionBar()
            setupPublicKeyPanel()
            setupPrivateKeyOptions(isEditable)
            setupCertificateOptions()
            setupAddCertificateButton(isCertificateUpgradeRequired)
            setupAddPrivateKeyButton()
            setupAccessibility()
            setupPassphraseReadonlyOptions()
            setupValidatePassphraseButton(isEditable)
            setupExportPublicKeyButton()
            setupTitleInput(isEditable)
            setupAttachedList()
            setupPublicKeyTitleField()
            setupPassphraseField(isEditable)
            // Result listeners come last, after the widgets they update are set up.
            setupPrivateKeyPasteResultListener()
            setupCertificatePasteResultListener()
            setupHostSelectorResultListener()
        }
    }

    /**
     * Sends the public key as plain text through the system chooser, with no chooser title.
     */
    override fun sharePublicKey(publicKey: String) {
        FragmentScopes.launch(this) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, publicKey)
            startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * Shows the full public key and hides the preview, then makes the text selectable in the
     * monospace font.
     */
    override fun showPublicKeyExpanded() {
        FragmentScopes.launch(this) {
            val autoTransition: Transition = AutoTransition()
            autoTransition.duration = 0

            TransitionManager.beginDelayedTransition(binding.editorContainer, autoTransition)
            val publicKeyItemConstraintSet = ConstraintSet()
            publicKeyItemConstraintSet.clone(binding.publicKeyLayout)
            publicKeyItemConstraintSet.setVisibility(binding.publicKeyMaterial.id, View.VISIBLE)
            publicKeyItemConstraintSet.setVisibility(binding.sshPublicKeyValue.id, View.GONE)
            publicKeyItemConstraintSet.applyTo(binding.publicKeyLayout)

            binding.publicKeyMaterial.setTextIsSelectable(true)
            binding.publicKeyMaterial.setTypeface(ibmPlexTypeface())

            // The hidden preview is also made selectable and restyled; showPublicKeyCollapsed
            // turns selection off again.
            binding.sshPublicKeyValue.setTextIsSelectable(true)
            binding.sshPublicKeyValue.setTypeface(ibmPlexTypeface())
        }
    }

    override fun setAddPrivateKeyVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.addPrivateKeyButton.isVisible = isVisible
        }
    }

    /**
     * Reveal is offered while the collapsed preview is visible and conceal while the full text is
     * visible.
     */
    override fun showPublicKeyMenu() {
        FragmentScopes.launch(this) {
            val availableViewModeActionItems = PopupMenu(
                requireContext(),
                binding.publicKeyOptions,
                Gravity.TOP or Gravity.END
            )

            availableViewModeActionItems.menuInflater
                .inflate(
                    R.menu.keychain_public_key_context_menu,
                    availableViewModeActionItems.menu
                )
            val isTextViewVisible = binding.sshPublicKeyValue.isVisible
            availableViewModeActionItems.menu.findItem(R.id.reveal).isVisible =
                (isTextViewVisible)
            availableViewModeActionItems.menu.findItem(R.id.conceal)
                .isVisible = (!isTextViewVisible)

            availableViewModeActionItems.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onConcealPublicKeyClicked()
                    R.id.reveal -> presenter.onRevealPublicKeyClicked()
                    else -> {}
                }

                return@setOnMenuItemClickListener true
            }
            availableViewModeActionItems.show()
        }
    }

    /**
     * Taps at a point are not handled, and the method reports that by returning false.
     */
    override fun onItemClickAtPoint(position: Int, point: Point?, item: ListItem?): Boolean = false

    /**
     * Forwards a cancelled vault action to the presenter.
     */
    override fun onVaultActionCancelled() {
        FragmentScopes.launch(this) {
            presenter.onVaultActionCancelled()
        }
    }

    override fun setAddCertificateVisible(isVisible: Boolean) {
        FragmentScopes.launch(this) {
            binding.addCertificateButton.isVisible = isVisible
        }
    }

    /**
     * Asks the system for a new text document named by title. The chosen URI returns through
     * fileChooserLauncher to handleChooseFileForSaveResult; the key itself is not put in the
     * intent.
     */
    override fun chooseFileForPublicKey(title: String, publicKey: String) {
        FragmentScopes.launch(this) {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TITLE, title)
            fileChooserLauncher?.launch(intent)
        }
    }

    /**
     * Section visibility and upgrade icon visibility are set from separate flags.
     */
    override fun setCertificateSectionVisible(isVisible: Boolean, isUpgradeRequired: Boolean) {
        FragmentScopes.launch(this) {
            binding.sshCertificatePanel.isVisible = isVisible
            binding.certificateUpgradeIcon.isVisible = isUpgradeRequired
            // When an upgrade is needed, the icon is tinted and the title, subtitle and
            // certificate text are set to the disabled colour, and tapping the upgrade icon
            // notifies the presenter.
            if (isUpgradeRequired) {
                binding.certificateUpgradeIcon.setOnClickListener {
                    presenter.onCertificateUpgradeClicked()
                }
                val color =
                    ContextCompat.getColor(requireContext(), R.color.disabled_certificate_item_tint)
                val colorStateList = ColorStateList.valueOf(color)

                binding.certificateIcon.backgroundTintList = colorStateList
                binding.certificateTitle.setTextColor(color)
                binding.certificateSubtitle.setTextColor(color)
                binding.certificateMaterial.setTextColor(color)
            }
        }
    }

    /**
     * Finishes the host activity with RESULT_CANCELED, so the caller gets no key id.
     */
    override fun closeScreen() {
        FragmentScopes.launch(this) {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }
}
