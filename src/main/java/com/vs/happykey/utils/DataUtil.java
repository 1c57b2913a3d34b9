/*
 * Holds shared values in one eagerly created instance, reachable as ins or through getInstance: a
 * push UUID string and the Yulan and Duijiang flags, both false until set. The accessors are plain
 * and take no lock.
 */
package com.vs.happykey.utils;

public class DataUtil {
    public static DataUtil ins = new DataUtil();
    private String pushUUid;
    private boolean isYulan = false;
    private boolean isDuijiang = false;



    private DataUtil() {

    }

    public String getPushUUid() {
        return pushUUid;
    }

    public void setPushUUid(String pushUUid) {
        this.pushUUid = pushUUid;
    }

    public static DataUtil getInstance() {
        return ins;
    }

    public boolean isYulan() {
        return isYulan;
    }

    public void setYulan(boolean yulan) {
        isYulan = yulan;
    }

    public boolean isDuijiang() {
        return isDuijiang;
    }

    public void setDuijiang(boolean duijiang) {
        isDuijiang = duijiang;
    }

}
