// Stands in for the host: provides a Recipe of the values that its broadcaster is given.
package com.ur.monitor;

import com.ur.lang.react.Recipe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

public abstract class ModelSource<T> implements Provider<Recipe<T>> {

    private final List<Recipe.Subscriber<? super T>> subscribers = new CopyOnWriteArrayList<Recipe.Subscriber<? super T>>();

    /**
     * Tells every subscriber the value.
     */
    protected final Recipe.Subscriber<T> broadcaster = new Recipe.Subscriber<T>() {
        @Override
        public void next(T value) {
            for (Recipe.Subscriber<? super T> subscriber : subscribers) {
                subscriber.next(value);
            }
        }
    };

    @Override
    public Recipe<T> get() {
        return new Recipe<T>() {
            @Override
            public void subscribe(Recipe.Subscriber<? super T> subscriber) {
                subscribers.add(subscriber);
            }
        };
    }
}
