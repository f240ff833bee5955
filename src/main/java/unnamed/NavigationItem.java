package unnamed;

/**
 * One row of the navigation menu list.
 */
interface NavigationItem {
}
