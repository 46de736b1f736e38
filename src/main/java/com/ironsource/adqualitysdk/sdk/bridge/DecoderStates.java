/*
 * Ten holders of static scratch state, each pairing its own lock with mutable index, key, value or
 * rotation fields. All of the fields are static, so every decoding thread shares one copy of each.
 * A holder's values stay consistent only while every user holds that holder's lock for the whole
 * read, change and read-back.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// The locks and scratch fields that the string decoders of the bridge classes share.

final class CodecState {
    /**
     * Each holder has its own lock, so users of different holders never wait on each other.
     */
    static final Object lock = new Object();
    static int index;
}

final class CipherState {
    static final Object lock = new Object();
    static int index;
    static char value;
}

final class DecodeScratch {
    static final Object lock = new Object();
    static int index;
    static int key;
}

final class DecodeState {
    static final Object lock = new Object();
    static int index;
}

final class BlockState {
    static final Object lock = new Object();
    static int index;
}

final class CodeKeeper {
    static final Object lock = new Object();
    static int index;
}

final class BlockCipherState {
    static final Object lock = new Object();
    static int index;
}

final class ShiftCipherState {
    static final Object lock = new Object();
    static int index;
    static char current;
    static int rotation;
}

final class KeyDecoderState {
    static final Object lock = new Object();
    static int index;
}

final class LookupDecoderState {
    static final Object lock = new Object();
    static int index;
    static char current;
    static int rotation;
}
