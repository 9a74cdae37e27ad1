package model

/**
 * Who wrote a message, as its receipt shows them.
 */
data class Author(val displayName: String, val avatarUrl: String?)
