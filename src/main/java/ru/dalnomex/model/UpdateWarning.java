/*
 * Holds an update warning: whether to show it at startup, for which version name, its title and
 * message, and whether interaction should be blocked. All fields are set once in the constructor
 * and then only read through getters.
 */
package ru.dalnomex.model;

public class UpdateWarning {
    private boolean needToShowWarningOnStart;
    private String versionName;
    private String warningTitle;
    private String warningMessage;
    /**
     * Only stored and returned here; the class itself never blocks anything.
     */
    private boolean blockUserInteraction;

    public UpdateWarning(boolean needToShowWarningOnStart, String versionName, String warningTitle, String warningMessage, boolean blockUserInteraction) {
        this.needToShowWarningOnStart = needToShowWarningOnStart;
        this.versionName = versionName;
        this.warningTitle = warningTitle;
        this.warningMessage = warningMessage;
        this.blockUserInteraction = blockUserInteraction;
    }

    public boolean isNeedToShowWarningOnStart() {
        return needToShowWarningOnStart;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWarningTitle() {
        return warningTitle;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public boolean isBlockUserInteraction() {
        return blockUserInteraction;
    }
}
