/*
 * Builds a vertical form with a title, a description, three password fields, a status label, an
 * Apply button, an optional Clear button and a hidden balloon tip. The options choose which lock
 * is written (lock), whose password must be given as the current one (currentLock), whether
 * clearing is allowed, and whether a successful apply also shows the balloon. Entering the panel
 * and each button click end the same way: the fields are emptied, and the current-password row is
 * enabled only while the lock has a password. Results appear in the status label, green for
 * success and red for errors.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.ViewContext;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.Timer;

/**
 * Setup screen that sets, changes and, where the options allow it, clears the password of one
 * lock.
 */
public class PasswordPanel extends CardPanel {

    /**
     * Preferred, minimum and maximum sizes are all set to 140x31 pixels, so the BoxLayout rows
     * cannot stretch or shrink the fields.
     */
    private final static Dimension PASSWORD_DIMENSIONS = new Dimension(140, 31);

    private final PasswordManager passwordManager;
    private final TextResource textResource;
    private final PasswordPanelOptions options;

    /**
     * The label is kept as a field so that it can be enabled and disabled together with the
     * current-password field.
     */
    private JLabel currentPasswordLabel;
    private JPasswordField currentPassword;
    private JPasswordField newPassword;
    private JPasswordField confirmPassword;
    private JLabel status;
    private JToolTip balloon;

