/*
 * Plain holder for one business listing: the business, its category and sub_category, an image, a
 * title, a description, an id and a date. Every field has a setter, but id and date have no
 * getter, so those two can be stored but not read back through this class.
 */
package com.example.gujapp.Models;

public class business_data_model {
    private String id;
    private String bussines;
    private String category;
    private String sub_category;
    private String image;
    private String title;
    private String description;
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public String getBussines() {
        return bussines;
    }

    public void setBussines(String bussines) {
        this.bussines = bussines;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
