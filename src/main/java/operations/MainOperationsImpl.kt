package operations

import app.server.ApiService

internal class MainOperationsImpl(
    private val api: ApiService
) : MainOperations
