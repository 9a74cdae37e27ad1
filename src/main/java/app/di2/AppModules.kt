package app.di2

import org.koin.core.module.Module

/**
 * Built once, so every getModules() call returns the same modules.
 */
private val modules = listOf(
    coreModule,
    AppModule.module,
    getAppModule(),
    getModule(),
    viewModelModule,
    transferModule,
    cardModule,
    walletModule,
    paymentModule
)

fun getModules(): List<Module> = modules
