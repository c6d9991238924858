/*
 * Stand-in for the support library's RecyclerView: a vertical ScrollView that shows every item of
 * its adapter at once, in the columns of its StaggeredGridLayoutManager, and builds them anew when
 * the adapter says its data changed. Holders of the items it drops wait in its pool for reuse.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout columns;
    private final RecycledViewPool pool = new RecycledViewPool();
    private final List<w> shown = new ArrayList<>();
    private a adapter;
    private int spanCount = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = new LinearLayout(context);
        addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Every change of size is laid out anew, fixed or not. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(StaggeredGridLayoutManager layoutManager) {
        spanCount = layoutManager.spanCount;
        showItems();
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showItems();
    }

    /** Lays the items out in turn across the columns, each as wide as its column. */
    void showItems() {
        for (w holder : shown) {
            ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
        }
        pool.holders.addAll(shown);
        shown.clear();
        columns.removeAllViews();
        for (int column = 0; column < spanCount; column++) {
            LinearLayout columnLayout = new LinearLayout(getContext());
            columnLayout.setOrientation(LinearLayout.VERTICAL);
            columns.addView(columnLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int count = adapter == null ? 0 : adapter.a();
        for (int position = 0; position < count; position++) {
            w holder = pool.holders.isEmpty() ? adapter.a(this, 0) : pool.holders.remove(0);
            adapter.a(holder, position);
            shown.add(holder);
            ((ViewGroup) columns.getChildAt(position % spanCount)).addView(holder.itemView,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The adapter: item count, holder creation and binding. */
    public abstract static class a {
        RecyclerView recyclerView;

        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        /** Tells the view that shows this adapter that its data changed. */
        public final void c() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    /** Holds one item's view. */
    public abstract static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Holders kept for reuse. */
    public static class RecycledViewPool {
        final List<w> holders = new ArrayList<>();

        /** Drops the kept holders. */
        public void a() {
            holders.clear();
        }
    }
}
