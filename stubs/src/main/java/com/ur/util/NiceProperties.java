// Stands in for the host: properties that can be made from others.
package com.ur.util;

import java.util.Properties;

public class NiceProperties extends Properties {

    public NiceProperties() {
    }

    public NiceProperties(Properties properties) {
        putAll(properties);
    }
}
