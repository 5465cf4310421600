// Stands in for the host: told when the level of a privilege changes.
package com.ur.security;

public interface PrivilegeLevelChangeListener<L> {

    void levelChanged(L oldLevel, L newLevel);
}
