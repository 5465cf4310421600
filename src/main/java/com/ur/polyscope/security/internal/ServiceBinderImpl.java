/*
 * Supplies the security module's bindings and startup work to the injection framework, varying
 * both by the generation passed in from Activator. bind maps the password, access-control, text
 * and settings interfaces to their implementations and contributes the password card panels, then
 * adds generation-specific privilege strategies, lock action creators and dashboard actions. load
 * then obtains the password update listener and registers setup-site action panels. bind branches
 * on G5 while load branches on G3, so any other generation takes the else branch of both.
 */
package com.ur.polyscope.security.internal;

import com.google.inject.TypeLiteral;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeRestrictionStrategy;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.internal.impl.TextResourceImpl;
import com.ur.polyscope.security.internal.privilege.LockEnablingActionCreator;
import com.ur.polyscope.security.internal.privilege.LockIconActionCreator;
import com.ur.polyscope.security.internal.roles.AccessControlPasswordUpdateListener;
import com.ur.polyscope.security.internal.roles.AssignUserRoleAction;
import com.ur.polyscope.security.internal.roles.ClearOperationalMode;
import com.ur.polyscope.security.internal.roles.GetOperationalMode;
import com.ur.polyscope.security.internal.roles.IsRemoteControlActive;
import com.ur.polyscope.security.internal.roles.LockablePrivilegeSupport;
import com.ur.polyscope.security.internal.roles.SetOperationalMode;
import com.ur.polyscope.security.internal.roles.Settings;
import com.ur.polyscope.security.internal.roles.UserAccessControlImpl;
import com.ur.polyscope.security.internal.roles.UserProfileSettings;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterHardcodedPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterSafetyPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.G3SetPasswordActionPanelDefinition;
import com.ur.polyscope.security.internal.useraccess.GoToEnterPasswordImpl;
import com.ur.polyscope.security.internal.useraccess.OperationalModeActionPanelDefinition;
import com.ur.polyscope.security.internal.useraccess.PasswordFactory;
import com.ur.polyscope.security.internal.useraccess.PasswordManagerImpl;
import com.ur.polyscope.security.internal.useraccess.PasswordObjectFactory;
import com.ur.polyscope.security.internal.useraccess.SafetyActionPanelDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.platform.SetupSite;

import java.util.HashMap;
import java.util.Map;

public class ServiceBinderImpl implements ServicesBinder {

    private final GenerationService.Generation generation;

    /**
     * Package-private; Activator passes the generation from its base class. The value is fixed for
     * this binder's lifetime, so bind and load see the same generation.
     */
    ServiceBinderImpl(final GenerationService.Generation generation) {
        this.generation = generation;
    }

    /**
     * Each bindClass pairs an interface with its implementation class; bindToExtensionPoint adds
     * one contribution to a type that takes several, as PrivilegeStrategy, CardPanel and
     * DashBoardAction do here.
     */
    @Override
    public void bind(final Binder binder) {
        binder.bindClass(PasswordManager.class, PasswordManagerImpl.class);
        // Every generation contributes this placeholder strategy; the branch below adds a second
        // PrivilegeStrategy contribution.
        binder.bindToExtensionPoint(PrivilegeStrategy.class, Privileges.PlaceHolderStrategy.class);
        binder.bindClass(PasswordObjectFactory.class, PasswordFactory.class);
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(UserAccessControl.class, UserAccessControlImpl.class);
        binder.bindClass(GoToEnterPassword.class, GoToEnterPasswordImpl.class);

        // Maps each of the four password panel classes to itself; the same four are contributed as
        // CardPanel extensions just below.
        binder.bindToExtensionPoint(CardPanelMappedContribution.class,
            new CardPanelMappedContribution() {

                @Override
                public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution() {
                    // An anonymous HashMap subclass filled in its instance initializer; each call
                    // builds a new map.
                    return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>() {

                        {
                            put(EnterSafetyPasswordPanel.class, EnterSafetyPasswordPanel.class);
                            put(EnterGeneralPasswordPanel.class, EnterGeneralPasswordPanel.class);
                            put(EnterHardcodedPasswordPanel.class, EnterHardcodedPasswordPanel.class);
                            put(EnterGeneralWhenEnteringPasswordPanel.class, EnterGeneralWhenEnteringPasswordPanel.class);
                        }
                    };
                }
            });
        binder.bindToExtensionPoint(CardPanel.class, EnterSafetyPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterGeneralPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterGeneralWhenEnteringPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterHardcodedPasswordPanel.class);
        binder.bindClass(UserProfileSettings.class, Settings.class);

        // G5 gets the lockable privilege-level strategy, the lock-enabling creator and four
        // operational-mode dashboard actions.
        if (generation == GenerationService.Generation.G5) {
            binder.bindToExtensionPoint(PrivilegeStrategy.class,
                PrivilegeRestrictionStrategy.LockablePrivilegeLevelStrategy.class);
            binder.bindClass(LockActionCreator.class, LockEnablingActionCreator.class);
            binder.bindToExtensionPoint(DashBoardAction.class, SetOperationalMode.class);
            binder.bindToExtensionPoint(DashBoardAction.class, ClearOperationalMode.class);
            binder.bindToExtensionPoint(DashBoardAction.class, IsRemoteControlActive.class);
            binder.bindToExtensionPoint(DashBoardAction.class, GetOperationalMode.class);
        } else {
            binder.bindClass(LockActionCreator.class, LockIconActionCreator.class);
            binder.bindToExtensionPoint(DashBoardAction.class, AssignUserRoleAction.class);
            binder.bindToExtensionPoint(PrivilegeStrategy.class, LockablePrivilegeSupport.class);
        }
        // The anonymous TypeLiteral subclass keeps the UserAccessState type argument, which a
        // plain Class would erase; UserAccessControlImpl is also the UserAccessControl binding
        // above.
        binder.bindProvider(new TypeLiteral<Recipe<UserAccessState>>() {}, UserAccessControlImpl.class);

    }

    @Override
    public void load(Builder builder) {
        // Requested only so the builder creates it; the returned object is not kept.
        builder.get(AccessControlPasswordUpdateListener.class);
        // G3 gets a single set-password panel; every other generation gets the operational-mode
        // panel and then the safety panel, in that order.
        if (generation == GenerationService.Generation.G3) {
            builder.get(SetupSite.class).addActionForPanel(builder.get(G3SetPasswordActionPanelDefinition.class));
        } else {
            builder.get(SetupSite.class).addActionForPanel(builder.get(OperationalModeActionPanelDefinition.class));
            builder.get(SetupSite.class).addActionForPanel(builder.get(SafetyActionPanelDefinition.class));
        }
    }

}
