/*
 * Dagger subcomponent that fills the injected members of ConversationsListActivity from the UI and
 * storage modules. It is built through a factory that binds the hosting activity.
 */
package messaging.conversationslist.di

import androidx.appcompat.app.AppCompatActivity
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity

/**
 * Component used to inject dependencies into the ConversationsListActivity.
 */
@Subcomponent(modules = [ConversationsListUiModule::class, ConversationsListModule::class])
internal interface ConversationsListInjector {

    fun inject(target: ConversationsListActivity)

    @Subcomponent.Factory
    interface Factory {
        // The passed activity becomes bindable as AppCompatActivity in both modules.
        fun create(
            @BindsInstance
            activity: AppCompatActivity
        ): ConversationsListInjector
    }
}
