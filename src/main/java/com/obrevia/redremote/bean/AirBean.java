/*
 * Plain holder of six int air-conditioner settings, all set in the constructor and read through
 * getters. Every field except menergy has a setter, so energy keeps its constructor value.
 * toString prints all six fields.
 */
package com.obrevia.redremote.bean;

/**
 * Air-conditioner state that AirControlDetailActivity.SendMsg encodes for brand "510400".
 */
public class AirBean {
    private int mPower;      //开关
    private int mTmp;        //温度
    private int mMode;       //模式
    private int menergy;     //节电换气
    private int mWindDir;    //风向
    private int mWindCount;  //风速

    /**
     * Arguments follow field order: power, temperature, mode, energy, wind direction, wind speed.
     */
    public AirBean(int mPower, int mTmp, int mMode, int menergy, int mWindDir, int mWindCount) {
        this.mPower = mPower;
        this.mTmp = mTmp;
        this.mMode = mMode;
        this.menergy = menergy;
        this.mWindDir = mWindDir;
        this.mWindCount = mWindCount;
    }

    public int getmPower() {
        return mPower;
    }

    public void setmPower(int mPower) {
        this.mPower = mPower;
    }

    public int getmTmp() {
        return mTmp;
    }

    public void setmTmp(int mTmp) {
        this.mTmp = mTmp;
    }

    public int getmMode() {
        return mMode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmenergy() {
        return menergy;
    }

    public int getmWindDir() {
        return mWindDir;
    }

    public void setmWindDir(int mWindDir) {
        this.mWindDir = mWindDir;
    }

    public int getmWindCount() {
        return mWindCount;
    }

    public void setmWindCount(int mWindCount) {
        this.mWindCount = mWindCount;
    }

    /**
     * Lists every field, menergy included, in declaration order.
     */
    @Override
    public String toString() {
        return "AirBean{mPower=" + mPower + ", mTmp=" + mTmp + ", mMode=" + mMode + ", menergy="
                + menergy + ", mWindDir=" + mWindDir + ", mWindCount=" + mWindCount + "}";
    }
}
