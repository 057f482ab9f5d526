package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The WebAuthn key generator's argument: the analytics funnel it is opened in. */
data class GenerateWebAuthnKeyArgs(val funnelId: String) : NavArgs {

    fun toBundle() = Bundle().apply { putString("funnelId", funnelId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GenerateWebAuthnKeyArgs(
            bundle.getString("funnelId") ?: throw IllegalArgumentException("Required argument \"funnelId\" is missing")
        )
    }
}
