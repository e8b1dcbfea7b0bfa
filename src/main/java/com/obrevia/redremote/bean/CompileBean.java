/*
 * Holds one room name, shown as one cell in the room grid.
 */
package com.obrevia.redremote.bean;

/**
 * 编辑遥控器页面的房间名.
 */
public class CompileBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
