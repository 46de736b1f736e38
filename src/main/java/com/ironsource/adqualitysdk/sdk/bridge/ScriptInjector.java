/*
 * Fills a script template from a shared static configuration and injects the result into a
 * WebView. A caller sets the configuration through setConfig first. Each instance then calls
 * inject, which builds the script with buildScript and passes it to WebViewUtils.injectScript.
 * buildScript fills placeholders in order: the version, the interface name, the optional source,
 * then the instance's replacement text.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.regex.Matcher;

public final class ScriptInjector {
    private final String replacement;
    /**
     * When true, the source placeholder is filled with the configured source; when false, it is
     * replaced with an empty string.
     */
    private final boolean alternateMode;

    public ScriptInjector(String replacement, boolean alternateMode) {
        this.replacement = replacement;
        this.alternateMode = alternateMode;
    }

    public final void inject(WebView webView) {
        // Any exception from building or injecting is caught and logged with its localized
        // message, so a failure never reaches the caller.
        try {
            WebViewUtils.injectScript(webView, buildScript());
        } catch (Exception exception) {
            AndroidLogger.log(
                    decryptString("", 5623 - KeyEvent.keyCodeFromString("")).intern(),
                    decryptString("", (ViewConfiguration.getTouchSlop() >> 8) + 38791).intern() + exception.getLocalizedMessage());
        }
    }

    /**
     * Shared by every instance; setConfig must run before inject, because buildScript reads this
     * field without a null check.
     */
    private static ScriptConfig config;

    public static void setConfig(ScriptConfig config) {
        ScriptInjector.config = config;
    }

    private String buildScript() {
        String script = config.getTemplate();

        // Matcher.quoteReplacement keeps any dollar sign or backslash in the substituted value
        // literal instead of it being read as a group reference.
        script = script.replaceAll(decryptString("", TextUtils.indexOf("", '0', 0, 0) + 19890).intern(), Matcher.quoteReplacement(getVersionName()));

        script = script.replaceAll(decryptString("", 34157 - ExpandableListView.getPackedPositionType(0L)).intern(), Matcher.quoteReplacement(config.getInterfaceName()));

        if (alternateMode) {
            script = script.replaceAll(decryptString("", 23720 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern(), Matcher.quoteReplacement(config.getSource()));
        } else {
            script = script.replaceAll(decryptString("", 23719 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), "");
        }

        return script.replaceAll(decryptString("", 56928 - TextUtils.lastIndexOf("", '0')).intern(), Matcher.quoteReplacement(replacement));
    }

    private static String getVersionName() {
        return SdkContext.getInstance().getConfig().getVersion();
    }

    private static long xorKey = -2374568078996540247L;

    // Decodes an encoded string using offset as per-index key.
    private static String decryptString(String encoded, int offset) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;

        synchronized (DecodeScratch.lock) {

            DecodeScratch.key = offset;

            char[] decoded = new char[chars.length];
            DecodeScratch.index = 0;

            // Each char is XORed with index times offset and with xorKey, and the cast keeps only
            // the low 16 bits; at index 0 the index term is zero, so only xorKey applies.
            while (DecodeScratch.index < chars.length) {
                int mix = (int) (
                        chars[DecodeScratch.index]
                                ^ (DecodeScratch.index * DecodeScratch.key)
                                ^ xorKey
                );

                decoded[DecodeScratch.index] = (char) mix;

                DecodeScratch.index++;
            }

            return new String(decoded);
        }
    }
}
