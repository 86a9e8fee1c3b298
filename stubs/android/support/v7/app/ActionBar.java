/*
 * Stand-in for the support library's action bar (called under shrunk names): hands on to the
 * framework's ActionBar.
 */
package android.support.v7.app;

public final class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void a(int titleId) {
        actionBar.setTitle(titleId);
    }

    /** Shows the up button. */
    public void a(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
