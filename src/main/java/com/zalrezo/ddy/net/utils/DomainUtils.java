package com.zalrezo.ddy.net.utils;

/**
 * Base addresses of the app's servers, each ending in "/". Each can be set through a system
 * property (syvavo.api.url, syvavo.obs.url, syvavo.data.url); without one the release address is
 * used.
 */
public class DomainUtils {

    public static String getApiBaseHttpUrl() {
        return System.getProperty("syvavo.api.url", "https://api.vendor.example/");
    }

    public static String getObsBaseHttpUrl() {
        return System.getProperty("syvavo.obs.url", "https://obs.vendor.example/");
    }

    public static String getDataBaseHttpUrl() {
        return System.getProperty("syvavo.data.url", "https://data.vendor.example/");
    }
}
