/*
 * Plain holder for one entry with an img_id, title, descrption and time. Each is exposed through a
 * matching getter and setter with no checks, so any field stays null until it is set.
 */
package com.example.gujapp.Models;

public class model_activity {
    private String img_id;
    private String title;
    private String descrption;
    private String time;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
