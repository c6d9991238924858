/*
 * Stand-in for the design library's Snackbar: a dark bar with one line of text, shown over the
 * bottom of the screen's content for its duration.
 */
package android.support.design.widget;

import android.support.design.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    private static final int SHORT_DURATION_MS = 1500;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int durationMs;

    private Snackbar(ViewGroup parent, CharSequence text, int durationMs) {
        this.parent = parent;
        this.durationMs = durationMs;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        textView.setPadding(24, 14, 24, 14);
        view.addView(textView);
    }

    /** A bar over the screen's content that holds the given view; a positive duration is in ms. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View content = view;
        while (content.getId() != android.R.id.content && content.getParent() instanceof View) {
            content = (View) content.getParent();
        }
        return new Snackbar((ViewGroup) content, text, duration == LENGTH_SHORT ? SHORT_DURATION_MS : duration);
    }

    /** The bar's view. */
    public View a() {
        return view;
    }

    /** Shows the bar, and hides it after its duration. */
    public void b() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, durationMs);
    }
}
