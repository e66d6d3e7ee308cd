/*
 * Carries one slider entry: the image address, title and des that ViewPagerAdapter loads and
 * forwards. The id can be set but has no getter here, so it is not read back through this class.
 */
package com.example.gujapp.Models;

public class SliderUtils {
    private String sliderImageUrl;
    private String id;
    private String title;
    private String des;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    public void setId(String id) {
        this.id = id;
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
}
