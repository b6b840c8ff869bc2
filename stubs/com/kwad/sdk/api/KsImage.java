/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

public class KsImage {
    private final String url;
    private final int width;
    private final int height;

    public KsImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isValid() { return url != null && !url.isEmpty(); }
}
