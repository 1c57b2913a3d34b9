/*
 * Maps each house-member role to the server's numeric user type and a Chinese display label.
 * NewHouseMemberAddActivity sends the same Constant.UserType values for family member and tenant.
 */
package com.vs.happykey.bean;

import com.vs.happykey.constant.Constant;

/**
 * 房屋成员类型，code 与服务器的用户类型一致
 */
public enum HousesEnum {

    HOMEOWNER(Constant.UserType.OWNER, "业主"),
    MEMBER(Constant.UserType.FAMILY, "家庭成员"),
    TENANT(Constant.UserType.TENANT, "租客");

    private final int code;
    private final String description;

    HousesEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
