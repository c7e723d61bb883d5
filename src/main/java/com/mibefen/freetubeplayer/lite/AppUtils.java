/*
 * Shared helpers: a connectivity check, asynchronous GETs through one OkHttp client, Gson decoding
 * of the items array of a videos response, and short text for large counts.
 */
package com.mibefen.freetubeplayer.lite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mibefen.freetubeplayer.lite.gson.Items;

import java.util.List;
import java.util.Locale;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUtils {
    /**
     * One client serves every fetch, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which gives false rather than a crash.
        return network != null && network.isConnected();
    }

    /** Gets the URL on the client's own thread and hands the outcome to the callback. */
    public static void fetch(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** The items of a videos response. */
    public static List<Items> parseItems(String body) {
        // Throws if the body is not a JSON object; a missing items member gives a null element,
        // and Gson returns null for that, so callers may get null.
        return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("items"),
                new TypeToken<List<Items>>() {
                }.getType());
    }

    /** A count in short form: 950 stays, 1234 is "1.2K", 1234567 is "1.2M". */
    public static String formatCount(long count) {
        String units = "KMBT";
        double value = count;
        int unit = -1;
        // Example: 1234567 is divided twice, to 1.234567 with unit 1, giving "1.2M"; the unit
        // bound stops at T, so 5e15 gives "5000.0T"; negatives never enter the loop and print as
        // plain digits.
        while (value >= 1000 && unit < units.length() - 1) {
            value /= 1000;
            unit++;
        }
        // Locale.US keeps a dot as the decimal sign whatever the device language; %.1f rounds half
        // up, so 1250 gives "1.3K".
        return unit < 0 ? String.valueOf(count)
                : String.format(Locale.US, "%.1f%c", value, units.charAt(unit));
    }
}
