/*
 * viewCount stays the string as sent; absent, it is null.
 */
package com.mibefen.freetubeplayer.lite.gson;

public class Statistics {
    private String viewCount;

    public String getViewCount() {
        return viewCount;
    }
}
