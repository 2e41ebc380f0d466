// Stand-in for the ironSource mediation SDK (not the real SDK): holds the tag of a log line.
package com.ironsource.mediationsdk.logger;

public final class IronSourceLogger {
    private IronSourceLogger() {
    }

    public enum IronSourceTag {
        API,
        CALLBACK,
        NETWORK,
        INTERNAL
    }
}
