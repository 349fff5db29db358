/*
 * Holds one day's weather figures as plain fields with getters and setters: its own nullable id, a
 * dailyId value and 29 readings. The all-args constructor assigns all 31 fields in declaration
 * order. The no-arg constructor leaves id and the strings null and every primitive at zero. Only
 * id, icon, summary and precipType can be null, since every other field is a primitive.
 */
package com.studio.weathersdk.models.weather;

/** Entity mapped to table "DATA_DAY". */
public class DataDay {

    /**
     * Boxed, so a day that has not yet been given an id can be recognized by null.
     */
    private Long id;
    /**
     * Primitive long, so it is 0 until set and can never be null.
     */
    private long dailyId;
    private String icon;
    private String summary;
    /**
     * A long, like sunsetTime, sunriseTime and the min and max time fields further down. These
     * hold whole numbers only, so any fractional value must be converted before it is set.
     */
    private long time;
    private long sunsetTime;
    private long sunriseTime;
    /**
     * ozone, cloudCover, precipProbability, precipAccumulation and uvIndex are floats while the
     * other readings are doubles. They keep about 7 significant digits, so a cloudCover of
     * 0.123456789 is held as roughly 0.12345679. Currently keeps ozone and cloudCover as doubles,
     * so assigning those values here needs an explicit cast.
     */
    private float ozone;
    private double pressure;
    private float cloudCover;
    private double visibility;
    /**
     * One of the four nullable fields. Nothing here fills in a default when it is absent, so
     * callers must handle null.
     */
    private String precipType;
    private float precipProbability;
    private float precipAccumulation;
    private double precipIntensity;
    private double precipIntensityMax;
    private double precipIntensityMaxTime;
    /**
     * temperatureMin and temperatureMax are declared min then max, but the apparent-temperature
     * pair below comes max then min. The constructor follows the same mixed order.
     */
    private double temperatureMin;
    private double temperatureMax;
    private long temperatureMinTime;
    private long temperatureMaxTime;
    /**
     * Declared before apparentTemperatureMin, and its time field likewise comes before
     * apparentTemperatureMinTime.
     */
    private double apparentTemperatureMax;
    private double apparentTemperatureMin;
    private long apparentTemperatureMaxTime;
    private long apparentTemperatureMinTime;
    private double dewPoint;
    private double windSpeed;
    private double humidity;
    private double moonPhase;
    private double windBearing;
    private float uvIndex;

    /**
     * Leaves id, icon, summary and precipType null and all primitives zero, so a setter call is
     * needed for every value that matters.
     */
    public DataDay() {
    }

    /**
     * The argument order is the declaration order, not grouped by type: after
     * precipIntensityMaxTime come temperatureMin and temperatureMax, then apparentTemperatureMax
     * before apparentTemperatureMin. Adjacent doubles swapped by mistake still compile and
     * silently exchange values, so check each argument against this list. The five float
     * parameters need float values, so passing a double there requires a cast.
     */
    public DataDay(Long id, long dailyId, String icon, String summary, long time, long sunsetTime, long sunriseTime, float ozone, double pressure, float cloudCover, double visibility, String precipType, float precipProbability, float precipAccumulation, double precipIntensity, double precipIntensityMax, double precipIntensityMaxTime, double temperatureMin, double temperatureMax, long temperatureMinTime, long temperatureMaxTime, double apparentTemperatureMax, double apparentTemperatureMin, long apparentTemperatureMaxTime, long apparentTemperatureMinTime, double dewPoint, double windSpeed, double humidity, double moonPhase, double windBearing, float uvIndex) {
        this.id = id;
        this.dailyId = dailyId;
        this.icon = icon;
        this.summary = summary;
        this.time = time;
        this.sunsetTime = sunsetTime;
        this.sunriseTime = sunriseTime;
        this.ozone = ozone;
        this.pressure = pressure;
        this.cloudCover = cloudCover;
        this.visibility = visibility;
        this.precipType = precipType;
        this.precipProbability = precipProbability;
        this.precipAccumulation = precipAccumulation;
        this.precipIntensity = precipIntensity;
        this.precipIntensityMax = precipIntensityMax;
        this.precipIntensityMaxTime = precipIntensityMaxTime;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.temperatureMinTime = temperatureMinTime;
        this.temperatureMaxTime = temperatureMaxTime;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
        this.dewPoint = dewPoint;
        this.windSpeed = windSpeed;
        this.humidity = humidity;
        this.moonPhase = moonPhase;
        this.windBearing = windBearing;
        this.uvIndex = uvIndex;
    }

