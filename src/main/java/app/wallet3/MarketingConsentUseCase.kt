/*
 * Decides whether to ask for marketing consent from the profile and an ItemStack that receives the
 * user's uuid on every check. It can also clear that stack and turn marketing on in the profile.
 */
package app.wallet3

import app.payment2.ItemStack
import app.payment2.ProfileRepository
import io.reactivex.Completable
import io.reactivex.Single

class MarketingConsentUseCase(
    private val marketingRepository: ItemStack,
    private val profileRepository: ProfileRepository
) {

    fun getConsentRequired(): Single<Boolean> =
        profileRepository.getProfile().map { user ->
            marketingRepository.push(user.uuid)
            // Each call pushes first. The result is true only when sendPromo is false and the
            // stack then holds exactly two entries.
            val needMarketingConsent = marketingRepository.size == 2
            !user.sendPromo && !marketingRepository.isEmpty() && needMarketingConsent
        }

    fun clearConsent() {
        marketingRepository.clear()
    }

    fun getProfileChanges(): Completable =
        profileRepository.setMarketingEnabled(true)
}
