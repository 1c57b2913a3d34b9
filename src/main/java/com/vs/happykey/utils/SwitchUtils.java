/*
 * Maps numeric user-type and open-door-type codes to Chinese display labels; the two lookups are
 * independent pure functions.
 */
package com.vs.happykey.utils;

public class SwitchUtils {
    /**
     * Codes 0 and 99 both give 未知, and 11 and 12 share one label. An unlisted code, such as 5,
     * falls to default and yields an empty string rather than null.
     */
    public static String getUserType(int type) {
        switch (type) {
            case 0:
                return "未知";
            case 1:
                return "业主";
            case 2:
                return "住户";
            case 3:
                return "成员";
            case 4:
                return "租客";
            case 10:
                return "访客";
            case 11:
            case 12:
                return "临时";
            case 80:
                return "管理员";
            case 99:
                return "未知";
            default:
                return "";
        }
    }

    /**
     * Covers codes 0 to 11 and 99. For example, 5 gives 人脸开门, while 12 returns an empty string
     * that a caller shows as blank.
     */
    public static String getOpenDoorType(int type) {
        switch (type) {
            case 0:
                return "未知开门方式";
            case 1:
                return "IC卡开门";
            case 2:
                return "App远程开门";
            case 3:
                return "#号键开门";
            case 4:
                return "ID卡开门";
            case 5:
                return "人脸开门";
            case 6:
                return "蓝牙开门";
            case 7:
                return "密码开门";
            case 8:
                return "二维码开门";
            case 9:
                return "语音开门";
            case 10:
                return "呼叫中心开门";
            case 11:
                return "WIFI开门";
            case 99:
                return "未知方式开门";
            default:
                return "";
        }
    }

}
