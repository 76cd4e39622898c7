// Stand-in for the AWS Android SDK: a service region.
package com.amazonaws.regions;

/**
 * A region, known by its name (for example "us-east-1").
 */
public class Region {
    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(String regionName) {
        return new Region(regionName);
    }

    public String getName() {
        return name;
    }
}
