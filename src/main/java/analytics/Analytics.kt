package analytics

/**
 * Where KycFlow reports what happens in it.
 */
interface Analytics
