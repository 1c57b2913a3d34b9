/*
 * A mutable holder pairing one BoundDeviceInfo with two int keys, newKey and oldKey. Nothing is
 * checked, so an unset key reads as 0 and an unset device reads as null.
 */
package com.vs.happykey.bean;

/**
 * Function:重新构建密钥的结构体
 */
public class ReBuildBD {

    private BoundDeviceInfo boundDeviceInfo;

    private int newKey;

    private int oldKey;

    public BoundDeviceInfo getBoundDeviceInfo() {
        return boundDeviceInfo;
    }

    public void setBoundDeviceInfo(BoundDeviceInfo boundDeviceInfo) {
        this.boundDeviceInfo = boundDeviceInfo;
    }

    public int getNewKey() {

        return newKey;
    }

    public void setNewKey(int newKey) {
        this.newKey = newKey;
    }

    public int getOldKey() {
        return oldKey;
    }

    public void setOldKey(int oldKey) {
        this.oldKey = oldKey;
    }

}
