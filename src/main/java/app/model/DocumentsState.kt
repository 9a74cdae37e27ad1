package app.model

/**
 * Where the applicant's documents stand: some still to provide (None), all provided but not yet
 * sent for review (Submitting), in review, reviewed, or none asked for (Skip).
 */
enum class DocumentsState {
    None,
    Submitting,
    Reviewing,
    Reviewed,
    Skip
}
