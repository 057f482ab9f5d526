/*
 * Bottom sheet fragment that shows a vault list and carries user actions between a Moxy presenter
 * and the hosting callback. The presenter is seeded from the arguments bundle and drives the view,
 * and every view method does its work inside launch. Apply clicks and the adapter's container
 * events go to the presenter rather than straight to the callback. When the dialog is shown, its
 * sheet gets a peek height of half the screen and is made non-hideable, and a behavior callback
 * keeps track of slide height and state.
 */
package com.server.auditor.ssh.client.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VaultsFilterBinding
import extensions.launch
import utils.LinkSnippets
import utils.MenuSnippets
import utils.runOnRecycler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.vaults.VaultsFilterView
import com.server.auditor.ssh.client.presenters.vaults.VaultsFilterPresenter
import listeners.VaultFilterContainerListener
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import vaultfilter.SwipeableViewHolder
import vaultfilter.VaultFilterContainer
import vaultfilter.VaultsFilterAdapter

/**
 * Bottom sheet listing vaults to filter by. The callback receives refresh and apply requests;
 * isFilterEnabled only seeds the presenter. A sheet the framework makes again takes the fragment
 * that shows it as its callback, and isFilterEnabled from its arguments.
 */
class VaultsFilterDialog() : MvpBottomSheetDialogFragment(),
    VaultsFilterView {

    /**
     * The callback is kept only in the instance, while isFilterEnabled goes into the arguments so
     * the no-arg constructor can recover it.
     */
    constructor(callback: VaultsFilterCallback, isFilterEnabled: Boolean) : this() {
        givenCallback = callback
        arguments = Bundle().apply { putBoolean(IS_FILTER_ENABLED, isFilterEnabled) }
    }

    private var givenCallback: VaultsFilterCallback? = null
    /**
     * Falls back to the parent fragment when no callback was given, and the cast throws if that
     * parent is missing or is not a VaultsFilterCallback.
     */
    private val callback get() = givenCallback ?: parentFragment as VaultsFilterCallback
    /**
     * requireArguments throws if the sheet was created without arguments.
     */
    private val isFilterEnabled get() = requireArguments().getBoolean(IS_FILTER_ENABLED)

    private var _binding: VaultsFilterBinding? = null

    /**
     * sheetHeight is the peek height set when the dialog is shown, and currentHeight and
     * sheetState are then updated by the sheet callback.
     */
    private var sheetHeight = 0
    private var currentHeight = 0
    private var sheetState = 0

    /**
     * Forwards reset clicks and container attachment from the adapter to the presenter.
     */
    private val containerListener = object : VaultFilterContainerListener {

        override fun onResetClick() {
            presenter.onResetClick()
        }

        override fun onContainerAttached(vaultFilterContainer: VaultFilterContainer) {
            presenter.onContainerAttached(vaultFilterContainer)
        }
    }

    /**
     * isFilterEnabled is read here, so the arguments must be set before the presenter is first
     * created.
     */
    private val presenter by moxyPresenter {
        VaultsFilterPresenter(isFilterEnabled)
    }

    private val binding: VaultsFilterBinding
        get() = _binding ?: throw IllegalStateException()


    /**
     * Created on first use and shares the fragment's containerListener.
     */
    private val adapter by lazy {
        VaultsFilterAdapter(containerListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The show listener is registered when the dialog is created, so sizing runs only once
            // the sheet view exists.
            attachShowListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored, and the returned view comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = VaultsFilterBinding
            .inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding onto
        // destroyed views.
        _binding = null
    }

    private fun attachShowListener(dialog: Dialog) = with(dialog) {
        setOnShowListener {
            onDialogShown(it)
        }
    }

    private fun onDialogShown(dialog: DialogInterface) = with(dialog as BottomSheetDialog) {
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // If the Material sheet container is not found, the dialog keeps its default behavior and
        // no callback is added.
        if (bottomSheet != null) {
            val displayHeight = requireActivity().resources
                .displayMetrics
                .heightPixels
            // The sheet peeks at half of the screen height.
            val defaultHeight = (displayHeight * 0.5f).toInt()
            sheetHeight = defaultHeight
            currentHeight = sheetHeight
            BottomSheetBehavior.from(bottomSheet).peekHeight = sheetHeight
            BottomSheetBehavior.from(bottomSheet).isHideable = false

            setupBottomSheetCallback(bottomSheet)
        }
    }

    private fun initRecycler() {
        binding.vaultsRecyclerView.adapter = adapter
        binding.vaultsRecyclerView.layoutManager =  LinearLayoutManager(requireContext())
    }

    private fun setupBottomSheetCallback(bottomSheet: View) {
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset grows from 0 at the peek height, so an offset of 0.5 with a
                    // sheetHeight of 1200 gives 1800.
                    currentHeight = (sheetHeight + sheetHeight * slideOffset).toInt()
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    sheetState = newState
                }
            }
        )
    }

    override fun onRefresh() {
        launch {
            callback.refreshVaults()
        }
    }

    override fun onClose() {
        launch {
            dismiss()
        }
    }

    override fun onUpgradeClick() {
        launch {
            requireContext().run {
                MenuSnippets.launchUpgradePlan(this)
            }
            // The sheet closes after the upgrade screen is opened.
            dismiss()
        }
    }

    override fun onCreateVaultClick() {
        launch {
            val newVaultLinkPart = requireContext().getString(R.string.business_vaults_new_vault_link)
            // The link path comes from a string resource and is appended to a fixed base address.
            val link = "https://account.vendor.example/$newVaultLinkPart"

            requireContext().run {
                LinkSnippets.openLink(this, link)
            }

            dismiss()
        }
    }

    override fun onApplyClicked() {
        launch {
            // The callback is asked to apply the filter before the sheet is dismissed.
            callback.applyFilter()
            dismiss()
        }
    }

    override fun showVaults(vaults: List<FilterableVault>) {
        launch {
            adapter.setVaults(vaults)
        }
    }

    override fun bindViews() {
        launch {
            initRecycler()

            // The click goes to the presenter, which decides what happens next.
            binding.applyBtnContainer.apply.setOnClickListener {
                presenter.onApplyClick()
            }
        }
    }

    override fun resetSwipedRows() {
        launch {
            binding.vaultsRecyclerView.runOnRecycler {
                for (child in binding.vaultsRecyclerView.children) {
                    // Rows whose holder is not a SwipeableViewHolder are skipped.
                    val holder = (
                        binding.vaultsRecyclerView.getChildViewHolder(child) as? SwipeableViewHolder
                                ) ?: continue
                    // A holder is reset only when it reports that it can be.
                    if (holder.canReset()) {
                        holder.reset()
                    }
                }
            }
        }
    }

    /**
     * Unlike resetSwipedRows, every swipeable holder is cleared without a check.
     */
    override fun clearSwipedRows() {
        launch {
            binding.vaultsRecyclerView.runOnRecycler {
                for (child in binding.vaultsRecyclerView.children) {
                    val holder = (
                            binding.vaultsRecyclerView.getChildViewHolder(child) as? SwipeableViewHolder
                            ) ?: continue
                    holder.clear()
                }
            }
        }
    }

    companion object {
        /**
         * The constructor and the isFilterEnabled getter use the same key, so the value survives
         * recreation.
         */
        private const val IS_FILTER_ENABLED = "is_filter_enabled"
    }
}
