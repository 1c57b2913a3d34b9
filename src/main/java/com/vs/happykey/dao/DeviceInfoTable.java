/*
 * A LitePal model for one device record: serial, key, type, identifier, hardware and software
 * versions, activation flag, image, timing and login counters, and state. Only field access is
 * coded here; storage and queries come from LitePalSupport.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:Device table 设备信息
 */

public class DeviceInfoTable extends LitePalSupport {

    private String  DeviceSN;

    private String  DeviceKey;

    private int DeviceType;

    /**
     * DeviceID is a String, the same type as DeviceID in HouseGateMapTable, so the two can be
     * matched directly.
     */
    private String DeviceID;

    private String HWVer;

    private String SWVer;

    /**
     * IsActive is a primitive boolean, so a new object reads false until setActive(true) is
     * called; its accessor pair is isActive/setActive rather than get/set.
     */
    private boolean IsActive;

    private String HouseImage;

    /**
     * MakeTime, BindTime and LastTime are ints, and no order between them is enforced.
     */
    private int MakeTime;

    private int BindTime;

    private int LastTime;

    /**
     * LoginTimes is only set here and never incremented by this class; a caller that counts logins
     * must read it, add to it and write it back.
     */
    private int LoginTimes;

    private int DevState;

    public String getDeviceSN() {
        return DeviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        DeviceSN = deviceSN;
    }

    public String getDeviceKey() {
        return DeviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        DeviceKey = deviceKey;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getHWVer() {
        return HWVer;
    }

    public void setHWVer(String HWVer) {
        this.HWVer = HWVer;
    }

    public String getSWVer() {
        return SWVer;
    }

    public void setSWVer(String SWVer) {
        this.SWVer = SWVer;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getHouseImage() {
        return HouseImage;
    }

    public void setHouseImage(String houseImage) {
        HouseImage = houseImage;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }

    public int getBindTime() {
        return BindTime;
    }

    public void setBindTime(int bindTime) {
        BindTime = bindTime;
    }

    public int getLastTime() {
        return LastTime;
    }

    public void setLastTime(int lastTime) {
        LastTime = lastTime;
    }

    public int getLoginTimes() {
        return LoginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        LoginTimes = loginTimes;
    }

    public int getDevState() {
        return DevState;
    }

    public void setDevState(int devState) {
        DevState = devState;
    }
}
