// Stand-in for the ThinkingData analytics SDK (not served on Maven Central): a small working replacement
// with the called members only. It keeps, in order, every event tracked and every user property set, with
// the dynamic super properties, the time and the login id, and logs them; it sends nothing.
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.TimeZone;

public final class TDConfig {

    public enum ModeEnum { NORMAL, DEBUG, DEBUG_ONLY }

    private final String appId;
    private final String serverUrl;
    private TimeZone timeZone = TimeZone.getDefault();
    private ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Kept but never read here, so all modes act alike. In the library, the debug modes change how
     * data is sent.
     */
    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    /** The name an instance is kept under: its app id. */
    public String getName() {
        return appId;
    }

    TimeZone getTimeZone() {
        return timeZone;
    }
}
