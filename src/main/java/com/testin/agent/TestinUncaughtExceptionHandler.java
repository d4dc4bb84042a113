package com.testin.agent;

/**
 * The app's own handling of a crash, called once the agent has reported it (set as CrashHandler.appHandler).
 */
public interface TestinUncaughtExceptionHandler {
    void testinUncaughtException();
}
