// Stands in for the host: the setup menu, one locked button for each setup screen.
package com.ur.swing.platform;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.security.Privilege;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

@Singleton
public class SetupSite extends JPanel {

    private final FlipManager flipManager;
    private final LockActionCreator lockActionCreator;
    private final Set<PrivilegeStrategy> strategies;

    @Inject
    public SetupSite(FlipManager flipManager, LockActionCreator lockActionCreator, Set<PrivilegeStrategy> strategies) {
        this.flipManager = flipManager;
        this.lockActionCreator = lockActionCreator;
        this.strategies = strategies;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    @SuppressWarnings("unchecked")
    public void addActionForPanel(ActionPanelDefinition definition) {
        final CardPanel cardPanel = definition.getCardPanel();
        flipManager.add(cardPanel);
        InterceptableAction action = new InterceptableAction(definition.getTitle(), flipManager, true) {
            @Override
            public void doActionPerformed(ActionEvent event) {
                flipManager.stackCurrentCardAndSwitchTo(cardPanel.getClass());
            }
        };
        Privilege<LockablePrivilegeLevel> privilege = createPrivilege(cardPanel.getClientProperty("securityId"));
        for (PrivilegeStrategy strategy : strategies) {
            if (strategy.getLevelType() == LockablePrivilegeLevel.class) {
                strategy.register(privilege);
            }
        }
        JButton button = new JButton(lockActionCreator.lockWithPrivilege(action, privilege));
        button.setName(definition.getSetupPanel().name());
        add(button);
    }

    private Privilege<LockablePrivilegeLevel> createPrivilege(Object securityId) {
        if (securityId == LockableRestrictedPoint.PASSWORD) {
            return new Privilege<LockablePrivilegeLevel>(LockablePrivilegeLevel.class,
                    PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, UserRoleManager.UserRole.MANUAL);
        }
        return new Privilege<LockablePrivilegeLevel>(LockablePrivilegeLevel.class);
    }
}
