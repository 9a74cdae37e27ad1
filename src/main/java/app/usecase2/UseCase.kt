package app.usecase2

/**
 * Calling the use case runs it; run gives its result, which may be null (a file that is not there).
 */
abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Type

    suspend operator fun invoke(params: Params): Type = run(params)
}
