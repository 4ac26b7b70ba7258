/*
 * A plain holder for eight strings that Gson fills from each element of the list Apiads returns.
 * The public fields and the getters expose the same values.
 */
package com.example.furnituremod.ads.id;

public class Adsapi {
    /**
     * Under Gson's default mapping these field names are the JSON keys. Renaming a field makes
     * that value come back null.
     */
    public String idapp_admob ,inter_admob, native_admob,
                    banner_admob   , inter_fan, native_fan, banner_fan, on_inter;

    /**
     * Arguments are stored in the order they are declared. Gson does not need this constructor to
     * fill the fields.
     */
    public Adsapi(String idapp_admob , String inter_admob,String native_admob,
                  String banner_admob, String inter_fan, String native_fan,
                  String banner_fan, String on_inter) {
        this.idapp_admob = idapp_admob;

        this.inter_admob = inter_admob;
        this.native_admob = native_admob;
        this.banner_admob = banner_admob;

        this.inter_fan = inter_fan;
        this.native_fan = native_fan;
        this.banner_fan = banner_fan;

        this.on_inter = on_inter;
    }

    public String getIdapp_admob() {
        return idapp_admob;
    }

    public String getInter_admob() {
        return inter_admob;
    }

    public String getNative_admob() {
        return native_admob;
    }

    public String getBanner_admob() {
        return banner_admob;
    }

    public String getInter_fan() {
        return inter_fan;
    }

    public String getNative_fan() {
        return native_fan;
    }

    public String getBanner_fan() {
        return banner_fan;
    }

    public String getOn_inter() {
        return on_inter;
    }
}
