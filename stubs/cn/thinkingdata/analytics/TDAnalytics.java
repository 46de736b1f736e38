// Stand-in for the ThinkingData analytics SDK (not served on Maven Central): a small working replacement
// with the called members only. It keeps, in order, every event tracked and every user property set, with
// the dynamic super properties, the time and the login id, and logs them; it sends nothing.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TDAnalytics {

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public static final Map<String, ThinkingAnalyticsSDK> sInstances = new ConcurrentHashMap<>();

    private static volatile String distinctId;
    private static volatile String loginId;
    private static volatile long timeOffset;
    private static volatile boolean logEnabled;
    private static volatile int autoTrackTypes;
    private static volatile DynamicSuperPropertiesTracker superPropertiesTracker;

    public static void init(TDConfig config) {
        sInstances.put(config.getName(), new ThinkingAnalyticsSDK(config));
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
        }
    }

    /** Sets the clock the events are stamped with to the given time. */
    public static void calibrateTime(long timestamp) {
        timeOffset = timestamp - System.currentTimeMillis();
    }

    public static void login(String accountId) {
        loginId = accountId;
    }

    /** The stand-in shares nothing with third parties. */
    public static void enableThirdPartySharing(int types) {
    }

    public static void setDynamicSuperProperties(DynamicSuperPropertiesTracker tracker) {
        superPropertiesTracker = tracker;
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public static String getDistinctId() {
        return distinctId;
    }

    /**
     * Only stores the types, which getAutoTrackTypes returns. No event is tracked automatically,
     * while the library records the chosen app events itself.
     */
    public static void enableAutoTrack(int types) {
        autoTrackTypes = types;
    }

    public static int getAutoTrackTypes() {
        return autoTrackTypes;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    static String getLoginId() {
        return loginId;
    }

    static long now() {
        return System.currentTimeMillis() + timeOffset;
    }

    static JSONObject dynamicSuperProperties() {
        DynamicSuperPropertiesTracker tracker = superPropertiesTracker;
        return tracker == null ? null : tracker.getDynamicSuperProperties();
    }

    private TDAnalytics() {
    }
}
