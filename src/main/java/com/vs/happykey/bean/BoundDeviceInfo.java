/*
 * Describes one bound device by serial number, room, gate name, connection mode, online flag and a
 * reachability flag. It is Serializable so the whole object can be serialized, and NewEntityInfo
 * carries it alongside the BOUND_DEVICE_INFO type code.
 */
package com.vs.happykey.bean;

import java.io.Serializable;

public class BoundDeviceInfo implements Serializable {
    /**
     * onlineState has no initializer, so like canArrived it starts false.
     */
    private boolean onlineState;
    private String DeviceSN;
    private String RoomNum;
    private String HouseGateName;
    private String ConnectMode;
    /**
     * connectId starts at 0 and canArrived at false, so a freshly built object reads as id 0 and
     * not reachable until the setters run.
     */
    private int connectId = 0;
    private boolean canArrived = false;

    public boolean isCanArrived() {
        return canArrived;
    }

    public void setCanArrived(boolean canArrived) {
        this.canArrived = canArrived;
    }

    public boolean getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(boolean onlineState) {
        this.onlineState = onlineState;
    }

    public String getConnectMode() {
        return ConnectMode;
    }

    public void setConnectMode(String connectMode) {
        ConnectMode = connectMode;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public String getDeviceSN() {
        return DeviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        DeviceSN = deviceSN;
    }

    public String getHouseGateName() {
        return HouseGateName;
    }

    public void setHouseGateName(String houseGateName) {
        HouseGateName = houseGateName;
    }

    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }
}
