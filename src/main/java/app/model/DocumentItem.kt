package app.model

/**
 * A document type the applicant can choose, named by its key in the documents config.
 */
data class DocumentItem(val type: String)
