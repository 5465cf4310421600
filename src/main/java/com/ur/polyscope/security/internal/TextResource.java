/*
 * Declares the security module's localized texts as methods, each tied by its @Key value to a
 * resource entry; ServiceBinderImpl binds it to TextResourceImpl. Most take no arguments, while
 * the operational-mode methods take the mode values to put into the text.
 */
package com.ur.polyscope.security.internal;

import com.ur.lang.resources.Key;
import com.ur.view.constants.dev.OperationalMode;

public interface TextResource {

    @Key("operationalMode")
    String operationalMode(Enum<OperationalMode> operationalMode);

    /**
     * AUTOMATIC, MANUAL and OK keep upper-case method names that match their keys.
     */
    @Key("AUTOMATIC")
    String AUTOMATIC();

    @Key("MANUAL")
    String MANUAL();

    /**
     * Takes the previous mode first and the new mode second.
     */
    @Key("Operational_mode_changed_log_message")
    String operationalModeChangedLogMessage(Enum<OperationalMode> originMode,
            Enum<OperationalMode> newMode);

    @Key("setPassword")
    String setPassword();

    @Key("enterNewPassword")
    String enterNewPassword();

    @Key("confirmNewPassword")
    String confirmNewPassword();

    @Key("wrongPassword")
    String wrongPassword();

    @Key("passwordHasBeenChanged")
    String passwordHasBeenChanged();

    @Key("passwordsDoNotMatch")
    String passwordsDoNotMatch();

    @Key("passwordCannotBeEmpty")
    String passwordCannotBeEmpty();

    @Key("Enter_old_password")
    String enterOldPassword();

    @Key("Enter_current_password")
    String enterCurrentPassword();

    @Key("safetyPasswordSet")
    String safetyPasswordSet();

    @Key("changePasswordTitle")
    String changePasswordTitle();

    /**
     * Same mismatch: the key keeps its SAFETY_PW_ prefix and underscores.
     */
    @Key("SAFETY_PW_Set_safety_password")
    String safetyPwSetSafetyPassword();

    @Key("applyPassword")
    String applyPassword();

    @Key("enterPassword")
    String enterPassword();

    @Key("enterSafetyPassword")
    String enterSafetyPassword();

    @Key("incorrectPassword")
    String incorrectPassword();

    @Key("incorrectSafetyPassword")
    String incorrectSafetyPassword();

    @Key("safetyPasswordDescription")
    String safetyPasswordDescription();

    @Key("OK")
    String OK();

    @Key("cancel")
    String cancel();

    @Key("clearPassword")
    String clearPassword();

    @Key("operationalModePasswordTitle")
    String operationalModePasswordTitle();

    @Key("operationalModePasswordDescription")
    String operationalModePasswordDescription();

    @Key("setOperationalModePassword")
    String setOperationalModePassword();

    @Key("setSafetyPassword")
    String setSafetyPassword();
}
