/*
 * Stand-in for the support library's ActionBar: wraps the window's action bar, which a theme
 * without one leaves null.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar windowActionBar;

    ActionBar(android.app.ActionBar windowActionBar) {
        this.windowActionBar = windowActionBar;
    }

    /** Hides the bar. */
    public void b() {
        if (windowActionBar != null) {
            windowActionBar.hide();
        }
    }
}
