/*
 * Plain holder for one entry's title, description and time. Each is a string read and written
 * through a plain getter and setter.
 */
package com.example.gujapp.Models;

public class org_model {
    private String title;
    private String description;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
