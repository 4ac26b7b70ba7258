/*
 * Holds one addon record whose fields Gson fills from JSON through the Retrofit call in
 * ApiInterfare, with nested inner classes mirroring nested JSON objects. Its getters read those
 * fields and substitute placeholder values ("Addons", "", 5 or 10000) when a value is missing,
 * empty or zero. The downloads and images lists must be non-null before their getters run. Two
 * constructors serve a slider, one taking a URL and one an image resource number.
 */
package com.example.furnituremod.network;

import java.util.ArrayList;

public class Addons {

    /**
     * Set only by the String constructor; an instance built with the int constructor leaves it
     * null.
     */
    public String Urls_slider;
    /**
     * Set only by the int constructor; stays 0 otherwise.
     */
    private int slider_image;

    public Addons(String urls_slider) {
        Urls_slider = urls_slider;
    }

    public String getUrls_slider() {
        return Urls_slider;
    }

    public String title;
    public String text;



    /**
     * Gson matches these field names to the JSON keys of the nested "mcversion" object.
     */
    class Mcversion
    {
        public String required;
        public  String tested;
    }

    public Mcversion mcversion;


    /**
     * Only the url of these entries is read by the getUrls methods.
     */
    class Images
    {
        public  String _id ;
        public  String thumbnailUrl;
        public  String url ;
        public String originUrl ;
        public int width ;
        public int  height;
    }

    public ArrayList<Images> images;

    /**
     * Every getter that reads this list looks only at its first entry.
     */
    class  Downloads
    {
        public  String _id;
        public String  title ;
        public String  url ;
        public long length;
        public String md5;
        public String  originUrl;
    }
    public ArrayList<Downloads> downloads;

    /**
     * Read by getData_rate and getData_dl, which null-check each level before use.
     */
    class Stat
    {
        class Rate
        {
            public float avg;
            public  int count;
        }
        public  Rate rate;


        class Review
        {
            public  int count;


        }
        public  Review review;

        class Download{
            public  long count;
            public int ym202007;
            public int ym202008;
        }

        public Download download;


    }

    public Stat stat;

    public  Addons(int slider_image)
    {
        this.slider_image = slider_image;

    }

    public int getSlider_image() {
        return slider_image;
    }



    /**
     * A null or empty title falls back to "Addons"; getText follows the same rule.
     */
    public String getTitle() {
        if (title !=null && !title.isEmpty()) {
            return title;
        }
        return "Addons";
    }

    public String getText() {
        if (text !=null && !text.isEmpty()) {
            return text;
        }
        return "Addons";
    }

    /**
     * Same result as getTitle_dl: the first download's title, or "Addons" when the list is empty
     * or that title is null.
     */
    public String getTitle_download() {
        if (downloads.size()>0) {
            if(downloads.get(0).title != null) {
                return downloads.get(0).title;
            }else {
                return  "Addons";
            }
        }else {
            return  "Addons";
        }
    }

    /**
     * Returns 5 when stat or rate is absent or avg is exactly 0, so an avg of 0.0 reads as 5.
     */
    public float getData_rate() {
        if (stat != null&& stat.rate != null&& stat.rate.avg !=0) {
            return stat.rate.avg;
        }
        return 5;
    }

    /**
     * Gives "" both for an empty list and for a null first url.
     */
    public String getUrls() {
        if(images.size()>0) {
            if (images.get(0).url !=null ) {
                return images.get(0).url;
            }
        }else{
            return  "";
        }
        return "";
    }

    /**
     * With two or more images, index 1 is returned only when the first url is non-null; with one
     * image the first url is returned, and with none "".
     */
    public String getUrls1() {
        if(images.size()>1) {
            if (images.get(0).url !=null ) {
                return images.get(1).url;
            }else{
                return images.get(0).url;
            }
        }else{
            return images.isEmpty() ? "" : images.get(0).url;

        }

    }

    /**
     * Same pattern as getUrls1 for index 2, needing at least three images.
     */
    public String getUrls2() {
        if(images.size()>2) {
            if (images.get(0).url !=null ) {
                return images.get(2).url;
            }else{
                return images.get(0).url;
            }
        }else{
            return images.isEmpty() ? "" : images.get(0).url;
        }

    }

    /**
     * Same pattern for index 3, needing at least four images.
     */
    public String getUrls3() {
        if(images.size()>3) {
            if (images.get(0).url !=null ) {
                return images.get(3).url;
            }else{
                return images.get(0).url;
            }
        }else {
            return  images.isEmpty() ? "" : images.get(0).url;
        }

    }

    public String getTitle_dl() {
        if (downloads.size()>0) {
            if(downloads.get(0).title != null) {
                return downloads.get(0).title;
            }else {
                return  "Addons";
            }
        }else {
            return  "Addons";
        }
    }
    /**
     * A length of 0 or an empty list both yield 10000.
     */
    public long getSize_dl() {
        if (downloads.size()>0) {
            if(downloads.get(0).length != 0) {
                return downloads.get(0).length;
            }else {
                return  10000;
            }
        }else {
            return  10000;
        }
    }

    /**
     * Falls back to the text "Addons", not a URL, when no url is present.
     */
    public String getUrls_download() {
        if (downloads.size()>0) {
            if(downloads.get(0).url != null) {
                return downloads.get(0).url;
            }else {
                return  "Addons";
            }
        }else {
            return  "Addons";
        }
    }

    /**
     * Returns 10000 when stat or download is absent or the count is 0.
     */
    public long getData_dl() {
        if (stat != null&& stat.download != null&& stat.download.count !=0) {
            return stat.download.count;
        }

        return 10000;
    }


}
