/*
 * Gson target for one thumbnail; only its url is read.
 */
package com.mibefen.freetubeplayer.lite.gson;

public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}
