/*
 * Supplies the security screens' translated texts from one resource bundle, chosen at construction
 * for a single locale. Each accessor reads a fixed key and returns its string. A few templates
 * also get enum names translated and substituted into their placeholders. Lookups never throw to
 * the caller: any failure returns the key wrapped in exclamation marks, so a missing translation
 * shows up as visible marker text instead of an exception. The bundle is loaded once in the
 * constructor and only read afterwards.
 */
package com.ur.polyscope.security.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.view.constants.dev.OperationalMode;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

/**
 * Every accessor follows the same pattern of getString inside a catch-all, so a new text needs a
 * key in the bundle files and a method here whose fallback repeats that key.
 */
public class TextResourceImpl implements TextResource {

    private final String fileName;
    /**
     * Fixed after construction, so the locale cannot change later; a different locale needs a new
     * instance.
     */
    private final ResourceBundle resource;

    /**
     * Wraps a fixed locale in a LocaleProvider so that the injected constructor does all the
     * loading; the provider is asked once and not kept.
     */
    public TextResourceImpl(final Locale locale) {
        this(new LocaleProvider() {
            @Override
            public Locale getLocale() {
                return locale;
            }
        });
    }

    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        final String prefix = "/home/docker/polyscope-security-impl/src/main/resources/i18n/translations";
        // The base name is the text after the last "resources/" in the path, here
        // "i18n/translations"; changing the path string changes which bundle gets loaded.
        int i = prefix.lastIndexOf("resources/");
        fileName = prefix.substring(i + "resources/".length());
        // The locale is read from the provider only here. getBundle throws
        // MissingResourceException when no bundle matches, and that exception leaves the
        // constructor, unlike the per-key lookups below.
        resource = ResourceBundle.getBundle(fileName, localeProvider.getLocale(), new UTF8Control());
    }

    /**
     * Example: with profile MANUAL, the "operationalMode" template is fetched. Then the key
     * "MANUAL" (the enum's name(), the same key MANUAL() reads) is looked up and written over
     * every {profile:...} placeholder in it.
     */
    @Override
    public String operationalMode(Enum<OperationalMode> profile) {
        try {
            String result = resource.getString("operationalMode");
            result = result.replaceAll("\\{profile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(profile.name()));
            return result;
        } catch (Exception e) {
            return "!operationalMode!";
        }
    }

    @Override
    public String AUTOMATIC() {
        try {
            return resource.getString("AUTOMATIC");
        } catch (Exception e) {
            return "!AUTOMATIC!";
        }
    }

    @Override
    public String MANUAL() {
        try {
            return resource.getString("MANUAL");
        } catch (Exception e) {
            return "!MANUAL!";
        }
    }

    /**
     * Fills two placeholders in turn, old profile first; each has its own pattern, so either may
     * appear anywhere in the template. A template without a placeholder comes back unchanged,
     * though both name lookups still run.
     */
    @Override
    public String operationalModeChangedLogMessage(Enum<OperationalMode> oldProfile, Enum<OperationalMode> newProfile) {
        try {
            String result = resource.getString("Operational_mode_changed_log_message");
            result = result.replaceAll("\\{oldProfile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(oldProfile.name()));
            result = result.replaceAll("\\{newProfile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(newProfile.name()));
            return result;
        } catch (Exception e) {
            return "!Operational_mode_changed_log_message!";
        }
    }

    @Override
    public String setPassword() {
        try {
            return resource.getString("setPassword");
        } catch (Exception e) {
            return "!setPassword!";
        }
    }

    @Override
    public String enterNewPassword() {
        try {
            return resource.getString("enterNewPassword");
        } catch (Exception e) {
            return "!enterNewPassword!";
        }
    }

    @Override
    public String confirmNewPassword() {
        try {
            return resource.getString("confirmNewPassword");
        } catch (Exception e) {
            return "!confirmNewPassword!";
        }
    }

    @Override
    public String wrongPassword() {
        try {
            return resource.getString("wrongPassword");
        } catch (Exception e) {
            return "!wrongPassword!";
        }
    }

    @Override
    public String passwordHasBeenChanged() {
        try {
            return resource.getString("passwordHasBeenChanged");
        } catch (Exception e) {
            return "!passwordHasBeenChanged!";
        }
    }

    @Override
    public String passwordsDoNotMatch() {
        try {
            return resource.getString("passwordsDoNotMatch");
        } catch (Exception e) {
            return "!passwordsDoNotMatch!";
        }
    }

    @Override
    public String passwordCannotBeEmpty() {
        try {
            return resource.getString("passwordCannotBeEmpty");
        } catch (Exception e) {
            return "!passwordCannotBeEmpty!";
        }
    }

    /**
     * Here and in a few later methods the bundle key differs from the method name (for example
     * "Enter_old_password"), so renaming a method leaves its key and fallback text unchanged.
     */
    @Override
    public String enterOldPassword() {
        try {
            return resource.getString("Enter_old_password");
        } catch (Exception e) {
            return "!Enter_old_password!";
        }
    }

    @Override
    public String enterCurrentPassword() {
        try {
            return resource.getString("Enter_current_password");
        } catch (Exception e) {
            return "!Enter_current_password!";
        }
    }

    @Override
    public String safetyPasswordSet() {
        try {
            return resource.getString("safetyPasswordSet");
        } catch (Exception e) {
            return "!safetyPasswordSet!";
        }
    }

    @Override
    public String changePasswordTitle() {
        try {
            return resource.getString("changePasswordTitle");
        } catch (Exception e) {
            return "!changePasswordTitle!";
        }
    }

    @Override
    public String safetyPwSetSafetyPassword() {
        try {
            return resource.getString("SAFETY_PW_Set_safety_password");
        } catch (Exception e) {
            return "!SAFETY_PW_Set_safety_password!";
        }
    }

    @Override
    public String applyPassword() {
        try {
            return resource.getString("applyPassword");
        } catch (Exception e) {
            return "!applyPassword!";
        }
    }

    @Override
    public String enterPassword() {
        try {
            return resource.getString("enterPassword");
        } catch (Exception e) {
            return "!enterPassword!";
        }
    }

    @Override
    public String enterSafetyPassword() {
        try {
            return resource.getString("enterSafetyPassword");
        } catch (Exception e) {
            return "!enterSafetyPassword!";
        }
    }

    @Override
    public String incorrectPassword() {
        try {
            return resource.getString("incorrectPassword");
        } catch (Exception e) {
            return "!incorrectPassword!";
        }
    }

    @Override
    public String incorrectSafetyPassword() {
        try {
            return resource.getString("incorrectSafetyPassword");
        } catch (Exception e) {
            return "!incorrectSafetyPassword!";
        }
    }

    @Override
    public String safetyPasswordDescription() {
        try {
            return resource.getString("safetyPasswordDescription");
        } catch (Exception e) {
            return "!safetyPasswordDescription!";
        }
    }

    @Override
    public String OK() {
        try {
            return resource.getString("OK");
        } catch (Exception e) {
            return "!OK!";
        }
    }

    @Override
    public String cancel() {
        try {
            return resource.getString("cancel");
        } catch (Exception e) {
            return "!cancel!";
        }
    }

    @Override
    public String clearPassword() {
        try {
            return resource.getString("clearPassword");
        } catch (Exception e) {
            return "!clearPassword!";
        }
    }

    @Override
    public String operationalModePasswordTitle() {
        try {
            return resource.getString("operationalModePasswordTitle");
        } catch (Exception e) {
            return "!operationalModePasswordTitle!";
        }
    }

    @Override
    public String operationalModePasswordDescription() {
        try {
            return resource.getString("operationalModePasswordDescription");
        } catch (Exception e) {
            return "!operationalModePasswordDescription!";
        }
    }

    @Override
    public String setOperationalModePassword() {
        try {
            return resource.getString("setOperationalModePassword");
        } catch (Exception e) {
            return "!setOperationalModePassword!";
        }
    }

    /**
     * As everywhere in this class, getString also throws ClassCastException if the key holds a
     * non-string object, and the catch turns that into the marker as well.
     */
    @Override
    public String setSafetyPassword() {
        try {
            return resource.getString("setSafetyPassword");
        } catch (Exception e) {
            return "!setSafetyPassword!";
        }
    }

}
