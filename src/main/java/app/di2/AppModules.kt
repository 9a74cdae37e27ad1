package app.di2

import org.koin.core.module.Module

/**
 * Built once, so every getModules() call returns the same modules.
 */
private val modules = listOf(
    getCoreModule(),
    AppModule.getModule(),
    getAppModule(),
    getModule(),
    getViewModelModule(),
    getTransferModule(),
    getCardModule(),
    getWalletModule(),
    getPaymentModule()
)

fun getModules(): List<Module> = modules
