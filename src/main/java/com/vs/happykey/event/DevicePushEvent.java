/*
 * Carries one connection id; the annotation suppresses all warnings for the whole class.
 */
package com.vs.happykey.event;

@SuppressWarnings("all")
public class DevicePushEvent {

    private int connectId;

    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }
}
