/*
 * greenDAO entity for a place, holding its coordinates and a full and a short address name.
 */
package com.studio.weathersdk.models;

/** Entity mapped to table "GEO_PLACE". */
public class GeoPlace {

    /**
     * Boxed; null after the no-arg constructor, as are all four strings.
     */
    private Long id;
    /**
     * Latitude and longitude are stored as strings, so callers must parse them before any
     * arithmetic and may meet null or unparsable text.
     */
    private String latitude;
    private String longitude;
    /**
     * The two name forms are kept side by side; nothing here derives one from the other.
     */
    private String full_address_name;
    private String short_address_name;

    public GeoPlace() {
    }

    public GeoPlace(Long id, String latitude, String longitude, String full_address_name, String short_address_name) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.full_address_name = full_address_name;
        this.short_address_name = short_address_name;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getFull_address_name() { return full_address_name; }
    public void setFull_address_name(String full_address_name) { this.full_address_name = full_address_name; }
    public String getShort_address_name() { return short_address_name; }
    public void setShort_address_name(String short_address_name) { this.short_address_name = short_address_name; }
}
