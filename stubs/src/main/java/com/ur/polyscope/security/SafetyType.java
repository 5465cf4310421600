// Stands in for the host: how strict the safety settings are.
package com.ur.polyscope.security;

public enum SafetyType {
    NORMAL, STRICT
}
