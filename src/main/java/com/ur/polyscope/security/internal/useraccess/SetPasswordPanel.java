/*
 * Builds a settings card with two forms, one to change the general password and one to change the
 * safety password. Each form has password rows, a status label and an apply button. Apply runs the
 * safety checks, then onSetPasswordClicked, which validates the entries, stores the new password
 * through PasswordManager and shows a colored status. Each time the card is entered, all fields
 * and statuses are reset, and the old-safety-password row is enabled only when a safety password
 * already exists.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class SetPasswordPanel extends CardPanel {

    /**
     * Fixed size for each password field, used as its minimum, preferred and maximum size so
     * BoxLayout never stretches it.
     */
    private final static Dimension PASSWORD_DIMENSIONS = new Dimension(140, 31);

    /**
     * Component names set on the fields and apply buttons, so they can be located by name.
     */
    public static final String NEW_SYSTEM_PASSWORD = "new.system.password";//NON-NLS
    public static final String CONFIRM_SYSTEM_PASSWORD = "confirm.new.system.password";//NON-NLS
    public static final String APPLY_NEW_SYSTEM_PASSWORD = "apply.new.system.password";//NON-NLS
    public static final String OLD_SAFETY_PASSWORD = "old.safety.password";//NON-NLS
    public static final String NEW_SAFETY_PASSWORD = "new.safety.password";//NON-NLS
    public static final String CONFIRM_SAFETY_PASSWORD = "confirm.new.safety.password";//NON-NLS
    public static final String APPLY_NEW_SAFETY_PASSWORD = "apply.new.safety.password";//NON-NLS

    /**
     * These rows are built in the create-panel helpers, which initComponents calls from the
     * constructor, so the listeners and enter can rely on them being non-null.
     */
    private PasswordPanel newPassword;
    private PasswordPanel confirmPassword;

    private JLabel systemPasswordStatus;

    private PasswordPanel oldSafetyPassword;
    private PasswordPanel newSafetyPassword;
    private PasswordPanel confirmSafetyPassword;

    private JLabel safetyPasswordStatus;

    private final PasswordManager passwordManager;
    private final TextResource textResource;

    @Inject
    public SetPasswordPanel(PasswordManager passwordManager, TextResource textResource) {
        this.passwordManager = passwordManager;
        this.textResource = textResource;
        // Builds every component before enter can run, because enter and resetFields use the row
        // fields directly.
        initComponents();
    }

    @SuppressWarnings("nls")
    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);

        // Status labels start empty and are shared with the apply-button rows and the completed
        // listeners that clear them.
        systemPasswordStatus = explanation("");
        safetyPasswordStatus = explanation("");

        add(labelHeader(textResource.changePasswordTitle()));
        add(Box.createVerticalStrut(20));
        add(createSystemPasswordPanel());
        // The general password needs no old password: only the new and confirmation entries are
        // checked.
        add(createActionButtons(systemPasswordStatus, APPLY_NEW_SYSTEM_PASSWORD, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSetPasswordClicked(systemPasswordStatus, PasswordManager.Lock.GENERAL,
                        newPassword.getPassword(), confirmPassword.getPassword());
            }
        }));

        add(Box.createVerticalStrut(30));

        add(labelHeader(textResource.safetyPwSetSafetyPassword()));
        add(Box.createVerticalStrut(20));
        add(createSafetyPasswordPanel());
        add(createActionButtons(safetyPasswordStatus, APPLY_NEW_SAFETY_PASSWORD, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The old safety password is demanded only when one is already set. With none
                // defined, the new value is accepted after the usual checks.
                if (passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY)) {
                    if (passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, oldSafetyPassword.getPassword())) {
                        onSetPasswordClicked(safetyPasswordStatus, PasswordManager.Lock.SAFETY,
                                newSafetyPassword.getPassword(), confirmSafetyPassword.getPassword());
                    } else {
                        // A wrong old password stops the change. The fields still keep the typed
                        // text here, since resetFields is not reached on this path.
                        setTextErr(safetyPasswordStatus, textResource.wrongPassword());
                    }
                } else {
                    onSetPasswordClicked(safetyPasswordStatus, PasswordManager.Lock.SAFETY,
                            newSafetyPassword.getPassword(), confirmSafetyPassword.getPassword());
                }
                // Refreshes the old-password row after the attempt. For example, the first
                // successful safety set makes a password defined, so the row becomes enabled for
                // the next change.
                oldSafetyPassword.setEnablePassword(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
            }
        }));

        setBorder(BorderFactory.createEmptyBorder(7, 10, 5, 21));
    }


    @Override
    public void enter(Object context) {
        // Runs on every entry into the card, so no typed text or old status message carries over
        // from an earlier visit.
        super.enter(context);
        resetFields();
        clearSystemPasswordStatus();
        clearSafetyPasswordStatus();
        oldSafetyPassword.setEnablePassword(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
    }

    /**
     * Lays out glue, status label, a 20-pixel gap and the button, pushing the status and button to
     * the right edge.
     */
    private JPanel createActionButtons(JLabel passwordSaveStatus, String name, ActionListener action) {
        JPanel result = new JPanel();

        JButton applyPasswordChange = new JButton(textResource.applyPassword());
        applyPasswordChange.addActionListener(action);
        applyPasswordChange.setName(name);

        result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
        result.add(Box.createHorizontalGlue());
        result.add(passwordSaveStatus);
        result.add(Box.createHorizontalStrut(20));
        result.add(applyPasswordChange);

        result.setAlignmentX(LEFT_ALIGNMENT);

        return result;
    }

    /**
     * The order of checks matters. For SAFETY, an empty confirmation is rejected before the match
     * test, so new "abc" with an empty confirmation reports "cannot be empty", not a mismatch. For
     * GENERAL, two empty entries are equal and are passed on as a new empty password.
     */
    protected void onSetPasswordClicked(JLabel statusLabel, PasswordManager.Lock lock, String newPassword, String newPasswordConfirmed) {
        if (lock == PasswordManager.Lock.SAFETY && newPasswordConfirmed.isEmpty()) {
            //can't clear on this panel
            setTextErr(statusLabel, textResource.passwordCannotBeEmpty());
        } else if (!newPassword.equals(newPasswordConfirmed)) {
            // Text is compared exactly. For example, "abc" and "abc " do not match.
            setTextErr(statusLabel, textResource.passwordsDoNotMatch());
        } else {
            passwordManager.setNewPassword(lock, newPassword);
            setTextOk(statusLabel, textResource.passwordHasBeenChanged());
        }
        // Clears all five rows after every outcome, including errors, so the user must retype
        // everything.
        resetFields();
    }

    private void resetFields() {
        newPassword.clear();
        confirmPassword.clear();
        oldSafetyPassword.clear();
        newSafetyPassword.clear();
        confirmSafetyPassword.clear();
    }

    private void clearSystemPasswordStatus() {
        systemPasswordStatus.setText("");
    }

    private void clearSafetyPasswordStatus() {
        safetyPasswordStatus.setText("");
    }

    /**
     * Darkening green twice gives a color that is easier to read than plain green.
     */
    private void setTextOk(JLabel statusLabel, String text) {
        statusLabel.setForeground(Color.GREEN.darker().darker());
        statusLabel.setText(text);
    }

    private void setTextErr(JLabel statusLabel, String text) {
        statusLabel.setForeground(Color.red);
        statusLabel.setText(text);
    }

    /**
     * Both rows share one listener, so finishing either row clears the general status message.
     */
    private JPanel createSystemPasswordPanel() {
        JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(new BoxLayout(passwordPanel, BoxLayout.Y_AXIS));

        // Apply from a row's text picker only clears the old status. It does not submit the
        // change, which is left to the button.
        CompletedListener systemPasswordCompletedListener = new CompletedListener() {
            @Override
            public void requestApply() {
                clearSystemPasswordStatus();
            }

            @Override
            public void requestCancel() {
            }
        };

        newPassword = new PasswordPanel(textResource.enterNewPassword(), NEW_SYSTEM_PASSWORD, systemPasswordCompletedListener);
        confirmPassword = new PasswordPanel(textResource.confirmNewPassword(), CONFIRM_SYSTEM_PASSWORD, systemPasswordCompletedListener);
        passwordPanel.add(newPassword);
        passwordPanel.add(Box.createVerticalStrut(5));
        passwordPanel.add(confirmPassword);
        passwordPanel.setAlignmentX(LEFT_ALIGNMENT);
        return passwordPanel;
    }

    /**
     * Old, new and confirmation rows share one listener that clears the safety status. A larger
     * gap sets the old-password row apart from the new pair.
     */
    private JPanel createSafetyPasswordPanel() {
        JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(new BoxLayout(passwordPanel, BoxLayout.Y_AXIS));

        CompletedListener safetyPasswordCompletedListener = new CompletedListener() {
            @Override
            public void requestApply() {
                clearSafetyPasswordStatus();
            }

            @Override
            public void requestCancel() {
            }
        };
        
        oldSafetyPassword = new PasswordPanel(textResource.enterCurrentPassword(), OLD_SAFETY_PASSWORD, safetyPasswordCompletedListener);
        newSafetyPassword = new PasswordPanel(textResource.enterNewPassword(), NEW_SAFETY_PASSWORD, safetyPasswordCompletedListener);
        confirmSafetyPassword = new PasswordPanel(textResource.confirmNewPassword(), CONFIRM_SAFETY_PASSWORD, safetyPasswordCompletedListener);

        passwordPanel.add(oldSafetyPassword);
        passwordPanel.add(Box.createVerticalStrut(15));
        passwordPanel.add(newSafetyPassword);
        passwordPanel.add(Box.createVerticalStrut(5));
        passwordPanel.add(confirmSafetyPassword);
        passwordPanel.setAlignmentX(LEFT_ALIGNMENT);
        return passwordPanel;
    }

    /**
     * One labeled password field with a state icon, bound to the shared text picker while it is
     * enabled.
     */
    private static class PasswordPanel extends JPanel {

        private final JComponent label;
        private final JPasswordField passwordField;
        private final JLabel stateIcon;
        /**
         * Holds the text-picker binding while the row is enabled. Null means unbound, and
         * setEnablePassword uses that null test to avoid binding twice or removing twice.
         */
        private BindingRegistration registration;
        private CompletedListener passwordCompletedListener;

        public PasswordPanel(String description, String name, CompletedListener passwordCompletedListener) {
            this.label = label(description);
            this.passwordField = new JPasswordField();
            this.stateIcon = new JLabel();
            this.passwordCompletedListener = passwordCompletedListener;
            this.passwordField.setName(name);

            passwordField.setPreferredSize(PASSWORD_DIMENSIONS);
            passwordField.setMaximumSize(PASSWORD_DIMENSIONS);
            passwordField.setMinimumSize(PASSWORD_DIMENSIONS);

            // Bound at construction, so every row starts enabled with its picker active.
            this.registration = bindTextPicker();

            setAlignmentX(LEFT_ALIGNMENT);
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            add(Box.createRigidArea(new Dimension(10, 0)));
            add(Box.createHorizontalGlue());
            add(label);
            add(Box.createHorizontalGlue());
            add(passwordField);
            add(Box.createHorizontalGlue());
            add(stateIcon);
        }

        public String getPassword() {
            // Builds a String from the field's char array, so each call returns the current text.
            return new String(passwordField.getPassword());
        }

        /**
         * Enabling rebinds the picker only if it is unbound. Disabling removes the binding and
         * nulls it, so calling either state twice in a row is harmless.
         */
        public void setEnablePassword(boolean enableState) {
            label.setEnabled(enableState);
            passwordField.setEnabled(enableState);

            if (enableState && registration == null) {
                registration = bindTextPicker();
            } else if (!enableState && registration != null) {
                registration.removeRegistration();
                registration = null;
            }
        }

        public void clear() {
            passwordField.setText("");
        }

        private BindingRegistration bindTextPicker() {
            // The holder reads and writes the field directly, and ALWAYS_VALID lets any text
            // through, including empty.
            return TextFieldUtils.bindTextPicker(passwordField, new TextHolder() {

                @Override
                public String getText() {
                    return new String(passwordField.getPassword());
                }

                @Override
                public void setText(String text) {
                    passwordField.setText(text);
                }
            }, passwordCompletedListener, ValidationStrategy.ALWAYS_VALID);
        }

    }

    /**
     * Wraps the text in an h1 inside the html wrapper added by label, so it renders as a heading.
     */
    public static JLabel labelHeader(String html) {
        return label("<h1>" + html + "</h1>");
    }

    public static JLabel label(String html) {
        // The text is used as HTML without escaping, so markup in it is rendered.
        JLabel result = new JLabel("<html>" + html + "</html>");
        result.setAlignmentX(LEFT_ALIGNMENT);
        return result;
    }

    /**
     * Same as label, kept as a separate name for status and explanatory text.
     */
    public static JLabel explanation(String html) {
        return label(html);
    }
}
