/*
 * Holds the three strings a script injection needs in final fields, so any thread that sees the
 * instance sees all three values.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** The script that ScriptInjector fills in: its template, the JavaScript interface's name and the source. */
public final class ScriptConfig {
    private final String template;
    private final String interfaceName;
    private final String source;

    /**
     * No argument is checked, so a null template, name or source is stored and later returned as
     * null.
     */
    public ScriptConfig(String template, String interfaceName, String source) {
        this.template = template;
        this.interfaceName = interfaceName;
        this.source = source;
    }

    public String getTemplate() {
        return template;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getSource() {
        return source;
    }
}
