package exception

/**
 * The domain name is not registered with the naming service.
 */
class UnregisteredDomainException(message: String?) : Exception(message)
