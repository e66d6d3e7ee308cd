/*
 * Plain holder for a list entry made of img, title, des and data strings. Each has a getter and a
 * setter and no other logic, so an unset field reads as null.
 */
package com.example.gujapp.Models;

public class list_model {
    private String img;
    private String title;
    private String des;
    private String data;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
