/*
 * Exposes fifteen alphabetically ordered country names as an implicitly public static final
 * interface array.
 */
package com.studio.weathersdk.util;

public interface CountryList {


    String countries[] = {
            "Brazil", "China", "France", "Germany", "Indonesia",
            "Korea_South", "Malaysia", "Mexico", "Portugal", "Russia",
            "Spain", "Sweden", "Thailand", "Turkey", "Vietnam"
    };
}
