package containers

import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel

/** The snippet list's entries. */
object SnippetContainer {

    /** An entry: a snippet or a package. */
    data class Item(val snippet: SnippetDBModel?, val packageItem: SnippetPackageDBModel?)
}
