// Stands in for the host: how one listener is told an event.
package com.ur.util.event;

public interface NotificationStrategy<T> {

    void notify(T listener);
}
