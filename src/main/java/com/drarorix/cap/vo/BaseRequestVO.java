/*
 * Holds the request fields shared by the classes that extend it: an action string and three
 * integers, each with a plain getter and setter.
 */
package com.drarorix.cap.vo;

public class BaseRequestVO {
    private String action;
    /**
     * The three ints read 0 until set, and action stays null.
     */
    private int clientType;
    private int terminalTypeId;
    private int roleId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getTerminalTypeId() {
        return terminalTypeId;
    }

    public void setTerminalTypeId(int terminalTypeId) {
        this.terminalTypeId = terminalTypeId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
