package com.obrevia.redremote.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 已添加的遥控器. type: "1" 空调, "2" 电视, "3" 风扇.
 */
@Entity
public class RemoteDB implements Serializable, Comparable<RemoteDB> {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String type;
    private String brand;
    private int shortcut;
    private int stick;
    private int shake;
    private String factype;
    private String brandid;

    @Generated(hash = 1626486716)
    public RemoteDB(Long id, String name, String type, String brand, int shortcut,
            int stick, int shake, String factype, String brandid) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.brand = brand;
        this.shortcut = shortcut;
        this.stick = stick;
        this.shake = shake;
        this.factype = factype;
        this.brandid = brandid;
    }

    @Generated(hash = 1338420917)
    public RemoteDB() {
    }

    // 置顶(stick == 1)的排在前面
    @Override
    public int compareTo(RemoteDB o) {
        if (stick == 1 && o.stick != 1) {
            return -1;
        }
        if (stick != 1 && o.stick == 1) {
            return 1;
        }
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getShortcut() {
        return this.shortcut;
    }

    public void setShortcut(int shortcut) {
        this.shortcut = shortcut;
    }

    public int getStick() {
        return this.stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public int getShake() {
        return this.shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public String getFactype() {
        return this.factype;
    }

    public void setFactype(String factype) {
        this.factype = factype;
    }

    public String getBrandid() {
        return this.brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
