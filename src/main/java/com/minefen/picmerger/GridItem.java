/*
 * Plain data holder for one grid entry: a title that GridAdapter renders as HTML, a thumbnail URL
 * and a link, any of which may be null.
 */
package com.minefen.picmerger;

public class GridItem {
    private String title;
    private String thumbnailUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
