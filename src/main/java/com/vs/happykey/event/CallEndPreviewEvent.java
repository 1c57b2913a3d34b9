/*
 * Plain message object holding one connection id through a setter and getter.
 */
package com.vs.happykey.event;

public class CallEndPreviewEvent {

    private int connectId;

    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }
}