    /**
     * The text resource and the options must be assigned before initComponents, because it reads
     * the labels, names, title and canClear from them.
     */
    public PasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordPanelOptions options) {
        this.passwordManager = passwordManager;
        this.textResource = (TextResource) viewContext.getTextResource(TextResource.class);
        this.options = options;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);

        add(SetPasswordPanel.labelHeader(options.title));
        add(SetPasswordPanel.explanation(options.description));
        add(Box.createVerticalStrut(20));

        currentPasswordLabel = SetPasswordPanel.label(textResource.enterOldPassword());
        currentPassword = passwordField(options.names.currentPassword);
        newPassword = passwordField(options.names.newPassword);
        confirmPassword = passwordField(options.names.confirmPassword);
        add(passwordRow(currentPasswordLabel, currentPassword));
        add(Box.createVerticalStrut(15));
        add(passwordRow(SetPasswordPanel.label(textResource.enterNewPassword()), newPassword));
        add(Box.createVerticalStrut(5));
        add(passwordRow(SetPasswordPanel.label(textResource.confirmNewPassword()), confirmPassword));

        // The status label starts empty and is filled only by setTextOk and setTextErr.
        status = SetPasswordPanel.explanation("");
        status.setName(options.names.status);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        // The leading glue pushes the status text and the buttons to the right edge of the row.
        buttons.add(Box.createHorizontalGlue());
        buttons.add(status);
        buttons.add(Box.createHorizontalStrut(20));
        buttons.add(button(textResource.applyPassword(), options.names.apply, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onApplyClicked();
            }
        }));
        // Clearing is only offered where the options allow the password to be removed.
        if (options.canClear == CanClear.YES) {
            buttons.add(Box.createHorizontalStrut(20));
            buttons.add(button(textResource.clearPassword(), options.names.clear, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onClearClicked();
                }
            }));
        }
        buttons.setAlignmentX(LEFT_ALIGNMENT);
        add(buttons);

        // The balloon stays in the layout but is hidden until showBalloon makes it visible.
        balloon = new JToolTip();
        balloon.setName(options.names.balloon);
        balloon.setVisible(false);
        add(balloon);

        // Empty insets in pixels: top 7, left 10, bottom 5, right 21.
        setBorder(BorderFactory.createEmptyBorder(7, 10, 5, 21));
    }

    @Override
    public void enter(Object context) {
        // Each time the panel is entered, leftover typing and the last message are removed.
        // Enablement is read again because the password may have changed while the panel was away.
        super.enter(context);
        resetFields();
        status.setText("");
        updateCurrentPasswordEnablement();
    }

    /**
     * Once a password is defined, the current one must verify before it is replaced. An empty new
     * password clears it, where clearing is allowed.
     */
    private void onApplyClicked() {
        // The checks run in a fixed order: wrong current password, then an empty password that may
        // not be cleared, then a mismatch. Only the first failing check is reported. The "defined"
        // test uses lock, but verification uses currentLock. Example: with no password defined and
        // "abc" typed in both new fields, the current field is ignored and "abc" is stored. With
        // CanClear.YES and both new fields empty, the empty string is passed on, and
        // PasswordManagerImpl clears the password.
        String newText = new String(newPassword.getPassword());
        if (passwordManager.isPasswordDefined(options.lock)
                && !passwordManager.verifyPassword(options.currentLock, new String(currentPassword.getPassword()))) {
            setTextErr(textResource.wrongPassword());
        } else if (newText.isEmpty() && options.canClear == CanClear.NO) {
            setTextErr(textResource.passwordCannotBeEmpty());
        } else if (!newText.equals(new String(confirmPassword.getPassword()))) {
            setTextErr(textResource.passwordsDoNotMatch());
        } else {
            // The status always shows success; the balloon is added only when the options ask for
            // it.
            passwordManager.setNewPassword(options.lock, newText);
            setTextOk(textResource.passwordHasBeenChanged());
            if (options.showBalloonOnSuccess == ShowBalloonOnSuccess.YES) {
                showBalloon(textResource.passwordHasBeenChanged());
            }
        }
        // Fields are emptied after both success and failure, so after an error every field must be
        // typed again.
        resetFields();
        updateCurrentPasswordEnablement();
    }

    private void onClearClicked() {
        // Clear always asks for the current password of currentLock. On success it passes the
        // empty string, which setNewPassword turns into clearing. No balloon is shown here,
        // whatever the options say.
        if (passwordManager.verifyPassword(options.currentLock, new String(currentPassword.getPassword()))) {
            passwordManager.setNewPassword(options.lock, "");
            setTextOk(textResource.passwordHasBeenChanged());
        } else {
            setTextErr(textResource.wrongPassword());
        }
        resetFields();
        updateCurrentPasswordEnablement();
    }

    /**
     * After a successful clear, this disables the current-password row. After a first password is
     * set, it enables the row.
     */
    private void updateCurrentPasswordEnablement() {
        boolean defined = passwordManager.isPasswordDefined(options.lock);
        currentPasswordLabel.setEnabled(defined);
        currentPassword.setEnabled(defined);
    }

    private void resetFields() {
        currentPassword.setText("");
        newPassword.setText("");
        confirmPassword.setText("");
    }

    private void setTextOk(String text) {
        // Darkening twice gives a deeper green for the success text; errors use plain red.
        status.setForeground(Color.GREEN.darker().darker());
        status.setText(text);
    }

    private void setTextErr(String text) {
        status.setForeground(Color.red);
        status.setText(text);
    }

    /**
     * Shows the text beside the buttons for a few seconds.
     */
    private void showBalloon(String text) {
        balloon.setTipText(text);
        balloon.setVisible(true);
        // A non-repeating Swing Timer hides the balloon after 3000 ms, and its action runs on the
        // event dispatch thread. Each call starts its own timer.
        Timer timer = new Timer(3000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloon.setVisible(false);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Creates a fixed-size field whose text picker reads and writes the field's own characters.
     * Applying from the picker only clears the status, cancelling does nothing, and every input is
     * accepted as valid.
     */
    private JPasswordField passwordField(String name) {
        final JPasswordField field = new JPasswordField();
        field.setName(name);
        field.setPreferredSize(PASSWORD_DIMENSIONS);
        field.setMaximumSize(PASSWORD_DIMENSIONS);
        field.setMinimumSize(PASSWORD_DIMENSIONS);
        TextFieldUtils.bindTextPicker(field, new TextHolder() {
            @Override
            public String getText() {
                return new String(field.getPassword());
            }

            @Override
            public void setText(String text) {
                field.setText(text);
            }
        }, new CompletedListener() {
            @Override
            public void requestApply() {
                // Editing any field clears the last result message.
                status.setText("");
            }

            @Override
            public void requestCancel() {
            }
        }, ValidationStrategy.ALWAYS_VALID);
        return field;
    }

    /**
     * A row is a 10-pixel indent, then the label, then glue that pushes the field to the right
     * edge, so the fields line up on the right.
     */
    private static JPanel passwordRow(JLabel label, JPasswordField field) {
        JPanel row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(Box.createRigidArea(new Dimension(10, 0)));
        row.add(label);
        row.add(Box.createHorizontalGlue());
        row.add(field);
        row.setAlignmentX(LEFT_ALIGNMENT);
        return row;
    }

    /**
     * The button name comes from PasswordPanelNames, so the button can be found by name in the
     * component tree.
     */
    private static JButton button(String text, String name, ActionListener action) {
        JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(action);
        return button;
    }

    /**
     * The component names of the panel's fields and buttons, each starting with the prefix.
     */
    public static class PasswordPanelNames {

        public final String currentPassword;
        public final String newPassword;
        public final String confirmPassword;
        public final String apply;
        public final String clear;
        public final String status;
        public final String balloon;

        /**
         * Example: the prefix "operational.mode.password" gives the current-password field
         * "operational.mode.password.current" and the clear button
         * "operational.mode.password.clear".
         */
        public PasswordPanelNames(String prefix) {
            currentPassword = prefix + ".current";
            newPassword = prefix + ".new";
            confirmPassword = prefix + ".confirm";
            apply = prefix + ".apply";
            clear = prefix + ".clear";
            status = prefix + ".status";
            balloon = prefix + ".balloon";
        }
    }

    /**
     * These settings never change after construction. The enclosing panel reads their private
     * fields directly, which Java allows for a nested class.
     */
    public static class PasswordPanelOptions {

        private final PasswordPanelNames names;
        private final String title;
        private final String description;
        /**
         * The lock whose password the panel sets.
         */
        private final PasswordManager.Lock lock;
        /**
         * The lock whose password is asked for as the current one.
         */
        private final PasswordManager.Lock currentLock;
        /**
         * YES adds the Clear button and also lets Apply accept an empty new password to clear the
         * password.
         */
        private final CanClear canClear;
        /**
         * This affects only Apply; Clear never shows the balloon.
         */
        private final ShowBalloonOnSuccess showBalloonOnSuccess;

        public PasswordPanelOptions(PasswordPanelNames names, String title, String description,
                PasswordManager.Lock lock, PasswordManager.Lock currentLock, CanClear canClear,
                ShowBalloonOnSuccess showBalloonOnSuccess) {
            this.names = names;
            this.title = title;
            this.description = description;
            this.lock = lock;
            this.currentLock = currentLock;
            this.canClear = canClear;
            this.showBalloonOnSuccess = showBalloonOnSuccess;
        }
    }
}
