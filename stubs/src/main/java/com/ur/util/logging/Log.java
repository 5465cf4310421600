// Stands in for the host: the GUI log, printed to standard error.
package com.ur.util.logging;

public final class Log {

    private Log() {
    }

    public static void info(String message) {
        System.err.println("INFO " + message);
    }

    public static void warning(String message) {
        System.err.println("WARNING " + message);
    }

    public static void warning(String message, Throwable cause) {
        System.err.println("WARNING " + message + ": " + cause);
    }

    public static void error(String message, Throwable cause) {
        System.err.println("ERROR " + message + cause);
    }
}
