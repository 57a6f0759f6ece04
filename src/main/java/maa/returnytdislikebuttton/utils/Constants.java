/*
 * Holds the API base URL, read from api.url once when the class loads, so setting the property
 * later changes nothing.
 */
package maa.returnytdislikebuttton.utils;

public class Constants {
    /**
     * The votes API's base URL; Retrofit needs the trailing slash. The system property api.url
     * points it elsewhere, and a phone has none, so the API itself stands there.
     */
    public static final String APIUrl = System.getProperty("api.url", "https://returnyoutubedislikeapi.com/");
}
