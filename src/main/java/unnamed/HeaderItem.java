package unnamed;

/**
 * The header row.
 */
class HeaderItem implements NavigationItem {
}
