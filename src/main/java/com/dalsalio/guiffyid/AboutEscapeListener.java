/*
 * Clears the dialog's shown flag through AboutDialog.setShown and then hides the dialog, so the
 * flag and the window agree after the action.
 */
package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboutEscapeListener implements ActionListener {
    private final AboutDialog dialog;

    public AboutEscapeListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AboutDialog.setShown(dialog, false);
        dialog.setVisible(false);
    }
}
