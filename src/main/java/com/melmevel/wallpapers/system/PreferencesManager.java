/*
 * Reads and writes two integers in the app's private preferences file, which is looked up afresh
 * from the given context on every call. The purchased flag is only a field of the single instance,
 * so it starts false in each process.
 */
package com.melmevel.wallpapers.system;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the day offset and the interstitial chance; the purchased flag stays in memory. */
public final class PreferencesManager {

    private static final String PREFERENCES_NAME = "preferences";
    private static final String KEY_WEEKDAY_OFFSET = "selected_weekday_offset";
    private static final String KEY_INTERSTITIAL_AD_CHANCE = "interstitial_ad_chance";

    private static final PreferencesManager INSTANCE = new PreferencesManager();

    private boolean m_isPurchasedUser;

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getSelectedWeekdayOffset(final Context context) {
        // Returns 0 when nothing was saved; the gallery passes this value on as the day offset of
        // its request.
        return getPreferences(context).getInt(KEY_WEEKDAY_OFFSET, 0);
    }

    public void setSelectedWeekdayOffset(final Context context, final int offset) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        getPreferences(context).edit().putInt(KEY_WEEKDAY_OFFSET, offset).apply();
    }

    public int getInterstitialAdChance(final Context context) {
        // Defaults to 0; a negative value makes AdCenter skip interstitials and run the caller's
        // action directly.
        return getPreferences(context).getInt(KEY_INTERSTITIAL_AD_CHANCE, 0);
    }

    public void setInterstitialAdChance(final Context context, final int chance) {
        getPreferences(context).edit().putInt(KEY_INTERSTITIAL_AD_CHANCE, chance).apply();
    }

    public boolean isPurchasedUser() {
        return m_isPurchasedUser;
    }

    public void setIsPurchasedUser(final boolean isPurchasedUser) {
        m_isPurchasedUser = isPurchasedUser;
    }
}
