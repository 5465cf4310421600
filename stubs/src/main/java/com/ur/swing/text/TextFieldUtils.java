// Stands in for the host: key and keyboard bindings of text fields.
package com.ur.swing.text;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public final class TextFieldUtils {

    private TextFieldUtils() {
    }

    /**
     * Enter in the field clicks the button.
     */
    public static void bindEnterEventToButton(JTextField field, final JButton button) {
        field.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                button.doClick();
            }
        });
    }

    /**
     * Stands in for the on-screen keyboard: a click on the field opens an input dialog seeded
     * from the holder.
     */
    public static BindingRegistration bindTextPicker(final JTextField field, final TextHolder holder,
            final CompletedListener listener, ValidationStrategy validationStrategy) {
        final MouseAdapter picker = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String text = JOptionPane.showInputDialog(field, field.getName(), holder.getText());
                if (text == null) {
                    listener.requestCancel();
                } else {
                    holder.setText(text);
                    listener.requestApply();
                }
            }
        };
        field.addMouseListener(picker);
        return new BindingRegistration() {
            @Override
            public void removeRegistration() {
                field.removeMouseListener(picker);
            }
        };
    }
}
