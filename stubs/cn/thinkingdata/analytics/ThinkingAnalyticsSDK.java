// Stand-in for the ThinkingData analytics SDK (not served on Maven Central): a small working replacement
// with the called members only. It keeps, in order, every event tracked and every user property set, with
// the dynamic super properties, the time and the login id, and logs them; it sends nothing.
package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ThinkingAnalyticsSDK {

    /** One event or user property as it was kept. */
    public static final class Record {
        public final String type;
        public final String name;
        public final JSONObject properties;
        public final String time;
        public final String loginId;

        Record(String type, String name, JSONObject properties, String time, String loginId) {
            this.type = type;
            this.name = name;
            this.properties = properties;
            this.time = time;
            this.loginId = loginId;
        }

        @Override
        public String toString() {
            return type + " " + name + " " + properties + " at " + time + " by " + loginId;
        }
    }

    private final TDConfig config;
    private final List<Record> records = new ArrayList<>();

    ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public String getTimeString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(config.getTimeZone());
        return format.format(date);
    }

    /**
     * Keeps only the dynamic super properties and the given ones, with event keys winning on a
     * clash. The library also adds its preset properties and any static super properties.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(TDAnalytics.dynamicSuperProperties(), merged);
        copy(properties, merged);
        keep("track", eventName, merged);
    }

    public void user_setOnce(JSONObject properties) {
        JSONObject kept = new JSONObject();
        copy(properties, kept);
        keep("user_setOnce", "", kept);
    }

    /** What this instance kept, oldest first. */
    public synchronized List<Record> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }

    private synchronized void keep(String type, String name, JSONObject properties) {
        Record record = new Record(type, name, properties, getTimeString(new Date(TDAnalytics.now())), TDAnalytics.getLoginId());
        records.add(record);
        if (TDAnalytics.isLogEnabled()) {
            Log.i("ThinkingAnalytics", record.toString());
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
