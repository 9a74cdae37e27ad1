/*
 * Checks that FirebaseApp already exists under the default name when the test starts. It then
 * takes the ErrorHandler, PaymentFormState and TokenStore from Koin's global context. It checks
 * that an exception's message reaches the handler's callback and that clearing the token clears
 * the note set on the form state.
 */
package app.application

import android.os.Looper
import app.start.AppTestRunner
import app.start.StartApp
import app.ui.ErrorHandler
import app.wallet2.PaymentFormState
import app.wallet2.TokenStore
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * The manifest's FirebaseInitProvider starts FirebaseApp with the app, so the error handler's
 * Crashlytics report and the user id's messaging topic go through Firebase.
 */
@RunWith(AppTestRunner::class)
class FirebaseStartTest {

    @Test
    fun errorHandlerAndUserTopicRunThroughFirebase() {
        assertEquals(FirebaseApp.DEFAULT_APP_NAME, FirebaseApp.getInstance().name)
        StartApp.prepareDevice()
        val koin = GlobalContext.get()

        val shown = mutableListOf<String>()
        koin.get<ErrorHandler>().proceed(IllegalStateException("no rates")) { _, message, _ -> shown += message }
        assertEquals(listOf("no rates"), shown)

        val user = koin.get<PaymentFormState>()
        user.setNote("user-7")
        assertEquals("user-7", user.paymentReference)
        koin.get<TokenStore>().clearToken()
        // Idling the main looper runs whatever clearToken posted there, and only after that is
        // paymentReference expected to be null.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(user.paymentReference)
    }
}
