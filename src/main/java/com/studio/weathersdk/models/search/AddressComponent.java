/*
 * Search result holding a formatted address, its named components and a location, plus helpers
 * that build the nested location and component objects by hand.
 */
package com.studio.weathersdk.models.search;

import com.studio.weathersdk.models.search.Components;

import java.util.ArrayList;

public class AddressComponent {
    public String formatted_address;
    public ArrayList<Components> address_components;
    public Geometry geometry;

    public static class Geometry {
        public LatLng location;
    }

    public static class LatLng {
        public double lat;
        public double lng;
    }

    public void insertLocation(double lat, double lng) {
        // Replaces any existing geometry with new objects instead of updating the old ones.
        geometry = new Geometry();
        geometry.location = new LatLng();
        geometry.location.lat = lat;
        geometry.location.lng = lng;
    }

    public void insertComponents(String name) {
        Components components = new Components();
        components.long_name = name;
        // The list is created on the first insert, so an object that never received components
        // keeps it null.
        if (address_components == null) address_components = new ArrayList<>();
        address_components.add(components);
    }
}
