// Stand-in for Google Play services' FIDO entry point, which can't be had here: hands out the FIDO2 client of
// fido2/Fido2ApiClient.kt.
package com.google.android.gms.fido

import android.content.Context
import com.google.android.gms.fido.fido2.Fido2ApiClient

object Fido {
    @JvmStatic
    fun getFido2ApiClient(context: Context): Fido2ApiClient = Fido2ApiClient(context)
}
