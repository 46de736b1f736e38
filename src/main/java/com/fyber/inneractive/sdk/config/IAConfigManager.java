/*
 * Holds one shared configuration manager, created when the class loads, together with its session
 * state.
 */
package com.fyber.inneractive.sdk.config;

/** The SDK's configuration and the state of the current session. */
public final class IAConfigManager {
    public static final IAConfigManager instance = new IAConfigManager();

    /** Whether an ad request of this session is still under way. */
    public static final class SessionState {
        /**
         * volatile, so a change made on one thread is seen on the others.
         */
        public volatile boolean active;
    }

    public final SessionState sessionState = new SessionState();
}
