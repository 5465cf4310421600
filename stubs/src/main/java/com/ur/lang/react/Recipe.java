// Stands in for the host: a stream of values that the host subscribes to.
package com.ur.lang.react;

public interface Recipe<T> {

    void subscribe(Subscriber<? super T> subscriber);

    /**
     * Told each new value.
     */
    interface Subscriber<T> {

        void next(T value);
    }
}
