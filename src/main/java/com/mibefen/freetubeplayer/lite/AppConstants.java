/*
 * Fields are static and not final so Screen.serve can reassign the two URLs before MainActivity
 * starts.
 */
package com.mibefen.freetubeplayer.lite;

/** The video data API's endpoints and key; a run may point the URLs at another server. */
public class AppConstants {
    public static String SEARCH_URL = "https://www.googleapis.com/youtube/v3/search";
    public static String VIDEOS_URL = "https://www.googleapis.com/youtube/v3/videos";
    public static String API_KEY = "YOUR_API_KEY";
}
