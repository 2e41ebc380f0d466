// Stand-in for the ironSource mediation SDK (not the real SDK): receives SDK log lines (the
// stand-in logs nothing).
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
