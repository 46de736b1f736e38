package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommandBridge extends BaseBridge implements CommandInvoker {
    private static int cursor;
    private static int cursorAlt = 1;
    private static long seedLong;
    private static int seedInt;
    private static char mask = 64182;
    private static char[] tableChars = {};

    private final List<String> pageNames = new ArrayList();
    private final List<String> linkNames = new ArrayList();
    private final List<String> eventNames = new ArrayList();
    private final List<String> tagNames = new ArrayList();
    private final List<String> itemNames = new ArrayList();

    private FrameState primaryFrame;
    private FrameState secondaryFrame;
    private JSONObject payload = new JSONObject();

    public JsonCommandBridge() {
    }

    private List<String> getPageNames() {
        int i = cursorAlt + 63;
        cursor = i % 128;
        List<String> list;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            list = this.pageNames;
            int i2 = 30 / 0;
        } else {
            list = this.pageNames;
        }
        return list;
    }

    private List<String> getLinkNames() {
        int i = (cursor + 59) % 128;
        cursorAlt = i;
        List<String> list = this.linkNames;
        int i3 = i + 47;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? 'I' : 1) != 'I') {
            return list;
        }
        throw null;
    }

    private List<String> getEventNames() {
        int i = (cursor + 83) % 128;
        cursorAlt = i;
        List<String> list = this.eventNames;
        int i3 = i + 45;
        cursor = i3 % 128;
        return list;
    }

    private List<String> getTagNames() {
        int i = cursorAlt + 31;
        cursor = i % 128;
        List<String> list;
        if ((i % 2 != 0 ? 'V' : '\\') != '\\') {
            list = this.tagNames;
            int i2 = 44 / 0;
        } else {
            list = this.tagNames;
        }
        return list;
    }

    private List<String> getItemNames() {
        int i = cursor;
        int i2 = i + 57;
        cursorAlt = i2 % 128;
        List<String> list = this.itemNames;
        int i4 = i + 39;
        cursorAlt = i4 % 128;
        if ((i4 % 2 == 0 ? '[' : 'S') != 'S') {
            throw null;
        }
        return list;
    }

    private FrameState getPrimaryFrame() {
        int i = (cursorAlt + 33) % 128;
        cursor = i;
        FrameState frameState = this.primaryFrame;
        int i3 = i + 79;
        cursorAlt = i3 % 128;
        return frameState;
    }

    private FrameState getSecondaryFrame() {
        int i = cursorAlt + 33;
        cursor = i % 128;
        FrameState frameState;
        if ((i % 2 != 0 ? ']' : ',') != ',') {
            frameState = this.secondaryFrame;
            int i2 = 32 / 0;
        } else {
            frameState = this.secondaryFrame;
        }
        return frameState;
    }

    private void addPageName(String name) {
        int i = (cursorAlt + 73) % 128;
        cursor = i;
        addUnique(name, this.pageNames);
        int i3 = cursorAlt + 119;
        cursor = i3 % 128;
    }

    private void addPageNames(List<String> names) {
        int i = (cursorAlt + 121) % 128;
        cursor = i;
        if ((i % 2 != 0 ? (char) 1 : '\f') != '\f') {
            addAllUnique(names, this.pageNames);
            throw null;
        }
        addAllUnique(names, this.pageNames);
    }

    private void addLinkName(String name) {
        int i = (cursorAlt + 89) % 128;
        cursor = i;
        if ((i % 2 != 0 ? (char) 1 : (char) 0) != 0) {
            addUnique(name, this.linkNames);
            throw null;
        }
        addUnique(name, this.linkNames);
        int i2 = cursorAlt + 83;
        cursor = i2 % 128;
    }

    private void addLinkNames(List<String> names) {
        int i = (cursorAlt + 125) % 128;
        cursor = i;
        addAllUnique(names, this.linkNames);
        int i3 = cursor + 71;
        cursorAlt = i3 % 128;
        if ((i3 % 2 == 0 ? (char) 1 : (char) 0) != 0) {
            int i4 = (80 / 0);
        }
    }

    private void addEventName(String name) {
        int i = (cursor + 45) % 128;
        cursorAlt = i;
        if ((i % 2 == 0 ? (char) 12 : (char) 7) != 7) {
            addUnique(name, this.eventNames);
            super.hashCode();
            throw null;
        }
        addUnique(name, this.eventNames);
    }

    private void addEventNames(List<String> names) {
        int i = (cursorAlt + 63) % 128;
        cursor = i;
        addAllUnique(names, this.eventNames);
        int i3 = cursor + 63;
        cursorAlt = i3 % 128;
    }

    private void addTagName(String name) {
        int i = (cursorAlt + 93) % 128;
        cursor = i;
        addUnique(name, this.tagNames);
        int i3 = cursorAlt + 17;
        cursor = i3 % 128;
    }

    private void addTagNames(List<String> names) {
        int i2 = (cursor + 71) % 128;
        cursorAlt = i2;
        addAllUnique(names, this.tagNames);
        int i4 = cursor + 79;
        cursorAlt = i4 % 128;
    }

    private void addItemName(String name) {
        int i = (cursor + 31) % 128;
        cursorAlt = i;
        addUnique(name, this.itemNames);
        int i3 = cursorAlt + 47;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? (char) 15 : 'R') != 'R') {
            super.hashCode();
            throw null;
        }
    }

    private void addItemNames(List<String> names) {
        int i = (cursorAlt + 59) % 128;
        cursor = i;
        if ((i % 2 != 0 ? (char) 29 : (char) 20) != 29) {
            addAllUnique(names, this.itemNames);
        } else {
            addAllUnique(names, this.itemNames);
            int i2 = 89 / 0;
        }
        int i3 = cursorAlt + 7;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? '<' : 'Z') == '<') {
            super.hashCode();
            throw null;
        }
    }

    private void setPrimaryFrame(FrameState frameState) {
        int i = cursorAlt;
        int i2 = i + 121;
        cursor = i2 % 128;
        if ((frameState != null ? '!' : '*') != '*') {
            this.primaryFrame = frameState;
        }
        int i4 = i + 41;
        cursor = i4 % 128;
        if ((i4 % 2 != 0 ? '\f' : '\b') != '\b') {
            throw null;
        }
    }

    private void setSecondaryFrame(FrameState frameState) {
        int i = cursorAlt;
        int i2 = i + 95;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? '=' : 'Q') != 'Q') {
            int i3 = 12 / 0;
            if (frameState == null) {
                return;
            }
        } else if (frameState == null) {
            return;
        }
        int i4 = i + 105;
        cursor = i4 % 128;
        this.secondaryFrame = frameState;
        int i6 = i + 67;
        cursor = i6 % 128;
    }

    private String getPayloadA() {
        int i = (cursor + 11) % 128;
        cursorAlt = i;
        String value;
        if ((i % 2 == 0 ? '5' : (char) 6) != 6) {
            value = this.payload.optString(PayloadKeys.PAYLOAD_A);
            int i2 = 87 / 0;
        } else {
            value = this.payload.optString(PayloadKeys.PAYLOAD_A);
        }
        return value;
    }

    private void setPayloadA(String value) {
        int i = (cursorAlt + 113) % 128;
        cursor = i;
        try {
            this.payload.put(PayloadKeys.PAYLOAD_A, value);
        } catch (JSONException unused) {
            return;
        }
        int i3 = (cursor + 93) % 128;
        cursorAlt = i3;
        if ((i3 % 2 == 0 ? '0' : 26) != 26) {
            super.hashCode();
            throw null;
        }
    }

    private String getPayloadB() {
        int i = (cursorAlt + 121) % 128;
        cursor = i;
        String value = this.payload.optString(PayloadKeys.PAYLOAD_B);
        int i3 = (cursor + 3) % 128;
        cursorAlt = i3;
        return value;
    }

    private void setPayloadB(String value) {
        int i = (cursorAlt + 3) % 128;
        cursor = i;
        try {
            if ((i % 2 != 0 ? 'S' : (char) 6) != 6) {
                this.payload.put(PayloadKeys.PAYLOAD_B, value);
                int i2 = 55 / 0;
            } else {
                this.payload.put(PayloadKeys.PAYLOAD_B, value);
            }
        } catch (JSONException unused) {
            return;
        }
        int i3 = (cursorAlt + 45) % 128;
        cursor = i3;
        if ((i3 % 2 != 0 ? '?' : 'U') != 'U') {
            throw null;
        }
    }

    private String getPayloadC() {
        int i = (cursorAlt + 9) % 128;
        cursor = i;
        String value = this.payload.optString(PayloadKeys.PAYLOAD_C);
        int i3 = (cursor + 87) % 128;
        cursorAlt = i3;
        return value;
    }

    private void setPayloadC(String value) {
        int i = (cursor + 57) % 128;
        cursorAlt = i;
        char c = i % 2 == 0 ? (char) 0 : (char) 1;
        try {
            if (c == 1) {
                this.payload.put(PayloadKeys.PAYLOAD_C, value);
            } else {
                this.payload.put(PayloadKeys.PAYLOAD_C, value);
                throw null;
            }
        } catch (JSONException unused) {
            return;
        }
        int i2 = cursor + 41;
        cursorAlt = i2 % 128;
        if ((i2 % 2 == 0 ? 'Q' : 'P') == 'Q') {
            super.hashCode();
            throw null;
        }
    }

    private String getPayloadD() {
        int i = (cursor + 91) % 128;
        cursorAlt = i;
        char c = i % 2 == 0 ? (char) 0 : (char) 1;
        if (c == 0) {
            this.payload.optString(PayloadKeys.PAYLOAD_D);
            super.hashCode();
            throw null;
        }
        String value = this.payload.optString(PayloadKeys.PAYLOAD_D);
        int i2 = cursor + 53;
        cursorAlt = i2 % 128;
        if ((i2 % 2 != 0 ? (char) 0 : 1) != 0) {
            int i3 = (96 / 0);
        }
        return value;
    }

    private void setPayloadD(String value) {
        int i = (cursor + 117) % 128;
        cursorAlt = i;
        int i2 = i % 2;
        try {
            if ((i2 == 0 ? (char) 11 : (char) 6) != 6) {
                this.payload.put(PayloadKeys.PAYLOAD_D, value);
                throw null;
            } else {
                this.payload.put(PayloadKeys.PAYLOAD_D, value);
            }
        } catch (JSONException unused) {
            return;
        }
        int i3 = cursorAlt + 61;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 1) {
            int i4 = 19 / 0;
        }
    }

    private String getPayloadE() {
        int i = (cursorAlt + 51) % 128;
        cursor = i;
        String value = this.payload.optString(PayloadKeys.PAYLOAD_E);
        int i3 = (cursorAlt + 77) % 128;
        cursor = i3;
        if ((i3 % 2 != 0 ? '.' : '\"') == '\"') {
            return value;
        }
        super.hashCode();
        throw null;
    }

    private void setPayloadE(String value) {
        int i = (cursor + 7) % 128;
        cursorAlt = i;
        int i2 = i % 2;
        try {
            if ((i2 != 0 ? (char) 15 : 'V') != 'V') {
                this.payload.put(PayloadKeys.PAYLOAD_E, value);
            } else {
                this.payload.put(PayloadKeys.PAYLOAD_E, value);
                super.hashCode();
                throw null;
            }
        } catch (JSONException unused) {
            return;
        }
        int i3 = (cursorAlt + 67) % 128;
        cursor = i3;
        if ((i3 % 2 != 0 ? ']' : 'Q') != 'Q') {
            int i4 = 0 / 0;
        }
    }

    private JSONObject getPayload() {
        int i = (cursor + 7) % 128;
        cursorAlt = i;
        JSONObject json = this.payload;
        int i3 = i + 15;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? '=' : '\'') != '\'') {
            super.hashCode();
            throw null;
        }
        return json;
    }

    private void setPayload(JSONObject payload) {
        int i = (cursorAlt + 9) % 128;
        cursor = i;
        this.payload = JsonCopier.copy(payload);
        int i3 = cursorAlt + 27;
        cursor = i3 % 128;
        if ((i3 % 2 != 0 ? 'D' : (char) 31) != 31) {
            super.hashCode();
            throw null;
        }
    }

    private void setPayloadF(String value) {
        try {
            int i = (cursorAlt + 107) % 128;
            cursor = i;
            this.payload.put(PayloadKeys.PAYLOAD_F, value);
            int i3 = cursorAlt + 29;
            cursor = i3 % 128;
            if ((i3 % 2 != 0 ? 30 : 91) != 91) {
                super.hashCode();
                throw null;
            }
        } catch (JSONException unused) {
        }
    }

    private String getPayloadF() {
        int i = cursor + 31;
        cursorAlt = i % 128;
        if ((i % 2 == 0 ? '\'' : 'L') == '\'') {
            this.payload.optString(PayloadKeys.PAYLOAD_F);
            super.hashCode();
            throw null;
        }
        String value = this.payload.optString(PayloadKeys.PAYLOAD_F);
        int i2 = cursorAlt + 41;
        cursor = i2 % 128;
        return value;
    }


    private static void addUnique(String name, List<String> names) {
        int i = (cursor + 25) % 128;
        cursorAlt = i;
        if ((names != null ? 'J' : 'A') != 'A') {
            int i3 = (i + 111) % 128;
            cursor = i3;
            boolean hasName = !TextUtils.isEmpty(name);
            if ((hasName ? 'D' : 'W') == 'W' || (names.contains(name) ? 'L' : 'S') == 'L') {
                return;
            }
            names.add(name);
            int i5 = (cursor + 105) % 128;
            cursorAlt = i5;
        }
    }

    private static void addAllUnique(List<String> source, List<String> target) {
        int i = (cursorAlt + 87) % 128;
        cursor = i;
        if ((source != null ? '*' : 'C') != 'C') {
            Iterator<String> it = source.iterator();
            int i3 = (cursorAlt + 41) % 128;
            cursor = i3;
            while ((it.hasNext() ? '\b' : (char) 31) == '\b') {
                addUnique(it.next(), target);
            }
        }
    }

    private Object hasEntries() {
        boolean result = false;
        if (this.pageNames.size() <= 0) {
            int i = (cursor + 67) % 128;
            cursorAlt = i;
            if (i % 2 == 0) {
                this.linkNames.size();
                super.hashCode();
                throw null;
            }
            if (this.linkNames.size() <= 0 && this.itemNames.size() <= 0) {
                int i2 = cursorAlt + 35;
                cursor = i2 % 128;
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            FrameState frameState = this.primaryFrame;
            if (frameState != null) {
                json.put(PayloadKeys.PRIMARY_FRAME, frameState.toJson());
            }
            if (this.secondaryFrame != null) {
                int i = (cursorAlt + 107) % 128;
                cursor = i;
                if ((i % 2 != 0 ? (char) 19 : '>') != '>') {
                    json.put(PayloadKeys.SECONDARY_FRAME, this.secondaryFrame.toJson());
                    int i2 = 89 / 0;
                } else {
                    json.put(PayloadKeys.SECONDARY_FRAME, this.secondaryFrame.toJson());
                }
            }
            if (this.pageNames.size() > 0) {
                json.put(PayloadKeys.PAYLOAD_A, new JSONArray(this.pageNames));
            }
            if (this.linkNames.size() > 0) {
                json.put(PayloadKeys.PAYLOAD_C, new JSONArray(this.linkNames));
                int i3 = (cursor + 11) % 128;
                cursorAlt = i3;
            }
            if (this.eventNames.size() > 0) {
                json.put(PayloadKeys.PAYLOAD_E, new JSONArray(this.eventNames));
            }
            if (this.tagNames.size() > 0) {
                json.put(PayloadKeys.PAYLOAD_D, new JSONArray(this.tagNames));
            }
            if (this.itemNames.size() > 0) {
                json.put(PayloadKeys.PAYLOAD_B, new JSONArray(this.itemNames));
            }
            if (this.payload.length() > 0) {
                json.putOpt(PayloadKeys.PAYLOAD_JSON, this.payload.toString());
                int i5 = cursorAlt + 45;
                cursor = i5 % 128;
            }
        } catch (JSONException unused) {
        }
        return json;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.CommandInvoker
    public final Object invoke(String command, List<Object> args, CallContext callContext) {
        int i;
        int i2 = cursorAlt + 75;
        cursor = i2 % 128;
        if ((i2 % 2 != 0 ? (char) 5 : 'U') != 'U') {
            command.hashCode();
            int i3 = 53 / 0;
        }
        switch (command.hashCode()) {
            case -1836320845:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 7;
                    break;
                }
                i = -1;
                break;
            case -1833890347:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", ExpandableListView.getPackedPositionGroup(0L) + 1586221376, (char) (ImageFormat.getBitsPerPixel(0) + 1), "").intern())) {
                    i = 9;
                    break;
                }
                i = -1;
                break;
            case -1803337567:
                float complexValue = TypedValue.complexToFloat(0);
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 189395931, (char) (60403 - TextUtils.indexOf("", '0', 0, 0)), "").intern())) {
                    i = 27;
                    break;
                }
                i = -1;
                break;
            case -1712168770:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 14;
                    break;
                }
                i = -1;
                break;
            case -1409157227:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1362971124, (char) (Gravity.getAbsoluteGravity(0, 0) + 46081), "").intern())) {
                    int i4 = cursorAlt + 25;
                    cursor = i4 % 128;
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case -1362450249:
                if (command.equals(transform(null, new int[]{}, true).intern())) {
                    i = 33;
                    break;
                }
                i = -1;
                break;
            case -1273813711:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", View.resolveSizeAndState(0, 0, 0) - 69510337, (char) (ImageFormat.getBitsPerPixel(0) + 61770), "").intern())) {
                    i = 23;
                    break;
                }
                i = -1;
                break;
            case -1249364341:
                if (command.equals(transform(null, new int[]{}, true).intern())) {
                    i = 31;
                    break;
                }
                i = -1;
                break;
            case -1245993915:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 871763524, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 25893), "").intern())) {
                    int i6 = cursorAlt + 19;
                    cursor = i6 % 128;
                    i = i6 % 2 != 0 ? 85 : 22;
                    break;
                }
                i = -1;
                break;
            case -1190960472:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 29;
                    break;
                }
                i = -1;
                break;
            case -1099149698:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 6;
                    break;
                }
                i = -1;
                break;
            case -1091371232:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 8;
                    break;
                }
                i = -1;
                break;
            case -1016025794:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    int i7 = cursor + 83;
                    cursorAlt = i7 % 128;
                    i = 10;
                    break;
                }
                i = -1;
                break;
            case -924327250:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 12;
                    break;
                }
                i = -1;
                break;
            case -905814529:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    int i9 = cursor + 55;
                    cursorAlt = i9 % 128;
                    if (i9 % 2 != 0) {
                        i = 32;
                        break;
                    }
                    i = 25;
                    break;
                }
                i = -1;
                break;
            case -890333697:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 5;
                    break;
                }
                i = -1;
                break;
            case -887729623:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", Gravity.getAbsoluteGravity(0, 0), (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern())) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            case -869156349:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 34;
                    break;
                }
                i = -1;
                break;
            case -747967915:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    int i10 = cursorAlt + 11;
                    cursor = i10 % 128;
                    i = 13;
                    break;
                }
                i = -1;
                break;
            case -333660891:
                if (command.equals(transform(null, new int[]{}, true).intern())) {
                    int i12 = cursorAlt + 21;
                    cursor = i12 % 128;
                    i = 24;
                    break;
                }
                i = -1;
                break;
            case -259609707:
                int childOffset = 1147850254 - ImageFormat.getBitsPerPixel(0);
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", childOffset, (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 7673), "").intern())) {
                    i = 28;
                    break;
                }
                i = -1;
                break;
            case -140869031:
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1, (char) (38977 - TextUtils.indexOf("", '0')), "").intern())) {
                    i = 20;
                    break;
                }
                i = -1;
                break;
            case 20418827:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", TextUtils.getCapsMode("", 0, 0) + 907520368, (char) (42629 - TextUtils.lastIndexOf("", '0', 0)), "").intern())) {
                    int i14 = cursor + 55;
                    cursorAlt = i14 % 128;
                    i = i14 % 2 == 0 ? 60 : 17;
                    break;
                }
                i = -1;
                break;
            case 108267695:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 25;
                    break;
                }
                i = -1;
                break;
            case 177098421:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", (ViewConfiguration.getFadingEdgeLength() >> 16) - 952247628, (char) View.MeasureSpec.getMode(0), "").intern())) {
                    i = 15;
                    break;
                }
                i = -1;
                break;
            case 213978610:
                int threadOffset = -1 - TextUtils.lastIndexOf("", '0');
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", threadOffset, (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)), "").intern())) {
                    i = 18;
                    break;
                }
                i = -1;
                break;
            case 779164621:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", ViewConfiguration.getPressedStateDuration() >> 16, (char) (13643 - ExpandableListView.getPackedPositionChild(0L)), "").intern())) {
                    i = 19;
                    break;
                }
                i = -1;
                break;
            case 801466981:
                float pointLength = PointF.length(0.0F, 0.0F);
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1997682180, (char) (View.getDefaultSize(0, 0) + 60421), "").intern())) {
                    i = 11;
                    break;
                }
                i = -1;
                break;
            case 1195083870:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", TextUtils.indexOf("", '0', 0, 0) + 1, (char) (TextUtils.indexOf("", '0', 0) + 1), "").intern())) {
                    i = 16;
                    break;
                }
                i = -1;
                break;
            case 1323380041:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 1340011123:
                if (command.equals(transform("", new int[]{}, true).intern())) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case 1345250484:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    int i15 = cursorAlt + 17;
                    cursor = i15 % 128;
                    if (i15 % 2 != 0) {
                        i = 13;
                        break;
                    }
                    i = 30;
                    break;
                }
                i = -1;
                break;
            case 1939710523:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 26;
                    break;
                }
                i = -1;
                break;
            case 2108820561:
                if (command.equals(transform("", new int[]{}, false).intern())) {
                    i = 21;
                    break;
                }
                i = -1;
                break;
            case 2109208793:
                if (command.equals(decipher("\u0000\u0000\u0000\u0000", "", Drawable.resolveOpacity(0, 0), (char) (53884 - (ViewConfiguration.getTapTimeout() >> 16)), "").intern())) {
                    i = 4;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                return getPageNames();
            case 1:
                return getLinkNames();
            case 2:
                return getItemNames();
            case 3:
                return getTagNames();
            case 4:
                return getEventNames();
            case 5: {
                FrameState frameState = getPrimaryFrame();
                return frameState != null ? frameState.toJson() : null;
            }
            case 6: {
                FrameState frameState = getSecondaryFrame();
                return frameState != null ? frameState.toJson() : null;
            }
            case 7:
                addPageName(getArg(args, 0, String.class));
                return null;
            case 8:
                addPageNames(getArg(args, 0, List.class));
                return null;
            case 9:
                addLinkName(getArg(args, 0, String.class));
                return null;
            case 10:
                addLinkNames(getArg(args, 0, List.class));
                return null;
            case 11:
                addEventName(getArg(args, 0, String.class));
                return null;
            case 12:
                addEventNames(getArg(args, 0, List.class));
                return null;
            case 13:
                addTagName(getArg(args, 0, String.class));
                return null;
            case 14:
                addTagNames(getArg(args, 0, List.class));
                return null;
            case 15:
                addItemName(getArg(args, 0, String.class));
                return null;
            case 16:
                addItemNames(getArg(args, 0, List.class));
                return null;
            case 17:
                setPrimaryFrame(FrameState.of(getArg(args, 0, Integer.class).intValue()));
                return null;
            case 18:
                setSecondaryFrame(FrameState.of(getArg(args, 0, Integer.class).intValue()));
                return null;
            case 19:
                setPayloadA(getArg(args, 0, String.class));
                return null;
            case 20:
                return getPayloadA();
            case 21:
                setPayloadC(getArg(args, 0, String.class));
                return null;
            case 22:
                return getPayloadC();
            case 23:
                setPayloadB(getArg(args, 0, String.class));
                return null;
            case 24:
                return getPayloadB();
            case 25:
                setPayloadD(getArg(args, 0, String.class));
                return null;
            case 26:
                return getPayloadD();
            case 27:
                setPayloadE(getArg(args, 0, String.class));
                return null;
            case 28:
                return getPayloadE();
            case 29:
                return getPayload();
            case 30:
                setPayload(getArg(args, 0, JSONObject.class));
                return null;
            case 31:
                return getPayloadF();
            case 32:
                setPayloadF(getArg(args, 0, String.class));
                return null;
            case 33:
                return hasEntries();
            case 34:
                return toJson();
            default:
                return null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decipher(String stateText, String keyText, int stateOffset, char keyMask, String dataText) {
        char[] dataChars;
        char[] keyChars;
        char[] stateChars;
        String result;
        if (dataText != null)
            dataChars = dataText.toCharArray();
        else
            dataChars = null;
        if (keyText != null)
            keyChars = keyText.toCharArray();
        else
            keyChars = null;
        if (stateText != null)
            stateChars = stateText.toCharArray();
        else
            stateChars = null;
        synchronized (CipherState.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            keyCopy[0] = (char) (keyMask ^ keyCopy[0]);
            stateCopy[2] += (char) stateOffset;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int index2 = (CipherState.index + 2) % 4;
                int index3 = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((keyCopy[CipherState.index % 4] * 32718 + stateCopy[index2]) % 65535);
                stateCopy[index3] = (char) ((keyCopy[index3] * 32718 + stateCopy[index2]) / 65535);
                keyCopy[index3] = CipherState.value;
                output[CipherState.index] = (char) (keyCopy[index3] ^ dataChars[CipherState.index] ^ seedLong ^ seedInt ^ mask);
                CipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    // Decodes an obfuscated string constant from the shared character table.
    private static String transform(String flagText, int[] params, boolean reverse) {
        String result;
        try {
            byte[] dataBytes;
            if (flagText != null) {
                dataBytes = flagText.getBytes("");
            } else
                dataBytes = null;
            synchronized (CodecState.lock) {
                char[] resultChars;
                int offset = params[0];
                int length = params[1];
                int sumSeed = params[2];
                int rotation = params[3];
                char[] mapChars = tableChars;
                resultChars = new char[length];
                System.arraycopy(mapChars, offset, resultChars, 0, length);

                if (dataBytes != null) {
                    char[] tempChars = new char[length];
                    CodecState.index = 0;
                    char prev = 0;
                    while (CodecState.index < length) {
                        if (dataBytes[CodecState.index] == 1) {
                            tempChars[CodecState.index] = (char) ((resultChars[CodecState.index] << 1) + 1 - prev);
                        } else {
                            tempChars[CodecState.index] = (char) ((resultChars[CodecState.index] << 1) - prev);
                        }

                        prev = tempChars[CodecState.index];
                        CodecState.index++;
                    }
                    resultChars = tempChars;
                }

                if (rotation > 0) {
                    char[] shiftedChars = new char[length];
                    System.arraycopy(resultChars, 0, shiftedChars, 0, length);
                    System.arraycopy(shiftedChars, 0, resultChars, length - rotation, rotation);
                    System.arraycopy(shiftedChars, rotation, resultChars, 0, length - rotation);
                }

                if (reverse) {
                    char[] reversedChars = new char[length];
                    CodecState.index = 0;
                    while (CodecState.index < length) {
                        reversedChars[CodecState.index] = resultChars[length - CodecState.index - 1];
                        CodecState.index++;
                    }
                    resultChars = reversedChars;
                }

                if (sumSeed > 0) {
                    CodecState.index = 0;
                    while (CodecState.index < length) {
                        resultChars[CodecState.index] = (char) (resultChars[CodecState.index] - params[2]);
                        CodecState.index++;
                    }
                }

                result = new String(resultChars);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
        return result;
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

}
