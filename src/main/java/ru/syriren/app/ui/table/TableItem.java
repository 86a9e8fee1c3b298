/*
 * Base of the table items: holds the row view while bound, cleared by unbind, and forwards
 * performClick to the selection listener with the item itself.
 */
package ru.syriren.app.ui.table;

import android.view.View;

/**
 * An item of a table: knows the row it is bound to and reports its selection.
 */
public abstract class TableItem {

    private View view = null;
    private ItemSelectionListener selectionListener = null;

    protected TableItem(TableItemKind kind) {
    }

    public void bind(View view) {
        // An item keeps one view; binding again replaces it, so only the latest row is seen.
        this.view = view;
    }

    public void unbind() {
        this.view = null;
    }

    /**
     * The bound row, or null while the item is off screen.
     */
    public Object getView() {
        return view;
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void performClick() {
        if (selectionListener != null) {
            selectionListener.onItemSelected(this);
        }
    }
}
