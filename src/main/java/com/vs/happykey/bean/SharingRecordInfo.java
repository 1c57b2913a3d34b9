/*
 * Carries one sharing record: a person's name and sex, three Date values for sharing, visiting and
 * validity, an int mark, an access password and a QR code Bitmap. Fields are assigned straight
 * from constructor arguments or setters with no checks. The Date and Bitmap objects are therefore
 * shared with the caller, not copied, and a later change to a passed Date shows up here.
 */
package com.vs.happykey.bean;

import android.graphics.Bitmap;

import java.util.Date;

public class SharingRecordInfo {
    private String name;
    private String sex;
    private Date shareTime;
    private Date visitTime;
    private Date effectiveTime;
    /**
     * The seven-argument and no-argument constructors leave this at 0; only the eight-argument
     * constructor or setMark gives it another value.
     */
    private int mark;
    private String accessPassword;
    private Bitmap qrCode;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public SharingRecordInfo(String name, String sex, Date shareTime, Date visitTime, Date effectiveTime, int mark, String accessPassword, Bitmap qrCode) {
        this.name = name;
        this.sex = sex;
        this.shareTime = shareTime;
        this.visitTime = visitTime;
        this.effectiveTime = effectiveTime;
        this.mark = mark;
        this.accessPassword = accessPassword;
        this.qrCode = qrCode;
    }

    public SharingRecordInfo(String name, String sex, Date shareTime, Date visitTime, Date effectiveTime, String accessPassword, Bitmap qrCode) {
        this.name = name;
        this.sex = sex;
        this.shareTime = shareTime;
        this.visitTime = visitTime;
        this.effectiveTime = effectiveTime;
        this.accessPassword = accessPassword;
        this.qrCode = qrCode;
    }

    public String getAccessPassword() {
        return accessPassword;
    }

    public void setAccessPassword(String accessPassword) {
        this.accessPassword = accessPassword;
    }

    /**
     * mark is not printed, while accessPassword is printed in full; the Bitmap prints through its
     * own toString.
     */
    @Override
    public String toString() {
        return "SharingRecordInfo{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", shareTime=" + shareTime +
                ", visitTime=" + visitTime +
                ", effectiveTime=" + effectiveTime +
                ", accessPassword=" + accessPassword +
                ", qrCode=" + qrCode +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Date getShareTime() {
        return shareTime;
    }

    public void setShareTime(Date shareTime) {
        this.shareTime = shareTime;
    }

    public Date getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Date visitTime) {
        this.visitTime = visitTime;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Bitmap getQrCode() {
        return qrCode;
    }

    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Leaves every reference field null and mark 0, so callers must use the setters before reading
     * values.
     */
    public SharingRecordInfo() {
    }
}
