package aws

import android.app.AlertDialog
import android.content.Context
import com.server.auditor.ssh.client.R

/** Offers the AWS regions to pick from; the pick goes to [listener]. */
class AwsImportDialog(private val context: Context, private val listener: RegionSelectionListener) {

    fun show() {
        val regions = context.resources.getStringArray(R.array.aws_regions)
        AlertDialog.Builder(context)
            .setTitle(R.string.choose_region)
            .setItems(regions) { _, which -> listener.onRegionSelected(regions[which]) }
            .show()
    }
}
