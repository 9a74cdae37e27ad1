package app.usecase2

/**
 * run gives the use case's result, which may be null (a file that is not there).
 */
abstract class UseCase<out Type, in Params> {
    abstract suspend fun run(params: Params): Type
}
