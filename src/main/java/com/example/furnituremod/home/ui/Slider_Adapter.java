/*
 * Gives the slider one page for each entry of addons. onCreateViewHolder inflates item_slider and
 * keeps its img_slider view in a ViewHoder, onBindViewHolder fills that view from the entry at the
 * page's position, and getCount follows the list's size.
 */
package com.example.furnituremod.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.furnituremod.R;
import com.example.furnituremod.network.Addons;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Home's slider: one page for each item, showing its bundled picture.
 */
public class Slider_Adapter extends SliderViewAdapter<Slider_Adapter.ViewHoder> {
    protected Context context;
    /**
     * The constructor keeps a reference to the caller's list, not a copy, so changes the caller
     * makes later show up in getCount and in the next bind; the subclass reads it too.
     */
    protected ArrayList<Addons> addons;

    public Slider_Adapter(Context context, ArrayList<Addons> addons) {
        this.context = context;
        this.addons = addons;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        // The value of getSlider_image is passed to setImageResource, so it must be a resource id;
        // Slider_dl_Adapter replaces this step with loading a URL.
        holder.img_slider.setImageResource(addons.get(position).getSlider_image());
    }

    @Override
    public int getCount() {
        return addons.size();
    }

    public static class ViewHoder extends SliderViewAdapter.ViewHolder {
        /**
         * Protected so that the subclass's bind can reach the same view.
         */
        protected ImageView img_slider;

        public ViewHoder(View itemView) {
            super(itemView);
            img_slider = itemView.findViewById(R.id.img_slider);
        }
    }
}
