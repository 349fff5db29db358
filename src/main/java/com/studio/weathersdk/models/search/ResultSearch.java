/*
 * Wraps a list of AddressComponent entries in the results field.
 */
package com.studio.weathersdk.models.search;

import java.util.ArrayList;

public class ResultSearch {
    public ArrayList<AddressComponent> results;
}
