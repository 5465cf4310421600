// Stands in for the host: argument checks.
package com.ur.lang;

public final class Defense {

    private Defense() {
    }

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isInstanceOf(Object value, Class<?> type) {
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException(value + " is not a " + type.getName());
        }
    }
}
