package app.usecase2

/**
 * Calling the use case runs it; the Any bound rules out nullable result types.
 */
abstract class UseCase<out Type, in Params> where Type : Any {

    abstract suspend fun run(params: Params): Type

    suspend operator fun invoke(params: Params): Type = run(params)
}
