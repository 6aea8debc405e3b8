/*
 * Holds the titles, message, button text and flags that PermissionsActivity reads when it builds
 * its dialogs. It is Serializable because it reaches the activity as an intent extra. Every field
 * starts with a built-in English default, and each setter replaces one field and returns the same
 * object, so calls can be chained.
 */
package com.nabinbhandari.android.permissions;

import java.io.Serializable;

/**
 * Texts and flags for the permission dialogs, set through chained calls.
 */

public class Options implements Serializable {

    /**
     * Label of the positive button on the settings dialog.
     */
    String settingsText = "Settings";
    String rationaleDialogTitle = "Permissions Required";
    String settingsDialogTitle = "Permissions Required";
    String settingsDialogMessage = "Required permission(s) have been set not to ask again! " +
            "Please provide them from settings.";
    /**
     * When false, a permission denied with "don't ask again" leads straight to deny instead of the
     * settings dialog.
     */
    boolean sendBlockedToSettings = true;
    boolean createNewTask = false;

    /**
     * Each setter assigns one field and returns this for chaining.
     */
    public Options setRationaleDialogTitle(String rationaleDialogTitle) {
        this.rationaleDialogTitle = rationaleDialogTitle;
        return this;
    }

    public Options sendDontAskAgainToSettings(boolean sendBlockedToSettings) {
        this.sendBlockedToSettings = sendBlockedToSettings;
        return this;
    }

    public Options setCreateNewTask(boolean createNewTask) {
        this.createNewTask = createNewTask;
        return this;
    }

    public Options setSettingsDialogTitle(String settingsDialogTitle) {
        this.settingsDialogTitle = settingsDialogTitle;
        return this;
    }

    public Options setSettingsDialogMessage(String settingsDialogMessage) {
        this.settingsDialogMessage = settingsDialogMessage;
        return this;
    }

    public Options setSettingsText(String settingsText) {
        this.settingsText = settingsText;
        return this;
    }
}
