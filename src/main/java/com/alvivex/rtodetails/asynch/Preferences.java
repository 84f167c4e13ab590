/*
 * Reads and writes a handful of string settings in the private "userinfo" SharedPreferences file,
 * one getter and setter pair per key. Each call fetches the file handle again from the stored
 * Context, so mSharedPreferences only holds whatever the last call fetched and no call depends on
 * another having run first. Setters use apply(), which updates the in-memory values at once and
 * writes to disk in the background, so a getter called right after a setter already sees the new
 * value.
 */
package com.alvivex.rtodetails.asynch;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /**
     * Name of the SharedPreferences file; the other constants are keys inside it.
     */
    public static final String userinfo = "userinfo";

    public static final String isActive = "isActive";
    public static final String autostart = "autostart";
    public static final String banner = "banner";
    public static final String full = "full";
    public static final String mobiles = "mobiles";
    public static final String cityId = "cityid";

    private Context mContext;
    /**
     * Reassigned by every accessor and not read between calls.
     */
    private SharedPreferences mSharedPreferences;

    public Preferences(Context context) {
        mContext = context;
    }

    public void setAutoStart(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(autostart, s);
        e.apply();
    }

    public String getAutoStart() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        // Getters fall back to "0" when the key was never written, so an unset flag reads the same
        // as one stored as "0".
        return mSharedPreferences.getString(autostart, "0");
    }

    public void setIsActive(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(isActive, s);
        e.apply();
    }

    public String getIsActive() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(isActive, "0");
    }

    public void setBanners(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(banner, s);
        e.apply();
    }

    public String getBanners() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(banner, "0");
    }

    public void setFull(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(full, s);
        e.apply();
    }

    public String getFull() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(full, "0");
    }

    public void setMobiles(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(mobiles, s);
        e.apply();
    }

    public String getMobiles() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(mobiles, "0");
    }

    public void setCityId(String s) {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(cityId, s);
        e.apply();
    }
    public String getCityId() {
        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        // Unlike the other getters, the fallback here is "132" rather than "0".
        return mSharedPreferences.getString(cityId, "132");
    }
}
