package model

/**
 * Where a message sits among consecutive messages of the same author.
 */
enum class GroupPosition {
    STANDALONE,
    GROUP_TOP,
    GROUP_MIDDLE,
    GROUP_BOTTOM
}
