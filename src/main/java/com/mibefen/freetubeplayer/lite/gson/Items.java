/*
 * Gson fills the three private fields by reflection from an item's id, snippet and statistics
 * members; any member that is absent stays null.
 */
package com.mibefen.freetubeplayer.lite.gson;

/** One video of a videos response. */
public class Items {
    private String id;
    private Snippet snippet;
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public Statistics getStatistics() {
        return statistics;
    }
}
