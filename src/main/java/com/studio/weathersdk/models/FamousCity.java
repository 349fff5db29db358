/*
 * greenDAO entity for a predefined city: names for display and search, coordinates and a selected
 * flag, with a no-arg constructor and one that takes every column in declaration order.
 */
package com.studio.weathersdk.models;

/** Entity mapped to table "FAMOUS_CITY". */
public class FamousCity {

    /**
     * Boxed so it may be null; the no-arg constructor leaves it null, with the strings null,
     * coordinates 0.0 and selected false.
     */
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    /**
     * Coordinates are doubles here, unlike GeoPlace, which keeps them as strings.
     */
    private double latitude;
    private double longitude;
    /**
     * Exposed through getSelected and setSelected rather than an is-prefixed getter.
     */
    private boolean selected;

    public FamousCity() {
    }

    public FamousCity(Long id, String address_name, String search_name, String city_name, String country_name, double latitude, double longitude, boolean selected) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selected = selected;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public String getSearch_name() { return search_name; }
    public void setSearch_name(String search_name) { this.search_name = search_name; }
    public String getCity_name() { return city_name; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public String getCountry_name() { return country_name; }
    public void setCountry_name(String country_name) { this.country_name = country_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
