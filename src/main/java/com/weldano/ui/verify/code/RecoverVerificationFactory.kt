/*
 * Builds a RecoverPasswordController for a Koin scoped definition. It resolves each dependency
 * from the scope by type, and it resolves the new password by the "RecoverPassword" qualifier,
 * which must match the name that RecoverSource registers.
 */
package com.weldano.ui.verify.code

import app.phone.RecoverPasswordController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RecoverVerificationFactory : Function2<Scope, ParametersHolder, RecoverPasswordController> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecoverPasswordController {
        return RecoverPasswordController(
                router = scope.get(),
                authInteractor = scope.get(),
                resourceManager = scope.get(),
                verifyData = scope.get(),
                verifyType = scope.get(),
                newPassword = scope.get(named("RecoverPassword"))
        )
    }
}
