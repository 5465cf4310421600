// Stands in for the host: hands a bundle the instances of the built injector.
package com.ur.injection;

public interface Builder {

    <T> T get(Class<T> type);
}
