// Stands in for the host: which source controls the operational mode, and the mode.
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

public interface UserAccessState {

    UserAccessState DEFAULT = new Template(OperationalModeSource.NONE, OperationalMode.MANUAL, SafetyType.NORMAL);

    OperationalModeSource getOperationalModeSource();

    OperationalMode getOperationalMode();

    final class Template implements UserAccessState {

        private final OperationalModeSource source;
        private final OperationalMode mode;
        private final SafetyType safetyType;

        public Template(OperationalModeSource source, OperationalMode mode, SafetyType safetyType) {
            this.source = source;
            this.mode = mode;
            this.safetyType = safetyType;
        }

        @Override
        public OperationalModeSource getOperationalModeSource() {
            return source;
        }

        @Override
        public OperationalMode getOperationalMode() {
            return mode;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Template)) {
                return false;
            }
            Template that = (Template) other;
            return source == that.source && mode == that.mode && safetyType == that.safetyType;
        }

        @Override
        public int hashCode() {
            return (source.hashCode() * 31 + mode.hashCode()) * 31 + safetyType.hashCode();
        }

        @Override
        public String toString() {
            return "UserAccessState[" + source + ", " + mode + ", " + safetyType + "]";
        }
    }
}
