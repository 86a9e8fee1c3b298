/*
 * Stand-in for the support library's action bar: hands on to the framework's ActionBar.
 */
package android.support.v7.app;

public final class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(int titleId) {
        actionBar.setTitle(titleId);
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
