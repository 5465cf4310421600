package com.ur.polyscope.security.internal.useraccess;

/**
 * Two-valued flag. SafetyPasswordPanel passes YES in its panel options.
 */
public enum ShowBalloonOnSuccess {
    YES, NO
}
