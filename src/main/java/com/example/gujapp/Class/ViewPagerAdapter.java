/*
 * Feeds a ViewPager with one slider_item page per SliderUtils entry. instantiateItem inflates the
 * page, loads its image through Picasso, adds it to the container and returns the view itself as
 * the page key. That is why isViewFromObject compares by identity and destroyItem casts the key
 * back to a View to remove it. Tapping a page opens slide_show_activity with that entry's title,
 * des and image address.
 */
package com.example.gujapp.Class;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.gujapp.Models.SliderUtils;
import com.example.gujapp.R;
import com.example.gujapp.slide_show_activity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<SliderUtils> sliderImg;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the page; attaching here as well
        // would make that call fail, since the view would already have a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.slider_image);
        final SliderUtils utils = sliderImg.get(position);
        // The loading drawable shows while the image downloads, and sp_logo replaces it if the
        // load fails.
        Picasso.with(context).load(utils.getSliderImageUrl()).placeholder(R.drawable.loading).error(R.drawable.sp_logo).into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, slide_show_activity.class);
                intent.putExtra("title", utils.getTitle());
                intent.putExtra("des", utils.getDes());
                intent.putExtra("img", utils.getSliderImageUrl());
                context.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
