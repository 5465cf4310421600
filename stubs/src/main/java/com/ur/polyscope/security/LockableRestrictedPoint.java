// Stands in for the host: the points in the GUI that a privilege restricts.
package com.ur.polyscope.security;

public enum LockableRestrictedPoint {
    PASSWORD
}
