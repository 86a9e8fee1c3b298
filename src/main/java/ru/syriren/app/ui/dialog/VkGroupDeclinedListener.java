/*
 * VkGroupDialog calls this when its don't-show-again button is tapped.
 */
package ru.syriren.app.ui.dialog;

public interface VkGroupDeclinedListener {
    /**
     * Called when the user declines the group invitation for good.
     */
    void onVkGroupDeclined();
}
