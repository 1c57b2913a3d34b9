/*
 * Serializable holder for an older device binding record: connection mode, device name, device
 * uuid, bound phone number, bound room and connect id. Its accessor names differ from two field
 * names, so the phone number is read through getBoundPhone and the room through getBoundRoom.
 */
package com.vs.happykey.bean;

import java.io.Serializable;

public class BoundDeviceInfoOld implements Serializable {
    private String connectMode;
    private String deviceName;
    private String phoneNum;
    private int connectId;

    /**
     * Exposes the phoneNum field under the BoundPhone accessor name, so callers never use a
     * getPhoneNum.
     */
    public String getBoundPhone() {
        return phoneNum;
    }

    public void setBoundPhone(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(String connectMode) {
        this.connectMode = connectMode;
    }


    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    private String deviceUuid;

    /**
     * Read and written through getBoundRoom and setBoundRoom, not through accessors matching the
     * boundRoomNum name.
     */
    private String boundRoomNum;
    public String getBoundRoom() {
        return boundRoomNum;
    }

    public void setBoundRoom(String boundRoomNum) {
        this.boundRoomNum = boundRoomNum;
    }
}
