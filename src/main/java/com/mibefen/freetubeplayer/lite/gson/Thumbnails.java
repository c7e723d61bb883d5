/*
 * Only the medium size is mapped; Gson ignores other sizes.
 */
package com.mibefen.freetubeplayer.lite.gson;

public class Thumbnails {
    private Thumbnail medium;

    public Thumbnail getMedium() {
        return medium;
    }
}
