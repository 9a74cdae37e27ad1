/*
 * Keeps the messenger client logged in under a user hash fetched from the SDK's events API.
 * updateUserHash fetches a hash when the stored one is blank, then logs in with a new hash or
 * shuts down when the hash becomes blank. showMessenger refreshes the hash, reports to analytics
 * and then opens messaging. Profile fields go to the ProfileEditor through setUserInfo and are
 * cleared by resetMessenger.
 */
package app.manager

import app.analytics.AnalyticsDispatcher
import app.auth.SessionListener
import app.wallet2.ProfileEditor
import com.weldano.models.entity.usercheck.User
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable
import messenger.MessengerClient
import tracking.SdkConfig

class MessengerManager(
    private val zendeskHolder: SessionListener,
    private val intercomHolder: ProfileEditor,
    private val analytics: AnalyticsDispatcher,
    private val weldanoSdk: SdkConfig,
) {

    /**
     * Volatile so that a hash written by one thread is seen by others; blank means no hash is
     * known yet.
     */
    @Volatile
    private var userHash: String = ""

    private fun resetMessenger() {
        userHash = ""
        intercomHolder.setFirstName(null)
        intercomHolder.setPhone(null)
        intercomHolder.setLastName(null)
        intercomHolder.setSubscribed(false)
    }

    fun setUserInfo(user: User) {
        intercomHolder.setFirstName(user.uuid)
        intercomHolder.setPhone(user.getFullName())
        intercomHolder.setLastName(user.referral)
        intercomHolder.setSubscribed(user.vip)
    }

    suspend fun showMessenger() {
        updateUserHash()
        analytics.onShareResult()
        zendeskHolder.showMessaging()
    }

    /**
     * runBlocking blocks the calling thread until the fetch and login or logout finish.
     */
    fun initialize() = kotlinx.coroutines.runBlocking { updateUserHash() }

    fun showMessengerRx(): Completable {
        // rxCompletable starts showMessenger at each subscription.
        return rxCompletable { showMessenger() }
    }

    // A blank hash is fetched from the SDK; a failed fetch yields an empty hash
    suspend fun updateUserHash(currentHash: String = userHash) {
        // For example, a stored "" with a fetched "abc" sets userHash to "abc" and logs in; a
        // stored "abc" skips the fetch and returns early. A failed fetch from "" yields "", which
        // equals the current value, so no logout happens.
        val newHash = if (currentHash.isBlank()) {
            try {
                weldanoSdk.getEventsApi().getUserSettings().hash
            } catch (e: Throwable) {
                null
            }
        } else {
            currentHash
        }.orEmpty()
        if (currentHash == newHash) return
        userHash = newHash
        if (newHash.isBlank()) shutdownMessenger() else MessengerClient.getInstance().login(newHash)
    }

    suspend fun shutdownMessenger() {
        // Clears the hash and profile fields before the client logs out.
        resetMessenger()
        MessengerClient.getInstance().logout()
    }

}
