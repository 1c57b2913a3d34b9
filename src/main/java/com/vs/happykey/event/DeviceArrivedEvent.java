/*
 * Carries a single connection id, written by the setter and read back unchanged.
 */
package com.vs.happykey.event;

public class DeviceArrivedEvent {

    private int connId;

    public int getConnId() {
        return connId;
    }

    public void setConnId(int connId) {
        this.connId = connId;
    }
}
