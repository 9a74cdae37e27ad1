package operations

/**
 * The hub's main operations; no caller uses a member of it yet.
 */
interface MainOperations
