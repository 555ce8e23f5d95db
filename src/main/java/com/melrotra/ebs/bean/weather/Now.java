package com.melrotra.ebs.bean.weather;

import com.melrotra.ebs.base.BaseBean;

/**
 * The weather now: temperature, felt temperature (fl), humidity (hum), visibility in km (vis),
 * the weather (cond) and the wind. The JSON keys follow the weather service.
 */
public class Now extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String tmp;
    private String fl;
    private String hum;
    private String vis;
    private Cond cond;
    private Wind wind;

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public Cond getCond() {
        return cond;
    }

    public void setCond(Cond cond) {
        this.cond = cond;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /** The weather as an icon code and a text. */
    public static class Cond extends BaseBean {
        private static final long serialVersionUID = 1L;

        private String code;
        private String txt;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /** Wind direction in degrees (deg) and wind force on the Beaufort scale (sc). */
    public static class Wind extends BaseBean {
        private static final long serialVersionUID = 1L;

        private int deg;
        private String sc;

        public int getDeg() {
            return deg;
        }

        public void setDeg(int deg) {
            this.deg = deg;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }
    }
}
