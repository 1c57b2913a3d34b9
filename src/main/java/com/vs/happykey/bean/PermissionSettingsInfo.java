/*
 * Holds the two texts of one row in the permission settings dialog, an explanation and a prompt,
 * with no checks on either.
 */
package com.vs.happykey.bean;

/**
 * 权限设置弹框条目：说明和提示
 */
public class PermissionSettingsInfo {

    private String explanation;
    private String prompt;

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
