package com.vs.happykey.bean;

/**
 * Base of the list beans that carry an int id (FaceServiceInfo, HouseMemberInfo, SettingInfo).
 */
public class BaseInfo {

    protected int id;

    public BaseInfo() {
    }

    public BaseInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
