package com.example.furnituremod.home.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.example.furnituremod.network.Addons;

import java.util.ArrayList;

/**
 * The details slider: one page for each item, loading its picture URL.
 */
public class Slider_dl_Adapter extends Slider_Adapter {

    public Slider_dl_Adapter(Context context, ArrayList<Addons> addons) {
        super(context, addons);
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        Glide.with(holder.img_slider.getContext()).load(addons.get(position).getUrls_slider()).into(holder.img_slider);
    }
}
