package unnamed;

import android.support.v7.view.menu.MenuItemImpl;

/**
 * A row for one menu item.
 */
class NavigationMenuItem implements NavigationItem {
    private final MenuItemImpl item;

    /**
     * Wraps the menu item this row shows; getItem returns that same reference.
     */
    NavigationMenuItem(MenuItemImpl item) {
        this.item = item;
    }

    MenuItemImpl getItem() {
        return item;
    }
}
