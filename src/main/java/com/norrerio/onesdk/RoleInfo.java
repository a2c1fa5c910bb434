package com.norrerio.onesdk;

/**
 * The game's role JSON for submitExtraData.
 */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String createTime;
}
