package unnamed;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.syouth.acalc.R;

/**
 * Looks up the drawer and navigation views and routes menu selections to the canvas controller.
 */
public class NavigationController  {
    final DrawerLayout drawer;
    private final NavigationView navigationView;
    final Activity activity;
    final CanvasController canvasController;

    public NavigationController(Activity activity, CanvasController canvasController) {
        this.activity = activity;
        this.drawer = (DrawerLayout)ViewTranslator.findView(activity, R.id.navigation_drawer);
        this.navigationView = (NavigationView)ViewTranslator.findView(activity, R.id.navigation);

        this.canvasController = canvasController;

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        // The view's own menu list shows the rows NavigationMenuAdapter builds.
        RecyclerView menuList = (RecyclerView) navigationView.getChildAt(0);
        menuList.setAdapter(new NavigationMenuAdapter(new NavigationMenuPresenter(navigationView, menuList)));
    }
}
