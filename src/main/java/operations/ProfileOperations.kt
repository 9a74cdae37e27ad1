package operations

/**
 * The hub's profile operations; no caller uses a member of it yet.
 */
interface ProfileOperations
