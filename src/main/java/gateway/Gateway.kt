package gateway

/**
 * The way KycFlow reaches the chat's server.
 */
interface Gateway
