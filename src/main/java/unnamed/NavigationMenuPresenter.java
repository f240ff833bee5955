/*
 * Reads, once at construction, what row building needs from a NavigationView: the menu builder, an
 * inflater for the view's context, the separator padding, and the view's item tint, text colour
 * and background. Because these are copied into fields, later changes to the NavigationView do not
 * reach this object. The presenter is also its own row click listener; a click performs the
 * clicked row's menu item.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * What NavigationMenuAdapter reads to build the rows of a NavigationView's menu: the menu, the
 * view's item colours and background, and the row click, which performs the row's menu item.
 */
class NavigationMenuPresenter implements View.OnClickListener {
    final MenuBuilder menu;
    final LayoutInflater layoutInflater;
    final View headerView;
    final int verticalPadding;
    final ColorStateList iconTintList;
    final ColorStateList textColor;
    final Drawable itemBackground;
    boolean textAppearanceSet;
    int textAppearance;
    /**
     * Refers to this object, so code that reads onClickListener gets the presenter's own onClick.
     */
    final View.OnClickListener onClickListener = this;

    NavigationMenuPresenter(NavigationView navigationView, ViewGroup list) {
        menu = (MenuBuilder) navigationView.getMenu();
        layoutInflater = LayoutInflater.from(navigationView.getContext());
        // Inflated with the list as parent only for layout parameters and not attached (false).
        headerView = layoutInflater.inflate(R.layout.design_navigation_item_header, list, false);
        verticalPadding = navigationView.getResources()
                .getDimensionPixelOffset(R.dimen.design_navigation_separator_vertical_padding);
        iconTintList = navigationView.getItemIconTintList();
        textColor = navigationView.getItemTextColor();
        itemBackground = navigationView.getItemBackground();
    }

    @Override
    public void onClick(View view) {
        // Only NavigationMenuItemView rows can use this listener, because any other view fails the
        // cast. The 0 passes no perform flags.
        menu.performItemAction(((NavigationMenuItemView) view).getItemData(), 0);
    }
}
