/*
 * Holds one set of current weather readings as plain fields with getters and setters. CurrentlyDao
 * maps each field to a CURRENTLY column. It calls the all-args constructor with the columns in
 * table order, so the constructor's parameter order and the column order must stay aligned. Only
 * id, summary, icon and precipType are reference types and can be null. Every other field is a
 * primitive stored in a NOT NULL column.
 */
package com.studio.weathersdk.models.weather;

/** Entity mapped to table "CURRENTLY". */
public class Currently {

    /**
     * Null until CurrentlyDao's insert writes back the new row id. While null, it is left unbound
     * so SQLite assigns one.
     */
    private Long id;
    private long time;
    private String summary;
    private String icon;
    /**
     * Primitive doubles start at 0.0 after the no-arg constructor, so once stored, an unset
     * reading looks the same as a real zero.
     */
    private double precipIntensity;
    private double precipProbability;
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windBearing;
    private double cloudCover;
    /**
     * The only float here. CurrentlyDao widens it to double when binding and narrows it with
     * getFloat when reading, so 0.1f is stored as 0.10000000149011612 and comes back as 0.1f.
     */
    private float uvIndex;
    private double visibility;
    /**
     * Nullable text, like summary and icon; stored as SQL NULL when absent.
     */
    private String precipType;
    private double ozone;

    /**
     * Leaves id and the strings null and every primitive at zero. CurrentlyDao's in-place
     * readEntity can fill such an instance through the setters.
     */
    public Currently() {
    }

    /**
     * The argument order matches CURRENTLY's column order. Many neighbouring parameters are
     * doubles, so swapping two of them, such as temperature and apparentTemperature, still
     * compiles and silently stores the values in the wrong columns.
     */
    public Currently(Long id, long time, String summary, String icon, double precipIntensity, double precipProbability, double temperature, double apparentTemperature, double dewPoint, double humidity, double pressure, double windSpeed, double windBearing, double cloudCover, float uvIndex, double visibility, String precipType, double ozone) {
        this.id = id;
        this.time = time;
        this.summary = summary;
        this.icon = icon;
        this.precipIntensity = precipIntensity;
        this.precipProbability = precipProbability;
        this.temperature = temperature;
        this.apparentTemperature = apparentTemperature;
        this.dewPoint = dewPoint;
        this.humidity = humidity;
        this.pressure = pressure;
        this.windSpeed = windSpeed;
        this.windBearing = windBearing;
        this.cloudCover = cloudCover;
        this.uvIndex = uvIndex;
        this.visibility = visibility;
        this.precipType = precipType;
        this.ozone = ozone;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getPrecipIntensity() { return precipIntensity; }
    public void setPrecipIntensity(double precipIntensity) { this.precipIntensity = precipIntensity; }
    public double getPrecipProbability() { return precipProbability; }
    public void setPrecipProbability(double precipProbability) { this.precipProbability = precipProbability; }
    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public double getApparentTemperature() { return apparentTemperature; }
    public void setApparentTemperature(double apparentTemperature) { this.apparentTemperature = apparentTemperature; }
    public double getDewPoint() { return dewPoint; }
    public void setDewPoint(double dewPoint) { this.dewPoint = dewPoint; }
    public double getHumidity() { return humidity; }
    public void setHumidity(double humidity) { this.humidity = humidity; }
    public double getPressure() { return pressure; }
    public void setPressure(double pressure) { this.pressure = pressure; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public double getWindBearing() { return windBearing; }
    public void setWindBearing(double windBearing) { this.windBearing = windBearing; }
    public double getCloudCover() { return cloudCover; }
    public void setCloudCover(double cloudCover) { this.cloudCover = cloudCover; }
    public float getUvIndex() { return uvIndex; }
    public void setUvIndex(float uvIndex) { this.uvIndex = uvIndex; }
    public double getVisibility() { return visibility; }
    public void setVisibility(double visibility) { this.visibility = visibility; }
    public String getPrecipType() { return precipType; }
    public void setPrecipType(String precipType) { this.precipType = precipType; }
    public double getOzone() { return ozone; }
    public void setOzone(double ozone) { this.ozone = ozone; }
}
