package wallet2

/**
 * Marks a list item as a section header: the list pins it at the top while its section scrolls.
 */
interface SectionHeaderItem
