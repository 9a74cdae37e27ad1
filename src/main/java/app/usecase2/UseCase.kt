package app.usecase2

/**
 * Has no members; the Any bound rules out nullable result types.
 */
abstract class UseCase<out Type, in Params> where Type : Any {
}
