/*
 * Offers regex search helpers, a numeric version comparison, and length and format checks.
 * findAll, findAllInArray, findFirst and findFirstInArray all run through matchGroups, which
 * collects whole matches or capture groups and can stop at the first one. Pattern text, delimiters
 * and separators used inside are produced at run time by decode. decode works on two-char blocks
 * under BlockState.lock, using the four key fields as round keys.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class StringUtils {

    /**
     * Round keys for decode: key2 and key3 mix into the second char of each block, key0 and key1
     * into the first.
     */
    private static char key0 = '\ueca4';
    private static char key1 = '\ud956';
    private static char key2 = '\uc337';
    private static char key3 = '\u36a0';

    /**
     * Both strings are cleaned by removing what a decoded pattern matches, then split by a decoded
     * separator. Equal leading segments are skipped, and the first differing pair is compared as
     * integers, so segments 10 and 9 give 1 rather than string order. If one list runs out first,
     * the longer list is greater: segments 1,2 versus 1,2,1 give signum(2 - 3) = -1. A non-numeric
     * differing segment makes Integer.valueOf throw NumberFormatException.
     */
    public static int compareVersions(String v1, String v2) {
        String[] vals1 = v1.replaceAll(decode("", 7 - KeyEvent.keyCodeFromString("")).intern(), "")
                .split(decode("", TextUtils.lastIndexOf("", '0', 0) + 3).intern());
        String[] vals2 = v2.replaceAll(decode("", (ViewConfiguration.getTouchSlop() >> 8) + 7).intern(), "")
                .split(decode("", 2 - KeyEvent.getDeadChar(0, 0)).intern());
        int i = 0;
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        if (i < vals1.length && i < vals2.length) {
            return Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        }
        return Integer.signum(vals1.length - vals2.length);
    }

    public static List<String> findAll(String input, String pattern) {
        return matchGroups(input, pattern, false);
    }

    /**
     * Concatenates the results of every pattern in array order; duplicates across patterns are
     * kept.
     */
    public static List<String> findAllInArray(String input, JSONArray patterns) {
        List<String> bucket = new ArrayList<>();
        int j = 0;
        while (j < patterns.length()) {
            String pattern = patterns.optString(j);
            bucket.addAll(matchGroups(input, pattern, false));
            j++;
        }
        return bucket;
    }

    /**
     * The first pattern that yields a non-null result wins. A pattern whose first capture group
     * did not take part in the match returns null, and the search moves on to the next pattern.
     */
    public static String findFirstInArray(String input, JSONArray patterns, boolean simple) {
        for (int k = 0; k < patterns.length(); k++) {
            String result = findFirst(input, patterns.optString(k), simple);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Finds the first match (or the first capture group) of ptn in input.
     *
     * @param input  Input to match in.
     * @param ptn    Pattern to match.
     * @param simple If {@code true} - ptn is first passed through {@link #addDelimiters(String)}
     * @return The match, or null if none found
     */
    public static String findFirst(String input, String ptn, boolean simple) {
        String pattern = ptn;

        if (simple) {
            pattern = addDelimiters(ptn);
        }
        List<String> match = matchGroups(input, pattern, true);
        // The first entry may itself be null when the first group did not take part in the match.
        if (match.size() > 0) {
            return match.get(0);
        }

        return null;
    }

    /**
     * With no groups, each match adds group(), the whole match; with groups, it adds groups 1..n
     * but never group 0. For example, (a)(b) against abab gives a, b, a, b, or only a when
     * doesBreak is set. Pattern.compile throws PatternSyntaxException for an invalid pattern, and
     * nothing here catches it.
     */
    private static List<String> matchGroups(String input, String ptn, boolean doesBreak) {
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile(ptn).matcher(input);
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                result.add(matcher.group());
                if (doesBreak) {
                    return result;
                }
                continue;
            }
            for (int i = 1; i <= matcher.groupCount(); i++) {
                result.add(matcher.group(i));
                if (doesBreak) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Only the suffix length is used and the end is not compared, so removeSuffix("hello", "xy")
     * returns "hel". A suffix longer than url makes substring throw.
     */
    public static String removeSuffix(String url, String suffix) {
        return url.substring(0, url.length() - suffix.length());
    }

    /**
     * Null or empty text gives false; otherwise String.matches requires the whole text to fit the
     * decoded pattern.
     */
    public static boolean matchesExpectedFormat(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        return text.matches(decode("",
                15 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern());
    }

    /**
     * Null and empty values are rejected; with maxLength 3, abc passes and abcd fails.
     */
    public static boolean isWithinLength(String value, int maxLength) {
        if (value != null && value.length() > 0) {
            return value.length() <= maxLength;
        }

        return false;
    }

    /**
     * Null or empty input is returned unchanged. Each decoded delimiter is added only when the
     * pattern does not already start or end with the decoded text checked.
     */
    private static String addDelimiters(String regex) {
        if (!TextUtils.isEmpty(regex)) {
            if (!regex.startsWith(decode("", -TextUtils.indexOf("", '0')).intern())) {
                regex = decode("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8).intern() + regex;
            }
            if (!regex.endsWith(decode("", TextUtils.indexOf("", "", 0, 0) + 1).intern())) {
                regex = regex + decode("", TextUtils.getTrimmedLength("") + 7).intern();
            }
        }
        return regex;
    }

    // Decrypts an obfuscated string in two-char blocks over 16 rounds and keeps the first length chars.
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // BlockState.index is a static counter shared across calls, so the loop must hold
        // BlockState.lock. Each block runs 16 rounds in which sum starts at 58224 and drops by
        // 40503 per round. The second char is updated from the first using key2 and key3, then the
        // first is updated from the new second using key0 and key1, all cut to 16-bit chars.
        // encoded must be non-null and of even length, because each step reads index + 1.
        synchronized (BlockState.lock) {
            char[] output = new char[chars.length];
            BlockState.index = 0;
            char[] block = new char[2];
            while (BlockState.index < chars.length) {
                block[0] = chars[BlockState.index];
                block[1] = chars[BlockState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - ((left + sum) ^ ((left << 4) + key2) ^ ((left >>> 5) + key3)));
                    block[1] = newRight;
                    int mixed = (newRight + sum) ^ ((newRight << 4) + key0);
                    block[0] = (char) (left - (((newRight >>> 5) + key1) ^ mixed));
                    sum -= 40503;
                }
                output[BlockState.index] = block[0];
                output[BlockState.index + 1] = block[1];
                BlockState.index += 2;
            }
            // Every decoded char is produced, but only the first length are kept, so length must
            // not exceed the input length.
            result = new String(output, 0, length);
        }
        return result;
    }
}
