/*
 * Gson target for an item's snippet; absent title or thumbnails stay null.
 */
package com.mibefen.freetubeplayer.lite.gson;

public class Snippet {
    private String title;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
