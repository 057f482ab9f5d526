/*
 * Backs a vaults filter list with one Reset button row followed by one check box row per vault
 * from the last setVaults call. A Reset tap and each check box change go straight to the listener
 * given at construction. The adapter also keeps its own copy of each vault's selected flag, so a
 * rebound row shows the latest state.
 */
package vaultfilter

import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.FilterableVault
import listeners.VaultFilterContainerListener

/** The vaults filter's rows: a Reset button, then a check box for each vault; both go to [listener]. */
class VaultsFilterAdapter(private val listener: VaultFilterContainerListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var vaults: List<FilterableVault> = emptyList()

    fun setVaults(vaults: List<FilterableVault>) {
        this.vaults = vaults
        notifyDataSetChanged()
    }

    /**
     * One extra row is for the Reset button, so an empty vault list still shows one row.
     */
    override fun getItemCount() = vaults.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) RESET else VAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == RESET) {
            Button(parent.context).apply {
                setText(R.string.reset_vaults_filter)
                setOnClickListener { listener.onResetClick() }
            }
        } else {
            CheckBox(parent.context)
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The Reset row holds a Button, so its binding ends here; its click was wired when the row
        // was created.
        val checkBox = holder.itemView as? CheckBox ?: return
        // Row 0 is Reset, so row n shows vault n - 1.
        val vault = vaults[position - 1]
        // The old listener is dropped before isChecked is set, so restoring a recycled box's state
        // does not report a change the user never made.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = vault.title
        checkBox.isChecked = vault.isSelected
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            vaults = vaults.toMutableList().also { it[position - 1] = vault.copy(isSelected = isChecked) }
            listener.onContainerAttached(VaultFilterContainer(vault.encryptedWith, isChecked))
        }
    }

    private companion object {
        const val RESET = 0
        const val VAULT = 1
    }
}
