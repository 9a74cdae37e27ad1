package injection

/**
 * Starts what KycFlow runs; KycFlow is handed one when it is built.
 */
interface FlowInitializer
