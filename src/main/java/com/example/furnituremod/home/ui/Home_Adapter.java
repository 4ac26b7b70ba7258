/*
 * Binds a list of Addons to item_home rows showing a title, a second text, a download count, a
 * rating and an image loaded with Glide. Tapping a row stores that addon in
 * Map_Activity.selected_addon and opens Download_Activity, behind an interstitial when
 * MainActivity.on_inter equals "on". The adapter keeps the list object it was given, so clearing
 * that list changes what getItemCount reports.
 */
package com.example.furnituremod.home.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.furnituremod.R;
import com.example.furnituremod.ads.load.AdCloseListener;
import com.example.furnituremod.ads.load.AdsHelp;
import com.example.furnituremod.home.activity.Download_Activity;
import com.example.furnituremod.home.activity.Map_Activity;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.Addons;

import java.util.List;

public class Home_Adapter extends RecyclerView.Adapter<Home_Adapter.ViewHoder>{
    /**
     * The caller's list itself, not a copy; it must be non-null for getItemCount.
     */
    private List<Addons> addons;
    public  Home_Adapter(List<Addons> addons){
        this.addons = addons;
    }
    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home,parent,false);

        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, final int position) {
        holder.title_home.setText(addons.get(position).getTitle());
        holder.tuyn_home.setText(addons.get(position).getTitle_download());
        holder.data_top_dl.setText(String.valueOf(addons.get(position).getData_dl()));
        // One decimal place in the default locale, e.g. 4.56 becomes "4.6", and the separator may
        // be a comma in some locales.
        holder.data_rate_home.setText(String.format("%.1f",addons.get(position).getData_rate()));

        // Glide is tied to the image view's context, so the load follows that screen's lifecycle.
        Glide.with(holder.img_home.getContext()).load(addons.get(position).getUrls()).into(holder.img_home);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the tap selects the addon that
                // was at that index when the row was bound.
                Map_Activity.selected_addon = addons.get(position);

                Click_item(holder.itemView.getContext());
            }
        });
    }

    public void Click_item(Context context) {
        String on = MainActivity.on_inter;
        Intent intent = new Intent(context, Download_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Only the exact string "on" shows the interstitial; null or any other value starts
        // Download_Activity at once.
        if (on !=null){
            if (on.equals("on")){
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // The screen change waits until the interstitial reports it closed.
                        context.startActivity(intent);
                    }
                });
            }else {
                context.startActivity(intent);
            }
        }else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }

    public class ViewHoder extends  RecyclerView.ViewHolder{
        private ImageView img_home;
        private TextView title_home,tuyn_home,data_top_dl,data_rate_home;
        private LinearLayout linearLayout;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            img_home  = itemView.findViewById(R.id.img_item_home);
            title_home = itemView.findViewById(R.id.title_item_home);
            tuyn_home = itemView.findViewById(R.id.tyun_item_home);
            data_rate_home = itemView.findViewById(R.id.data_rate_home);
            linearLayout = itemView.findViewById(R.id.click_item_map);
            data_top_dl = itemView.findViewById(R.id.data_top_dl);

        }
    }
}
