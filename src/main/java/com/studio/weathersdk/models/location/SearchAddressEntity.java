/*
 * greenDAO entity for one address returned by a search, carrying its name, country and double
 * coordinates, plus a numeric searchAddressId.
 */
package com.studio.weathersdk.models.location;

/** Entity mapped to table "SEARCH_ADDRESS_ENTITY". */
public class SearchAddressEntity {

    /**
     * Boxed and null after the no-arg constructor, unlike searchAddressId.
     */
    private Long id;
    /**
     * Primitive long, so it cannot be null and reads 0 until set.
     */
    private long searchAddressId;
    private String address_name;
    private String country_name;
    /**
     * Doubles default to 0.0, so an unset entity sits at latitude and longitude zero rather than
     * failing.
     */
    private double latitude;
    private double longitude;

    public SearchAddressEntity() {
    }

    public SearchAddressEntity(Long id, long searchAddressId, String address_name, String country_name, double latitude, double longitude) {
        this.id = id;
        this.searchAddressId = searchAddressId;
        this.address_name = address_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getSearchAddressId() { return searchAddressId; }
    public void setSearchAddressId(long searchAddressId) { this.searchAddressId = searchAddressId; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public String getCountry_name() { return country_name; }
    public void setCountry_name(String country_name) { this.country_name = country_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
