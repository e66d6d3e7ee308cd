/*
 * Plain holder for one sub-category item: the sub_cat name plus image, title, des and date
 * strings. Each field has a getter and a setter without validation, so unset fields read as null.
 */
package com.example.gujapp.Models;

public class sub_cat_model {
    private String sub_cat;
    private String image;
    private String title;
    private String des;
    private String date;

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
