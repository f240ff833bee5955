package unnamed;

/**
 * A separator row with its top and bottom padding.
 */
class SeparatorItem implements NavigationItem {
    private final int top;
    private final int bottom;

    /**
     * Both paddings are stored as given, with no range check.
     */
    SeparatorItem(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    int getTop() {
        return top;
    }

    int getBottom() {
        return bottom;
    }
}
