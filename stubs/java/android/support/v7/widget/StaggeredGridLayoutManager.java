/*
 * Stand-in for the support library's StaggeredGridLayoutManager: tells RecyclerView how many
 * columns to lay its items out in. Only the vertical orientation is laid out.
 */
package android.support.v7.widget;

public class StaggeredGridLayoutManager {
    final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }
}
