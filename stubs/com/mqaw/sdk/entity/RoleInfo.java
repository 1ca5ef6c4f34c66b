// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.entity;

public class RoleInfo {
    public static final String ENTER_SERVER = "enterServer";
    public static final String CREATE_ROLE = "createRole";
    public static final String LEVEL_UP = "levelUp";

    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String vipLevel;
    private String serverID;
    private String serverName;

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "role " + gameRoleID + " " + gameRoleName + " level " + gameRoleLevel + " vip " + vipLevel
                + " server " + serverID + " " + serverName;
    }
}
