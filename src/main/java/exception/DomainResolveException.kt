package exception

/**
 * A domain name could not be resolved to a wallet address.
 */
class DomainResolveException(message: String?) : Exception(message)
