/*
 * Holds a category name in cat and a second string in cat_a; ads_activity fills only cat.
 */
package com.example.gujapp.Models;

public class catgory_model {
    private String cat;
    private String cat_a;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getCat_a() {
        return cat_a;
    }

    public void setCat_a(String cat_a) {
        this.cat_a = cat_a;
    }
}
