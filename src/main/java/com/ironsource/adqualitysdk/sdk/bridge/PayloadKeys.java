package com.ironsource.adqualitysdk.sdk.bridge;

/** The keys of the JSON that JsonCommandBridge keeps and reports. */
final class PayloadKeys {
    /**
     * The six content keys and the three entry keys below are the only names shared by whatever
     * writes and reads this JSON, so renaming one changes the stored format.
     */
    static final String PAYLOAD_A = "pages";
    static final String PAYLOAD_B = "items";
    static final String PAYLOAD_C = "links";
    static final String PAYLOAD_D = "tags";
    static final String PAYLOAD_E = "events";
    static final String PAYLOAD_F = "extra";
    static final String PRIMARY_FRAME = "primaryFrame";
    static final String SECONDARY_FRAME = "secondaryFrame";
    static final String PAYLOAD_JSON = "payload";

    private PayloadKeys() {
    }
}
