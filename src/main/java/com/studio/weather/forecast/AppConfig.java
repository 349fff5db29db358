/*
 * Build-time feature switches held as static final booleans; javac inlines such constants, so
 * changing one means recompiling every class that reads it.
 */
package com.studio.weather.forecast;

public class AppConfig {
    public static final boolean ADS_ENABLED = true;
    public static final boolean TEST_ADS_ENABLED = false;
    public static final boolean SKIP_SPLASH_TIMER = false;
    public static final boolean isStudioBuild = true;
    public static final boolean isPro = false;
}
