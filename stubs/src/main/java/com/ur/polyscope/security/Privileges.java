// Stands in for the host: privilege helpers shared by every generation.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

public final class Privileges {

    private Privileges() {
    }

    /**
     * A level type of its own, which no privilege uses.
     */
    public enum PlaceHolderLevel {
        NONE
    }

    /**
     * Keeps the strategy set from being empty; does nothing.
     */
    public static class PlaceHolderStrategy implements PrivilegeStrategy<PlaceHolderLevel> {

        @Override
        public Class<PlaceHolderLevel> getLevelType() {
            return PlaceHolderLevel.class;
        }

        @Override
        public void register(Privilege<PlaceHolderLevel> privilege) {
        }

        @Override
        public void update(Privilege<PlaceHolderLevel> privilege) {
        }
    }
}
