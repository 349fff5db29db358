/*
 * Holds one component's long_name string and its list of type strings.
 */
package com.studio.weathersdk.models.search;

import java.util.List;

public class Components {
    public String long_name;
    public List<String> types;
}
