// Stand-in for the game-SDK framework's location result.
package com.bytedance.ttgame.module.loccom.api;

public class LocationInfo {
    /** ISO 3166 country code, upper case; empty when unknown. */
    public String countryCode;

    @Override
    public String toString() {
        return "LocationInfo{countryCode=" + countryCode + "}";
    }
}
