/*
 * Extends BaseInfo with a name and a childNode flag, with constructors that do or do not take an
 * id.
 */
package com.vs.happykey.bean;

public class SettingInfo extends BaseInfo {

    private String name;
    /**
     * Boxed, so it is null until set; unboxing it into a boolean then throws.
     */
    private Boolean childNode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SettingInfo() {}

    public SettingInfo(int id) {
        super(id);
    }

    /**
     * There is no super(id) call here, so BaseInfo's no-argument constructor runs.
     */
    public SettingInfo(String name,Boolean childNode){
        this.name = name;
        this.childNode = childNode;
    }

    public SettingInfo(int id, String name,Boolean childNode) {
        super(id);
        this.name = name;
        this.childNode = childNode;
    }

    public Boolean getChildNode() {
        return childNode;
    }

    public void setChildNode(Boolean childNode) {
        this.childNode = childNode;
    }
}
