/*
 * Base Swing card for entering the password of one PasswordManager.Lock, laid out as a header, a
 * fixed-size password field, an error label and OK/Cancel buttons. A subclass's enter supplies the
 * lock, and enter stores it, clears the field, the error and the attempt count, then focuses the
 * field. The OK button, the Enter key in the field and the text picker's apply all call
 * validateUserEnteredPassword, which checks the text against passwordManager for that lock. The
 * one listener set by setPasswordHandlerListener hears a single success or failure and is then
 * dropped. The panel navigates back first in both cases.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.lang.Defense;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFontFactory;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The EnterPasswordPanel is used to enter the password for a {@link PasswordManager.Lock}.
 */
@Singleton
public abstract class EnterPasswordPanel extends CardPanel {

    /**
     * Component names for the panel and its widgets. getSimpleName is taken from
     * EnterPasswordPanel itself, so every subclass shares the same names, e.g.
     * "passwordField.EnterPasswordPanel".
     */
    public static final String ENTER_PASSWORD_PANEL = "enterPasswordPanel." + EnterPasswordPanel.class.getSimpleName();
    public static final String PASSWORD_FIELD = "passwordField." + EnterPasswordPanel.class.getSimpleName();
    public static final String ACCEPT_PASSWORD = "acceptPassword." + EnterPasswordPanel.class.getSimpleName();
    public static final String CANCEL_PASSWORD = "cancelPassword." + EnterPasswordPanel.class.getSimpleName();
    public static final String ERROR_MESSAGE = "errorMessage." + EnterPasswordPanel.class.getSimpleName();
    private TextResource textResource;
    private final PasswordManager passwordManager;
    private final URFontFactory fontFactory;
    /**
     * Single slot; null means no request is pending, and validateUserEnteredPassword then does
     * nothing.
     */
    private PasswordLoginListener currentListener = null;
    private JPasswordField passwordField;
    /**
     * Wrong entries since the last enter; reset there and in initComponents.
     */
    private int numOfAttempts;
    /**
     * Both flags are fixed in the constructor (not editing, cancel enabled), so enter always
     * resets the field and error and the Cancel button is always added.
     */
    private final boolean isEditing;
    /**
     * Set by enter and read by validateUserEnteredPassword; it is null until the first enter.
     */
    private PasswordManager.Lock lockLevel;
    private final boolean cancelEnabled;
    private JLabel errorMessage;

    @Inject
    public EnterPasswordPanel(TextResource textResource, PasswordManager passwordManager, URFontFactory fontFactory,
            final EnterPasswordPanelOptions options) {
        this.textResource = textResource;
        this.passwordManager = passwordManager;
        this.cancelEnabled = true;
        this.fontFactory = fontFactory;
        this.isEditing = false;
        // createLogonArea reads textResource, fontFactory and isCancelEnabled, so those fields
        // must be assigned before this call.
        initComponents(options);
    }

    public boolean isCancelEnabled() {
        return cancelEnabled;
    }

    private void initComponents(final EnterPasswordPanelOptions options) {
        numOfAttempts = 0;
        setLayout(new BorderLayout());
        add(createLogonArea(options), BorderLayout.CENTER);
        setName(ENTER_PASSWORD_PANEL);
    }

