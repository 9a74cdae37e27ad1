/*
 * Builds the settings screen as a live list of list rows by turning user, verification, biometric,
 * push and loading-tag flows into three sections. Each section is its own StateFlow, started
 * eagerly in the given scope and seeded with an empty list. invoke() joins the three sections in a
 * fixed order: profile, then security, then settings. Row clicks and changes go back through the
 * two callback lambdas, which the rows receive when they are built.
 */
package settings

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import app.exchange.VerificationStatus
import com.xwray.groupie.Group as ListItem
import app.settings.AccountDisplay
import app.settings.BiometricStatus
import app.settings.ProfileSettingType
import app.settings.SettingText
import app.settings.SettingsItem
import app.settings.SettingsSwitchOption
import app.settings.SettingsTextOption
import app.settings.items.SettingGroupTitleItem
import app.settings.items.SwitchSettingsItem
import app.settings.items.TextSettingsItem
import app.settings.items.UserChangeType
import app.settings.items.UserSettingsItem
import com.weldano.app.R
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Calling an instance like a function returns a new combined flow on each call, but every call
 * reads the same three section StateFlows, so upstream collection happens once per transformer.
 */
internal class SettingsTransformer(
    private val scope: CoroutineScope,
    private val tagLoadingStates: Flow<Set<String>>,
    private val user: Flow<User>,
    private val kycState: Flow<VerificationStatus>,
    private val fingerprintEnabled: Flow<BiometricStatus>,
    private val pushEnabled: Flow<Boolean>,
    private val userAction: (AccountDisplay, UserChangeType) -> Unit,
    private val itemAction: (SettingsItem) -> Unit,
) : () -> Flow<List<ListItem>> {

    /**
     * combine emits only after user, kycState and tagLoadingStates have each emitted once, so this
     * section stays an empty list until then. After that it always holds two rows: a title and the
     * user row.
     */
    private val profileSection = combine(
        user, kycState, tagLoadingStates
    ) { user, kycStatus, loadingTags ->
        listOf(
            SettingGroupTitleItem(SettingText.ResourceText(R.string.account_personal_data)),
            UserSettingsItem(AccountDisplay(user, kycStatus), userAction),
        )
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Each switch shows a loading state while its tag string is in the current tag set. The face
     * ID switch is enabled only when the biometric status reports it as available.
     */
    private val securitySection = combine(
        user, fingerprintEnabled, tagLoadingStates
    ) { user, fingerprintEnabled, loadingTags ->
        listOf<SettingsItem>(
            SettingsTextOption(
                type = ProfileSettingType.CHANGE_PASSWORD,
                title = SettingText.ResourceText(R.string.account_change_password),
            ),
            SettingsSwitchOption(
                type = ProfileSettingType.FACE_ID,
                title = SettingText.ResourceText(R.string.setting_security_face_id_title),
                enabled = fingerprintEnabled.isAvailable,
                loading = "com.weldano:settings_face_id" in loadingTags,
                isChecked = fingerprintEnabled.isEnabled
            ),
            SettingsSwitchOption(
                type = ProfileSettingType.HIGH_SECURITY_MODE,
                title = SettingText.ResourceText(R.string.settings_strong_security),
                description = SettingText.ResourceText(R.string.account_high_security_sub_text),
                loading = "com.weldano:settings_high_security" in loadingTags,
                isChecked = user.strongSecurity
            )
        )
    }.map { items ->
        buildList<BindableItem<out ViewBinding>> {
            // Adding the title first keeps the section header above its rows, so the section has
            // four rows: one title plus three options.
            add(SettingGroupTitleItem(SettingText.ResourceText(R.string.setting_security_section_title)))
            // The when is used as an expression and has no else branch, so any new SettingsItem
            // subtype needs a branch here for this code to compile.
            items.forEach<SettingsItem> {
                add(
                    when(it) {
                        is SettingsSwitchOption -> SwitchSettingsItem(it, itemAction)
                        is SettingsTextOption -> TextSettingsItem(it, itemAction)
                    }
                )
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * The currency is shown uppercased, so a stored "eur" appears as "EUR". Only the promo switch
     * is tied to a loading tag.
     */
    private val settingsSection = combine(
        user,
        pushEnabled,
        tagLoadingStates
    ) { user, isPushEnabled, loadingTags ->
        listOf<SettingsItem>(
            SettingsSwitchOption(
                type = ProfileSettingType.PUSH_NOTIFICATIONS,
                title = SettingText.StringText("Push notifications"),
                isChecked = isPushEnabled
            ),
            SettingsSwitchOption(
                type = ProfileSettingType.RECEIVE_PROMO,
                title = SettingText.ResourceText(R.string.account_get_promo),
                description = SettingText.ResourceText(R.string.account_promo_subscribe_sub_text),
                loading = "com.weldano:settings_promo" in loadingTags,
                isChecked = user.sendPromo
            ),
            SettingsTextOption(
                type = ProfileSettingType.ACCOUNT_CURRENCY,
                title = SettingText.ResourceText(R.string.account_currency_select),
                secondaryText = SettingText.StringText(user.fiatCurrency.uppercase()),
            ),
        )
    }.map { items ->
        buildList<BindableItem<out ViewBinding>> {
            add(SettingGroupTitleItem(SettingText.ResourceText(R.string.public_settings)))
            items.forEach<SettingsItem> {
                add(
                    when(it) {
                        is SettingsSwitchOption -> SwitchSettingsItem(it, itemAction)
                        is SettingsTextOption -> TextSettingsItem(it, itemAction)
                    }
                )
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Each section is a StateFlow that always has a value, so this combine emits at once, even
     * before the sources emit. The first list can be empty or partial and grows as the sections
     * fill, to at most ten rows (2 + 4 + 4).
     */
    override fun invoke(): Flow<List<ListItem>> {
        return combine(
            profileSection,
            securitySection,
            settingsSection
        ) { profile, security, settings ->
            buildList<ListItem> {
                // The order of these addAll calls sets the on-screen order of the sections.
                addAll(profile)
                addAll(security)
                addAll(settings)
            }
        }
    }
}
