package com.wellebex.message.v1.entity;

/** The sender of a broadcast: its role (hos, news, sys), name and icon. */
public class NotificationTitle {
    private String role;
    private String name;
    private String icon;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
