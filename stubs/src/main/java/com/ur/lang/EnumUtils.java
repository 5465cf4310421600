// Stands in for the host: enum look-ups.
package com.ur.lang;

public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * The constant whose name equals the text ignoring case, else null.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }
}
