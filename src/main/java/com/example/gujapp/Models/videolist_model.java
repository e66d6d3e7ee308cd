/*
 * Holder for a video list entry's title and date, both readable and writable, plus an album_img_id
 * that this class exposes only through a getter.
 */
package com.example.gujapp.Models;

public class videolist_model {
    private String title;
    private String date;
    private String album_img_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAlbum_img_id() {
        return album_img_id;
    }
}
