// Stands in for the host: a privilege whose level is the most restrictive of its restrictions.
package com.ur.security;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Privilege<L extends Enum<L>> {

    private final Class<L> levelType;
    private final List<Object> attributes;
    private final Map<Object, L> restrictions = new LinkedHashMap<Object, L>();
    private final List<PrivilegeLevelChangeListener<L>> listeners = new CopyOnWriteArrayList<PrivilegeLevelChangeListener<L>>();

    /**
     * The attributes are looked up by their type, for example the Lock that guards the privilege
     * and the user roles for which it is allowed.
     */
    public Privilege(Class<L> levelType, Object... attributes) {
        this.levelType = levelType;
        this.attributes = Arrays.asList(attributes);
    }

    public <T> T get(Class<T> type) {
        Collection<T> found = getCollection(type);
        return found == null ? null : found.iterator().next();
    }

    /**
     * Every attribute of the type, or null when there is none.
     */
    public <T> Collection<T> getCollection(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Object attribute : attributes) {
            if (type.isInstance(attribute)) {
                found.add(type.cast(attribute));
            }
        }
        return found.isEmpty() ? null : found;
    }

    public void addMaximumRestriction(Object key, L level) {
        L oldLevel;
        synchronized (restrictions) {
            oldLevel = getLevel();
            restrictions.put(key, level);
        }
        fireIfChanged(oldLevel);
    }

    public void removeRestrictions(Object key) {
        L oldLevel;
        synchronized (restrictions) {
            oldLevel = getLevel();
            restrictions.remove(key);
        }
        fireIfChanged(oldLevel);
    }

    public L getLevel() {
        synchronized (restrictions) {
            L level = levelType.getEnumConstants()[0];
            for (L restriction : restrictions.values()) {
                if (restriction.compareTo(level) > 0) {
                    level = restriction;
                }
            }
            return level;
        }
    }

    public void addLevelChangeListener(PrivilegeLevelChangeListener<L> listener) {
        listeners.add(listener);
    }

    private void fireIfChanged(L oldLevel) {
        L newLevel = getLevel();
        if (newLevel != oldLevel) {
            for (PrivilegeLevelChangeListener<L> listener : listeners) {
                listener.levelChanged(oldLevel, newLevel);
            }
        }
    }
}
