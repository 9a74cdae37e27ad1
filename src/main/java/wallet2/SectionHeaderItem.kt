package wallet2

/**
 * Marks a list item as a section header: the sticky-header adapters pin the rows whose item
 * implements it at the top of the list.
 */
interface SectionHeaderItem
