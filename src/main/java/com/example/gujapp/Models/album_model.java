/*
 * Plain holder for one album entry's image id, name and time. album_youtube fills only the image
 * id, from each item's "img" value.
 */
package com.example.gujapp.Models;

public class album_model {
    private String album_img_id;
    private String name;
    private String time;

    public String getAlbum_img_id() {
        return album_img_id;
    }

    public void setAlbum_img_id(String album_img_id) {
        this.album_img_id = album_img_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
