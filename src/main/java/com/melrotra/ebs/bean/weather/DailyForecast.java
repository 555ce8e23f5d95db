/*
 * Holds one forecast day as a date string plus three nested groups for the weather, the
 * temperatures and the wind. Every accessor only reads or assigns its field, with no parsing or
 * checks, so a nested group stays null until its setter runs.
 */
package com.melrotra.ebs.bean.weather;

import com.melrotra.ebs.base.BaseBean;

/**
 * One day of the weather forecast. The JSON keys follow the weather service (cond.code_d,
 * tmp.max, wind.dir).
 */
public class DailyForecast extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as received; nothing here parses it or checks its format.
     */
    private String date;
    /**
     * The nested groups are stored by reference, so later changes to a passed object show through
     * this bean.
     */
    private Cond cond;
    private Tmp tmp;
    private Wind wind;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Cond getCond() {
        return cond;
    }

    public void setCond(Cond cond) {
        this.cond = cond;
    }

    public Tmp getTmp() {
        return tmp;
    }

    public void setTmp(Tmp tmp) {
        this.tmp = tmp;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /** Weather of the day (_d) and of the night (_n): an icon code and a text. */
    public static class Cond extends BaseBean {
        private static final long serialVersionUID = 1L;

        /**
         * Each value is a String, so an icon code is matched as text, not as a number.
         */
        private String code_d;
        private String code_n;
        private String txt_d;
        private String txt_n;

        public String getCode_d() {
            return code_d;
        }

        public void setCode_d(String code_d) {
            this.code_d = code_d;
        }

        public String getCode_n() {
            return code_n;
        }

        public void setCode_n(String code_n) {
            this.code_n = code_n;
        }

        public String getTxt_d() {
            return txt_d;
        }

        public void setTxt_d(String txt_d) {
            this.txt_d = txt_d;
        }

        public String getTxt_n() {
            return txt_n;
        }

        public void setTxt_n(String txt_n) {
            this.txt_n = txt_n;
        }
    }

    /** Highest and lowest temperature. */
    public static class Tmp extends BaseBean {
        private static final long serialVersionUID = 1L;

        /**
         * Both temperatures are text; a caller that compares or sums them must parse them first,
         * and either may be null.
         */
        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }
    }

    /** Wind direction as a text. */
    public static class Wind extends BaseBean {
        private static final long serialVersionUID = 1L;

        /**
         * Unlike Now.Wind, this group carries only the direction, with no degrees or force.
         */
        private String dir;

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }
    }
}
