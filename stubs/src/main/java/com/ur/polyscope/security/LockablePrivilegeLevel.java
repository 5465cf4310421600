// Stands in for the host: privilege levels, least restrictive first.
package com.ur.polyscope.security;

public enum LockablePrivilegeLevel {
    ALLOWED, LOCKED, DENIED
}
