/*
 * Looks up code arrays for an air conditioner by brand id, mode and setting. Each static getter
 * first resets its own field to an empty array and fills it only when the brand is "510406",
 * taking the array from ZhigaoConstants or ZhigaowinSpeed, then returns it. Modes 0 and 1 select
 * the same tables everywhere. The fields hold only the latest result of their getter and are
 * shared by every caller.
 */
package com.obrevia.redremote.data;

import android.util.Log;

import com.obrevia.redremote.data.airData.ZhigaoConstants;
import com.obrevia.redremote.data.airData.ZhigaowinSpeed;

public class RedBranddata {

    /**
     * Each lookup starts from an empty array, so an unmatched brand or type returns no code.
     */
    static int[] temsign = new int[]{};
    static int[] mode = new int[]{};
    static int[] windspeed = new int[]{};
    static int[] winddir = new int[]{};
    static int[] saowind = new int[]{};

    /**
     * Modes 0 and 1 use getrefrigerationtemper and mode 2 uses getreheatingtemper; every other
     * mode ends empty. For example, getredsign("510406", 1, 26) returns
     * getrefrigerationtemper(26). brandid is compared only for modes 0, 1 and 2, so a null brand
     * id throws just for those modes.
     */
    public static int[] getredsign(String brandid, int modetype,int temper) {
        temsign = new int[]{};
        if (modetype == 1 || modetype == 0) {
            if (brandid.equals("510406")) {
                temsign = ZhigaoConstants.getrefrigerationtemper(temper);
            }

        }

        if (modetype == 2&&brandid.equals("510406")) {
            temsign = ZhigaoConstants.getreheatingtemper(temper);
        }
        if (modetype == 3) {

            // For mode 3 the result is empty regardless of brand, so callers send nothing.
            temsign = new int[]{};
        }

        return temsign;
    }

    /**
     * For brand "510406", mode 0 or 1 maps to refrigeration, 2 to heating, 3 to arefaction and 4
     * to auto; any other mode or brand returns an empty array.
     */
    public static int[] getmode(String brandid, int modetype) {
        mode = new int[]{};

        if (modetype == 1 || modetype == 0) {
            if (brandid.equals("510406")) {
                mode = ZhigaoConstants.refrigeration;
            }

        }

        if (modetype == 2&&brandid.equals("510406")) {
            mode = ZhigaoConstants.heating;
        }
        if (modetype == 3&&brandid.equals("510406")) {
            mode = ZhigaoConstants.arefaction;
        }
        if (modetype ==4&&brandid.equals("510406")) {
            mode = ZhigaoConstants.auto;
        }

        return mode;
    }

    public static int[] getwindspeed(String brandid, int modetype,int speedtype) {
        windspeed = new int[]{};
        // Logs the brand and speed at error level on every call.
        Log.e("id==", "id==" + brandid +">>>>>>"+speedtype);
        // Speed type 0 is treated as 1. Mode 4 never matches a branch and returns an empty
        // array.
        if (modetype == 1 || modetype == 0) {
            if (speedtype == 1 || speedtype == 0) {
                if (brandid.equals("510406")) {
                    windspeed = ZhigaowinSpeed.zlfsx;
                }

            }
            if (speedtype == 2&&brandid.equals("510406")) {
                windspeed = ZhigaowinSpeed.zlfsz;
            }
            if (speedtype == 3&&brandid.equals("510406")) {
                windspeed = ZhigaowinSpeed.zlfsd;
            }
        } else if (modetype != 4) {
            if (speedtype == 1 || speedtype == 0) {
                if (brandid.equals("510406")) {
                    windspeed = ZhigaoConstants.winspeedx;
                }

            }

            if (speedtype == 2&&brandid.equals("510406")) {
                windspeed = ZhigaoConstants.winspeedz;
            }
            if (speedtype == 3&&brandid.equals("510406")) {
                windspeed = ZhigaoConstants.winspeedda;
            }
        }
        return windspeed;
    }

    /**
     * Same shape as getwindspeed: modes 0 and 1 take ZhigaowinSpeed arrays and other modes except
     * 4 take windirup, windircenter or windirdown for direction 0 or 1, 2 and 3. Mode 4 or a
     * direction outside 0 to 3 returns empty.
     */
    public static int[] getwinddir(String brandid, int modetype,int dirtype) {
        winddir = new int[]{};

        if (modetype == 1 || modetype == 0) {
            if (dirtype == 1 || dirtype == 0) {
                if (brandid.equals("510406")) {
                    winddir = ZhigaowinSpeed.zlfxs;
                }

            }
            if (dirtype == 2&&brandid.equals("510406")) {
                winddir = ZhigaowinSpeed.zlfxz;
            }
            if (dirtype == 3&&brandid.equals("510406")) {
                winddir = ZhigaowinSpeed.zlfxx;
            }
        } else if (modetype != 4) {
            if (dirtype == 1 || dirtype == 0) {
                if (brandid.equals("510406")) {
                    winddir = ZhigaoConstants.windirup;
                }

            }

            if (dirtype == 2&&brandid.equals("510406")) {
                winddir = ZhigaoConstants.windircenter;
            }
            if (dirtype == 3&&brandid.equals("510406")) {
                winddir = ZhigaoConstants.windirdown;
            }
        }


        return winddir;
    }

    /**
     * Unlike the other getters, 0 and 1 are separate cases here. Value 0 picks zlsfg for modes 0
     * and 1, or stopwindsweeper for other modes except 4. Value 1 picks zlsfk or windsweeper in
     * the same way, and any other dirtype returns empty.
     */
    public static int[] getsaowind(String brandid, int modetype,int dirtype) {
        saowind = new int[]{};

        if (modetype == 1 || modetype == 0) {
            if (dirtype == 0&&brandid.equals("510406")) {
                saowind = ZhigaowinSpeed.zlsfg;
            }

            if (dirtype == 1&&brandid.equals("510406")) {
                saowind = ZhigaowinSpeed.zlsfk;
            }

        } else if( modetype != 4){
            if (dirtype == 0&&brandid.equals("510406")) {
                saowind = ZhigaoConstants.stopwindsweeper;
            }

            if (dirtype == 1&&brandid.equals("510406")) {
                saowind = ZhigaoConstants.windsweeper;
            }
        }
        return saowind;
    }
}