    /**
     * The getters and setters pass values through unchanged, with no range checks. For example,
     * setUvIndex keeps a negative float as given, and setIcon accepts null.
     */
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getDailyId() { return dailyId; }
    public void setDailyId(long dailyId) { this.dailyId = dailyId; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getSunsetTime() { return sunsetTime; }
    public void setSunsetTime(long sunsetTime) { this.sunsetTime = sunsetTime; }
    public long getSunriseTime() { return sunriseTime; }
    public void setSunriseTime(long sunriseTime) { this.sunriseTime = sunriseTime; }
    /**
     * Returns and accepts float, so a double argument such as Currently's ozone must be cast.
     */
    public float getOzone() { return ozone; }
    public void setOzone(float ozone) { this.ozone = ozone; }
    public double getPressure() { return pressure; }
    public void setPressure(double pressure) { this.pressure = pressure; }
    public float getCloudCover() { return cloudCover; }
    public void setCloudCover(float cloudCover) { this.cloudCover = cloudCover; }
    public double getVisibility() { return visibility; }
    public void setVisibility(double visibility) { this.visibility = visibility; }
    public String getPrecipType() { return precipType; }
    public void setPrecipType(String precipType) { this.precipType = precipType; }
    public float getPrecipProbability() { return precipProbability; }
    public void setPrecipProbability(float precipProbability) { this.precipProbability = precipProbability; }
    public float getPrecipAccumulation() { return precipAccumulation; }
    public void setPrecipAccumulation(float precipAccumulation) { this.precipAccumulation = precipAccumulation; }
    public double getPrecipIntensity() { return precipIntensity; }
    public void setPrecipIntensity(double precipIntensity) { this.precipIntensity = precipIntensity; }
    public double getPrecipIntensityMax() { return precipIntensityMax; }
    public void setPrecipIntensityMax(double precipIntensityMax) { this.precipIntensityMax = precipIntensityMax; }
    public double getPrecipIntensityMaxTime() { return precipIntensityMaxTime; }
    public void setPrecipIntensityMaxTime(double precipIntensityMaxTime) { this.precipIntensityMaxTime = precipIntensityMaxTime; }
    public double getTemperatureMin() { return temperatureMin; }
    public void setTemperatureMin(double temperatureMin) { this.temperatureMin = temperatureMin; }
    public double getTemperatureMax() { return temperatureMax; }
    public void setTemperatureMax(double temperatureMax) { this.temperatureMax = temperatureMax; }
    public long getTemperatureMinTime() { return temperatureMinTime; }
    public void setTemperatureMinTime(long temperatureMinTime) { this.temperatureMinTime = temperatureMinTime; }
    public long getTemperatureMaxTime() { return temperatureMaxTime; }
    public void setTemperatureMaxTime(long temperatureMaxTime) { this.temperatureMaxTime = temperatureMaxTime; }
    public double getApparentTemperatureMax() { return apparentTemperatureMax; }
    public void setApparentTemperatureMax(double apparentTemperatureMax) { this.apparentTemperatureMax = apparentTemperatureMax; }
    public double getApparentTemperatureMin() { return apparentTemperatureMin; }
    public void setApparentTemperatureMin(double apparentTemperatureMin) { this.apparentTemperatureMin = apparentTemperatureMin; }
    public long getApparentTemperatureMaxTime() { return apparentTemperatureMaxTime; }
    public void setApparentTemperatureMaxTime(long apparentTemperatureMaxTime) { this.apparentTemperatureMaxTime = apparentTemperatureMaxTime; }
    public long getApparentTemperatureMinTime() { return apparentTemperatureMinTime; }
    public void setApparentTemperatureMinTime(long apparentTemperatureMinTime) { this.apparentTemperatureMinTime = apparentTemperatureMinTime; }
    public double getDewPoint() { return dewPoint; }
    public void setDewPoint(double dewPoint) { this.dewPoint = dewPoint; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public double getHumidity() { return humidity; }
    public void setHumidity(double humidity) { this.humidity = humidity; }
    /**
     * Stored as a plain double with no bounds enforced here.
     */
    public double getMoonPhase() { return moonPhase; }
    public void setMoonPhase(double moonPhase) { this.moonPhase = moonPhase; }
    public double getWindBearing() { return windBearing; }
    public void setWindBearing(double windBearing) { this.windBearing = windBearing; }
    public float getUvIndex() { return uvIndex; }
    public void setUvIndex(float uvIndex) { this.uvIndex = uvIndex; }
}
