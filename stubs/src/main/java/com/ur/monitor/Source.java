// Stands in for the host: names the type of the values a ModelSource provides.
package com.ur.monitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Source {

    Class<?> value();
}
