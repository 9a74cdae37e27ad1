/*
 * Implements ProfileOperations over an ApiService and declares no members of its own.
 */
package operations

import app.server.ApiService

internal class ProfileOperationsImpl(
    private val api: ApiService
) : ProfileOperations