    private Component createLogonArea(final EnterPasswordPanelOptions options) {
        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        final JLabel lblHeader = new JLabel(options.panelHeader);
        final JButton btnOk = new JButton(textResource.OK());
        final JButton btnCancel = new JButton(textResource.cancel());
        errorMessage = new JLabel("");
        btnOk.setName(ACCEPT_PASSWORD);
        btnCancel.setName(CANCEL_PASSWORD);

        lblHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.HUGE));
        errorMessage.setName(ERROR_MESSAGE);

        passwordField = new JPasswordField();
        passwordField.setName(PASSWORD_FIELD);
        passwordField.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
        // Minimum, preferred and maximum are equal so BoxLayout keeps the field at 300 by 40
        // instead of stretching it.
        passwordField.setPreferredSize(new Dimension(300, 40));
        passwordField.setMinimumSize(new Dimension(300, 40));
        passwordField.setMaximumSize(new Dimension(300, 40));

        // make the enter event on the textbox fire a press of the OK button
        TextFieldUtils.bindEnterEventToButton(passwordField, btnOk);

        // The holder gives the picker an empty string and writes the picked text into the field.
        // Apply validates that text, and cancel clicks btnCancel so the normal Cancel path runs.
        TextFieldUtils.bindTextPicker(passwordField, new TextHolder() {
            public String getText() {
                return "";
            }

            public void setText(String text) {
                passwordField.setText(text);
            }
        }, new CompletedListener() {
            @Override
            public void requestApply() {
                validateUserEnteredPassword();
            }

            @Override
            public void requestCancel() {
                btnCancel.doClick();
            }
        }, ValidationStrategy.ALWAYS_VALID);

        // The same equal-size settings keep both buttons at 200 by 70.
        Dimension dimBtn = new Dimension(200, 70);
        btnOk.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        btnOk.setMinimumSize(dimBtn);
        btnOk.setPreferredSize(dimBtn);
        btnOk.setMaximumSize(dimBtn);
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateUserEnteredPassword();
            }
        });

        btnCancel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        btnCancel.setMinimumSize(dimBtn);
        btnCancel.setPreferredSize(dimBtn);
        btnCancel.setMaximumSize(dimBtn);
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                onCancelClicked();
            }
        });

        // Rows from top to bottom: header centred between glue, password field, error label, then
        // buttons; the vertical glue after the header and before the buttons takes up spare
        // height.
        mainPanel.add(Box.createVerticalStrut(80));
        JPanel row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(Box.createHorizontalGlue());
        row.add(lblHeader);
        row.add(Box.createHorizontalGlue());
        mainPanel.add(row);
        mainPanel.add(Box.createVerticalGlue());
        row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(passwordField);
        row.add(Box.createHorizontalStrut(10));
        mainPanel.add(row);

        row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(errorMessage);
        row.add(Box.createHorizontalStrut(10));
        mainPanel.add(row);

        mainPanel.add(Box.createVerticalGlue());
        row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(Box.createHorizontalGlue());
        row.add(btnOk);
        if (isCancelEnabled()) {
            row.add(Box.createHorizontalStrut(100));
            row.add(btnCancel);
        }
        row.add(Box.createHorizontalGlue());
        mainPanel.add(row);
        mainPanel.add(Box.createVerticalStrut(100));

        return mainPanel;
    }

    /**
     * Overridable; the base version navigates back, then reports failure and drops the listener.
     */
    protected void onCancelClicked() {
        navigateBack();
        fireOnFailureAndReleaseListener();
    }

    @Override
    public void enter(Object obj) {
        // The argument is expected to be a PasswordManager.Lock; it is checked with Defense before
        // the cast below.
        Defense.isInstanceOf(obj, PasswordManager.Lock.class);
        super.enter(obj);

        lockLevel = (PasswordManager.Lock) obj;
        if (!isEditing) {
            errorMessage.setText("");
            passwordField.setText("");
            numOfAttempts = 0;
        }
        SwingUtil.invokeLater(new Runnable() {

            @Override
            public void run() {
                passwordField.requestFocus();
            }
        });

    }

    @Override
    public Object exit() {
        return super.exit();
    }

    /**
     * Verifies the entered password against the current lock level. On success the listener is notified,
     * otherwise an error is shown and the field is cleared.
     */
    public void validateUserEnteredPassword() {
        // Without a pending listener the entry is ignored, e.g. a second OK after a success or
        // after the third failure.
        if (currentListener == null) {
            return;
        }
        String enteredPassword = new String(passwordField.getPassword());
        if (passwordManager.verifyPassword(lockLevel, enteredPassword)) {
            // Navigation happens before the listener runs, and the listener is cleared afterwards
            // so it hears only one result.
            navigateBack();
            fireOnSuccessAndReleaseListener();
        } else {
            errorMessage.setText(textResource.incorrectPassword());

            // Count after enter: wrong entries one and two only show the message and clear the
            // field; the third makes numOfAttempts 3 and cancels, which also releases the
            // listener.
            passwordField.setText("");
            passwordField.requestFocus();
            // If cancel is enabled, the operation is cancelled after 3 wrong attempts
            if (isCancelEnabled() && ++numOfAttempts == 3) {
                // User entered wrong password too many times, cancel operation and go back
                onCancelClicked();
            }
        }
    }

    /**
     * The listener is notified when the user enters the correct password or cancels. Only one listener is kept,
     * so setting a new one replaces the previous.
     *
     * @param listener the listener to notify
     */
    public void setPasswordHandlerListener(PasswordLoginListener listener) {
        currentListener = listener;
    }

    /**
     * The null check lets these run with no listener; the slot is cleared either way.
     */
    private void fireOnSuccessAndReleaseListener() {
        if (currentListener != null) {
            currentListener.onLoginSuccess();
        }
        currentListener = null;
    }

    private void fireOnFailureAndReleaseListener() {
        if (currentListener != null) {
            currentListener.onLoginFailure();
        }
        currentListener = null;
    }

    /**
     * Carries only the header text, which createLogonArea puts in the header label.
     */
    public static class EnterPasswordPanelOptions {

        private final String panelHeader;

        public EnterPasswordPanelOptions(String panelHeader) {
            this.panelHeader = panelHeader;
        }

    }
}
