/*
 * Flattens a navigation menu into a RecyclerView list of header, separator, subheader and item
 * rows. updateItems rebuilds the list from the presenter's visible menu items, adding separators
 * between groups and submenus and giving icon-less items placeholder icons when other items in
 * their group have icons. The view-type codes decide which holder is created and how each row is
 * bound. The adapter also tracks one checked item and saves and restores that item plus each
 * action view's state through a Bundle; updateSuspended blocks nested rebuilds.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.internal.ParcelableSparseArray;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bundle key for the sparse array of action-view states, keyed by menu item id.
     */
    private static final String STATE_ACTION_VIEWS = "android:menu:action_views";

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct.
     */
    private static final int VIEW_TYPE_ITEM = 0;

    private static final int VIEW_TYPE_SUBHEADER = 1;

    private static final int VIEW_TYPE_SPACE = 2;

    private static final int VIEW_TYPE_HEADER = 3;

    /**
     * Flat row list; after updateItems, index 0 holds the header.
     */
    private final ArrayList<NavigationItem> items = new ArrayList<>();

    final NavigationMenuPresenter presenter;

    /**
     * The item this adapter has marked checked, or null.
     */
    private MenuItemImpl checkedItem;

    /**
     * True while updateItems runs or while a caller has suspended rebuilding; updateItems returns
     * at once whenever it is set.
     */
    private boolean updateSuspended;

    /**
     * Created on first need and shared by every item that receives a placeholder icon.
     */
    private ColorDrawable transparentIcon;

    NavigationMenuAdapter(NavigationMenuPresenter presenter) {
        this.presenter = presenter;
        updateItems();
    }

    /**
     * Gives every icon-less item in [start, end) a transparent placeholder icon.
     */
    private void addPlaceholderIcons(int start, int end) {
        for (int i = start; i < end; i++) {
            // Casts every row, so the range must contain only NavigationMenuItem entries.
            MenuItem item = ((NavigationMenuItem) items.get(i)).getItem();
            if (item.getIcon() == null) {
                if (transparentIcon == null) {
                    transparentIcon = new ColorDrawable(android.R.color.transparent);
                }
                item.setIcon(transparentIcon);
            }
        }
    }

    /**
     * Rebuilds items from the presenter's visible menu. A submenu with visible children becomes a
     * subheader row followed by those children, with a zero-bottom separator before it unless it
     * is the first visible item. Plain items are grouped by group id, and each new group starts
     * after a padded separator, again except at the first item. Checked items found along the way
     * become the checked item, and checkable ones are made non-exclusive.
     */
    private void updateItems() {
        if (updateSuspended) {
            return;
        }
        // Set before clearing, so any call back into updateItems during the rebuild returns
        // immediately.
        updateSuspended = true;
        items.clear();
        items.add(new HeaderItem());

        int currentGroupId = -1;
        int currentGroupStart = 0;
        boolean currentGroupHasIcon = false;
        for (int i = 0, totalSize = presenter.menu.getVisibleItems().size(); i < totalSize; i++) {
            MenuItemImpl item = presenter.menu.getVisibleItems().get(i);
            if (item.isChecked()) {
                setCheckedItem(item);
            }
            if (item.isCheckable()) {
                item.setExclusiveCheckable(false);
            }
            if (item.hasSubMenu()) {
                SubMenu subMenu = item.getSubMenu();
                if (subMenu.hasVisibleItems()) {
                    // Keeps a separator from appearing directly under the header when the submenu
                    // is the first visible item.
                    if (i != 0) {
                        items.add(new SeparatorItem(presenter.verticalPadding, 0));
                    }
                    items.add(new NavigationMenuItem(item));
                    boolean subMenuHasIcon = false;
                    // Index of the submenu's first child; placeholders go only from here on, and
                    // only if some child has an icon.
                    int subMenuStart = items.size();
                    for (int j = 0, size = subMenu.size(); j < size; j++) {
                        MenuItemImpl subMenuItem = (MenuItemImpl) subMenu.getItem(j);
                        if (subMenuItem.isVisible()) {
                            if (!subMenuHasIcon && subMenuItem.getIcon() != null) {
                                subMenuHasIcon = true;
                            }
                            if (subMenuItem.isCheckable()) {
                                subMenuItem.setExclusiveCheckable(false);
                            }
                            if (subMenuItem.isChecked()) {
                                setCheckedItem(subMenuItem);
                            }
                            items.add(new NavigationMenuItem(subMenuItem));
                        }
                    }
                    if (subMenuHasIcon) {
                        addPlaceholderIcons(subMenuStart, items.size());
                    }
                }
            } else {
                int groupId = item.getGroupId();
                // Example: group ids [1,1,2] produce header, item, item, separator, item;
                // currentGroupStart is 1 for the first group and 4 for the second, the index just
                // past that group's separator.
                if (groupId != currentGroupId) {
                    currentGroupStart = items.size();
                    currentGroupHasIcon = item.getIcon() != null;
                    if (i != 0) {
                        currentGroupStart++;
                        items.add(new SeparatorItem(presenter.verticalPadding,
                                presenter.verticalPadding));
                    }
                } else if (!currentGroupHasIcon && item.getIcon() != null) {
                    currentGroupHasIcon = true;
                    addPlaceholderIcons(currentGroupStart, items.size());
                }
                if (currentGroupHasIcon && item.getIcon() == null) {
                    item.setIcon(android.R.color.transparent);
                }
                items.add(new NavigationMenuItem(item));
                currentGroupId = groupId;
            }
        }

        updateSuspended = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        NavigationItem item = items.get(position);
        if (item instanceof SeparatorItem) {
            return VIEW_TYPE_SPACE;
        } else if (item instanceof HeaderItem) {
            return VIEW_TYPE_HEADER;
        } else if (!(item instanceof NavigationMenuItem)) {
            throw new RuntimeException("Unknown item type.");
        } else {
            if (((NavigationMenuItem)item).getItem().hasSubMenu()) {
                return VIEW_TYPE_SUBHEADER;
            }
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type.
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                result = new NavigationMenuItemHolder(
                        presenter.layoutInflater, parent, presenter.onClickListener);
                break;
            case VIEW_TYPE_SUBHEADER:
                result = new TextHolder(presenter.layoutInflater, parent);
                break;
            case VIEW_TYPE_SPACE:
                result = new SeparatorHolder(presenter.layoutInflater, parent);
                break;
            case VIEW_TYPE_HEADER:
                result = new HeaderViewHolder(presenter.headerView);
                break;
        }
        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets item views release their menu item when they are recycled.
        if (holder instanceof NavigationMenuItemHolder) {
            ((NavigationMenuItemView)holder.itemView).recycle();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                NavigationMenuItemView itemView = (NavigationMenuItemView)holder.itemView;
                ((NavigationMenuItem)items.get(position)).getItem().setIconTintList(presenter.iconTintList);
                if (presenter.textAppearanceSet) {
                    itemView.setTextAppearance(presenter.textAppearance);
                }
                if (presenter.textColor != null) {
                    itemView.setTextColor(presenter.textColor);
                }
                itemView.setBackgroundDrawable(
                        presenter.itemBackground != null
                                ? presenter.itemBackground.getConstantState().newDrawable() : null);
                itemView.initialize(((NavigationMenuItem)items.get(position)).getItem(), 0);
                break;
            case VIEW_TYPE_SUBHEADER:
                TextView header = (TextView)holder.itemView;
                header.setText(((NavigationMenuItem)items.get(position)).getItem().getTitle());
                break;
            case VIEW_TYPE_SPACE:
                SeparatorItem separatorItem = (SeparatorItem)items.get(position);
                holder.itemView.setPadding(0, separatorItem.getTop(), 0,
                        separatorItem.getBottom());
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void update() {
        // Rebuilds the rows, then tells the RecyclerView that everything changed.
        updateItems();
        notifyDataSetChanged();
    }

    /**
     * Saves the checked item's id and the hierarchy state of every item that has an action view.
     */
    public Bundle saveInstanceState() {
        Bundle state = new Bundle();
        if (checkedItem != null) {
            state.putInt("android:menu:checked", checkedItem.getItemId());
        }
        SparseArray<ParcelableSparseArray> viewStates = new SparseArray<>();
        for (NavigationItem item : items) {
            if (item instanceof NavigationMenuItem) {
                MenuItemImpl menuItem = ((NavigationMenuItem)item).getItem();
                View actionView = menuItem != null ? menuItem.getActionView() : null;
                if (actionView != null) {
                    ParcelableSparseArray container = new ParcelableSparseArray();
                    actionView.saveHierarchyState(container);
                    viewStates.put(menuItem.getItemId(), container);
                }
            }
        }
        state.putSparseParcelableArray(STATE_ACTION_VIEWS, viewStates);

        return state;
    }

    /**
     * An id of 0 counts as no saved selection. The search runs with rebuilds suspended, so any
     * rebuild requested during it is skipped, and the list is rebuilt once afterward. Each action
     * view is then restored from the container saved under its item id.
     */
    public void restoreInstanceState(Bundle state) {
        int checkedItemId = state.getInt("android:menu:checked", 0);
        if (checkedItemId != 0) {
            updateSuspended = true;
            for (NavigationItem item : items) {
                if (!(item instanceof NavigationMenuItem)) {
                    continue;
                }
                MenuItemImpl menuItem = ((NavigationMenuItem)item).getItem();
                if (menuItem != null && menuItem.getItemId() == checkedItemId) {
                    setCheckedItem(menuItem);
                    break;
                }
            }
            updateSuspended = false;
            updateItems();
        }

        SparseArray<ParcelableSparseArray> viewStates =
                state.getSparseParcelableArray(STATE_ACTION_VIEWS);
        for (NavigationItem item : items) {
            if (item instanceof NavigationMenuItem) {
                MenuItemImpl menuItem = ((NavigationMenuItem)item).getItem();
                View actionView = menuItem != null ? menuItem.getActionView() : null;
                if (actionView != null) {
                    ParcelableSparseArray container =
                            (ParcelableSparseArray)viewStates.get(menuItem.getItemId());
                    actionView.restoreHierarchyState(container);
                }
            }
        }
    }

    /**
     * Keeps at most one item checked: ignores a repeat or a non-checkable item, unchecks the
     * previous item, then checks the new one.
     */
    public void setCheckedItem(MenuItemImpl newChecked) {
        if (checkedItem == newChecked || !newChecked.isCheckable()) {
            return;
        }

        if (checkedItem != null) {
            checkedItem.setChecked(false);
        }

        checkedItem = newChecked;
        newChecked.setChecked(true);
    }

    /**
     * While true, updateItems leaves the rows unchanged, although update still notifies the
     * RecyclerView.
     */
    public void setUpdateSuspended(boolean updateSuspended) {
        this.updateSuspended = updateSuspended;
    }
}
