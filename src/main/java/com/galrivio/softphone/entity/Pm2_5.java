/*
 * Holds one area's air-quality reading: the area name, a current PM2.5 value, a 24-hour value and
 * a quality label, all kept as strings.
 */
package com.galrivio.softphone.entity;

public class Pm2_5 {
    private String Area;
    /**
     * The field shares the class name, which Java allows; its getter and setter are getPm2_5 and
     * setPm2_5.
     */
    private String Pm2_5;
    private String Pm2_5_24h;
    private String Quality;

    public String getArea() {
        return this.Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getPm2_5() {
        return this.Pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.Pm2_5 = pm2_5;
    }

    public String getPm2_5_24h() {
        return this.Pm2_5_24h;
    }

    public void setPm2_5_24h(String pm2_5_24h) {
        this.Pm2_5_24h = pm2_5_24h;
    }

    public String getQuality() {
        return this.Quality;
    }

    public void setQuality(String quality) {
        this.Quality = quality;
    }
}
