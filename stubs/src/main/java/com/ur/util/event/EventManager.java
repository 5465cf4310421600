// Stands in for the host: listeners by type, told on the thread that fires the event.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Singleton;

@Singleton
public class EventManager {

    private final List<Registration> strongListeners = new ArrayList<Registration>();
    /**
     * Weak listeners are dropped once their owner is collected.
     */
    private final Map<Object, List<Registration>> weakListeners = new WeakHashMap<Object, List<Registration>>();

    public synchronized <T> void addStrongListener(Class<T> type, T listener) {
        strongListeners.add(new Registration(type, listener));
    }

    public synchronized <T> void addWeakListener(Object owner, Class<T> type, T listener) {
        List<Registration> registrations = weakListeners.get(owner);
        if (registrations == null) {
            registrations = new ArrayList<Registration>();
            weakListeners.put(owner, registrations);
        }
        registrations.add(new Registration(type, listener));
    }

    public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
        List<Registration> registrations;
        synchronized (this) {
            registrations = new ArrayList<Registration>(strongListeners);
            for (List<Registration> owned : weakListeners.values()) {
                registrations.addAll(owned);
            }
        }
        for (Registration registration : registrations) {
            if (registration.type == type) {
                strategy.notify(type.cast(registration.listener));
            }
        }
    }

    private static final class Registration {

        private final Class<?> type;
        private final Object listener;

        Registration(Class<?> type, Object listener) {
            this.type = type;
            this.listener = listener;
        }
    }
}
