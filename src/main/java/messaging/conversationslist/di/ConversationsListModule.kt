/*
 * Builds the local storage for the conversations list through three linked providers. A
 * Moshi-backed JSON storage type feeds a named ConversationsStorage, which is wrapped together
 * with the IO dispatcher into ConversationsListLocalStorage. The @Named qualifiers link each step
 * to the next.
 */
package messaging.conversationslist.di

import android.content.Context
import core.CoroutineDispatchers
import dagger.Module
import dagger.Provides
import cache.ConversationsListLocalStorage
import cache.ConversationsListLocalStorageIOImpl
import cache.MoshiJsonSerializer
import storage.ConversationsStorage
import storage.StorageFactory
import storage.StorageType
import javax.inject.Named

/**
 * Module used to inject information into [ConversationsListInjector].
 */
@Module
internal class ConversationsListModule {
    /**
     * Hands the IO dispatcher to the storage implementation along with the named storage.
     */
    @Provides
    fun provideConversationsListStore(
        dispatchers: CoroutineDispatchers,
        @Named(value = "conversationsListStorage") storage: ConversationsStorage
    ): ConversationsListLocalStorage =
        ConversationsListLocalStorageIOImpl(dispatchers.io, storage)

    /**
     * The fixed namespace string, the context and the JSON type are all forwarded to
     * StorageFactory.
     */
    @Provides
    @Named(value = "conversationsListStorage")
    fun provideConversationsListStorage(
        context: Context,
        @Named(value = "conversationsListStorageType") storageType: StorageType
    ): ConversationsStorage =
        StorageFactory.create("zendesk.messaging.android.internal.conversationslistscreen", context, storageType)

    @Provides
    @Named(value = "conversationsListStorageType")
    fun provideConversationsListStorageType(
        conversationsListLocalStorageSerializer: MoshiJsonSerializer
    ): StorageType =
        StorageType.Json(conversationsListLocalStorageSerializer)
}
