/*
 * Creates a Goldfinger biometric helper for the given context, with its logging turned off.
 */
package app.di3

import android.content.Context
import co.infinum.goldfinger.Goldfinger

object BiometricModule {

    fun createGoldfinger(context: Context): Goldfinger {
        return Goldfinger.Builder(context)
            .logEnabled(false)
            .build()
    }
}
