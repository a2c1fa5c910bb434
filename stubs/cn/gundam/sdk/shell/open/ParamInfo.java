// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code.
package cn.gundam.sdk.shell.open;

/**
 * The game's settings for initSdk.
 */
public class ParamInfo {
    private int cpId;
    private int gameId;
    private int serverId;
    private boolean enablePayHistory;
    private boolean enableUserChange;
    private UCOrientation orientation;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        this.enablePayHistory = enablePayHistory;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
