package model

/** Whether the user opens the support chat for the first time or comes back to it. */
enum class VisitType {
    NEW,
    REPEAT
}
