/*
 * Request body for the offline broadcast message list, holding a role string and an ids string.
 * The role is stored as the lowercase text the enum setter maps it to, so getRole returns that
 * string.
 */
package com.wellebex.netbus.v1.request.entity;

/**
 * 接口：离线消息广播
 * 描述：离线消息列表接口
 */
public class OffLineBroadcastRequest {
    private String role;

    private String ids;

    /**广播角色*/
    public enum BroadcastRole {
        Hos, News
    }

    public String getRole() {
        return role;
    }

    /**
     * A null role is ignored and keeps any earlier value. Hos becomes "hos" and News becomes
     * "news"; the default branch clears the role.
     */
    public void setRole(BroadcastRole role) {
        if (role != null) {
            switch (role) {
                case Hos:
                    this.role = "hos";
                    break;
                case News:
                    this.role = "news";
                    break;
                default :
                    this.role = null;
                    break;
            }
        }
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
