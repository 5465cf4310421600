// Stands in for the host: the text that an on-screen keyboard edits.
package com.ur.swing.text;

public interface TextHolder {

    String getText();

    void setText(String text);
}
