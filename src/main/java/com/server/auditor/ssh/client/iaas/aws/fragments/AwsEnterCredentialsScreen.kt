/*
 * Shows an AWS credentials form and acts as the view side of AwsCredentialsPresenter. Button
 * clicks and the form's values go to the presenter, and the presenter calls back through
 * AwsEnterCredentialsView to fill fields, show errors, toggle loading and navigate. Each of those
 * callbacks runs inside launch or launchWhenStarted and uses the binding, which exists only
 * between onCreateView and onDestroyView. A result leaves the screen in one of two ways:
 * navigation to the bucket list with the wrappers, or an activity result followed by finish.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import binding.AwsEnterCredentialsBinding
import app.snippets.menu.SnackbarHelper
import extensions.launch
import extensions.launchWhenStarted
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.AwsEnterCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsCredentialsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import aws.AwsCredentials
import aws.AwsImportDialog
import aws.RegionSelectionListener
import screens.SelectableScreen

class AwsEnterCredentialsScreen : MvpAppCompatFragment(), AwsEnterCredentialsView, SelectableScreen {

    override val titleResId = R.string.aws_credentials_title

    private var _binding: AwsEnterCredentialsBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, so any callback that
     * touches the binding at that time fails rather than writing to dead views.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { AwsCredentialsPresenter() }

    /**
     * Passed to AwsImportDialog; a picked region goes straight to applyRegion and does not pass
     * through the presenter.
     */
    private val bucketListener = object : RegionSelectionListener {
        override fun onRegionSelected(regionName: String) {
            applyRegion(regionName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container here, because the fragment framework adds the returned
        // root itself.
        _binding = AwsEnterCredentialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no views after they are destroyed; later binding reads
        // throw.
        _binding = null
    }

    private fun initToolbar() {
        binding.toolbar.title.text = getString(R.string.aws_credentials_title)
        binding.toolbar.actionButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_dots_vertical
            )
        )

        binding.toolbar.backButton.setOnClickListener {
            presenter.navigateBack()
        }
        binding.toolbar.actionButton.setOnClickListener {
            presenter.showImportMenu()
        }
    }

    private fun initFormListeners() {
        binding.bottomPanel.continueButton.setOnClickListener {
            // The values are read at click time, so the presenter gets whatever the fields hold at
            // that moment.
            val stateToSave = collectCredentials()
            // The checkbox state is read only here and sent with the credentials; its change
            // listener below passes nothing on.
            presenter.saveCredentials(
                stateToSave,
                binding.bottomPanel.checkBox.isChecked
            )
        }

        binding.bottomPanel.checkBox.setOnCheckedChangeListener { _, _ ->
            presenter.doNothing()
        }

        binding.regionButton.setOnClickListener {
            // The region button asks the presenter rather than opening AwsImportDialog directly.
            presenter.openImportDialog()
        }
    }

    /**
     * The argument order is access key, secret, region text, then bucket. If no region was picked,
     * the region text can still be the choose_region placeholder, and that string is passed along
     * as it is.
     */
    private fun collectCredentials(): AwsCredentials {
        return AwsCredentials(
            binding.accessKeyInput.text.toString(),
            binding.secretTokenInput.text.toString(),
            binding.regionText.text.toString(),
            binding.specificBucketInput.text.toString(),
        )
    }

    override fun openImportDialog() {
        launch {
            AwsImportDialog(requireContext(), bucketListener).show()
        }
    }

    /**
     * A blank region sets the placeholder, and a non-blank region sets its own name. Either is
     * written only if the text differs. Example: with "eu-west-1" shown, a call with "eu-west-1"
     * writes nothing, while a call with "" shows the choose_region text.
     */
    override fun applyRegion(region: String) {
        launch {
            val choose = getString(R.string.choose_region)
            val current = binding.regionText.text.toString()
            if (region.isBlank() && choose != current) {
                binding.regionText.setText(choose)
            } else if (!region.isBlank() && current != region) {
                binding.regionText.setText(region)
            }
        }
    }

    /**
     * setText is skipped when the value already matches, so echoing back the user's own input does
     * not reset the field or move the cursor.
     */
    override fun applyAccessKey(accessKeyValue: String) {
        launch {
            if (binding.accessKeyInput.text.toString() != accessKeyValue) {
                binding.accessKeyInput.setText(accessKeyValue)
            }
        }
    }

    override fun applySecretToken(secretTokenValue: String) {
        launch {
            if (binding.secretTokenInput.text.toString() != secretTokenValue) {
                binding.secretTokenInput.setText(secretTokenValue)
            }
        }
    }

    override fun setSpecificBucketText(specificBucket: String) {
        launch {
            if (binding.specificBucketInput.text.toString() != specificBucket) {
                binding.specificBucketInput.setText(specificBucket)
            }
        }
    }

    /**
     * isInvisible keeps the button's space in the toolbar while it is hidden, so the title does
     * not shift.
     */
    override fun setActionButtonVisibility(isVisible: Boolean) {
        launchWhenStarted {
            binding.toolbar.actionButton.isInvisible = !isVisible
        }
    }

    override fun returnHostBucket(hostBucketWrapper: HostBucketWrapper) {
        launch {
            requireActivity().apply {
                // The caller of the activity has to read result code 1002 and the extra
                // "selected_aws_host" to get the chosen wrapper.
                setResult(
                    1002,
                    Intent().putExtra("selected_aws_host", hostBucketWrapper)
                )
                finish()
            }
        }
    }

    override fun setLoadingVisibility(isVisible: Boolean) {
        launchWhenStarted {
            binding.loadingLayout.isVisible = isVisible
        }
    }

    override fun navigateToBucketList(buckets: List<HostBucketWrapper>) {
        launch {
            // The list is turned into an array because the generated navigation action takes an
            // array argument.
            val action =
                AwsEnterCredentialsDirections.actionAwsEnterCredentialsToS3BucketsList(
                    buckets.toTypedArray()
                )
            findNavController().navigate(action)
        }
    }

    override fun navigateBackOrFinish() {
        launch {
            // popBackStack's Boolean is non-null, so the elvis branch runs only when there is no
            // previous entry. In that case this screen is the first destination and the whole
            // activity finishes.
            findNavController().previousBackStackEntry?.run {
                findNavController().popBackStack()
            } ?: requireActivity().finish()
        }
    }

    override fun initListeners() {
        launch {
            // Toolbar and form listeners are installed here, not in onCreateView, so the buttons
            // do nothing until the presenter calls initListeners. Calling it again replaces
            // the listeners rather than stacking them.
            initToolbar()
            initFormListeners()
        }
    }

    override fun showAccessKeyError(errorMessage: String) {
        launch {
            // The error text stays on the layout; nothing here clears it.
            binding.accessKeyLayout.apply {
                error = errorMessage
            }
        }
    }

    override fun showSecretError(errorMessage: String) {
        launch {
            binding.secretTokenLayout.apply {
                error = errorMessage
            }
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        launch {
            // Blank messages are dropped instead of showing an empty snackbar.
            if (errorMessage.isBlank()) return@launch
            showSnackbar(errorMessage)
        }
    }

    override fun showNetworkError() {
        launch {
            val error = getString(R.string.aws_network_error)
            showSnackbar(error)
        }
    }

    override fun showImportMenu() {
        launch {
            val anchor = binding.toolbar

            PopupMenu(requireContext(), anchor.actionButton).apply {
                menuInflater.inflate(R.menu.aws_import_menu, menu)
                // Only the forget-credentials item triggers anything. Returning false reports
                // every click as not consumed.
                setOnMenuItemClickListener {
                    if (it.itemId == R.id.forget_aws_credentials) {
                        presenter.removeStoredCredentials()
                    }
                    false
                }
                show()
            }
        }
    }

    private fun showSnackbar(message: String) {
        // The view may already be gone; then nothing is shown
        val view = view ?: return
        // requireActivity can still throw if the fragment is detached while the view check above
        // passed.
        val parentActivity = requireActivity()
        SnackbarHelper.SnackbarMaker.make(
            parentActivity,
            view,
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }
}
