/*
 * Handles a window close of the About dialog as the Escape listener handles its action: it clears
 * the shown flag, then hides the dialog.
 */
package com.dalsalio.guiffyid;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutWindowListener extends WindowAdapter {
    private final AboutDialog dialog;

    public AboutWindowListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        AboutDialog.setShown(dialog, false);
        dialog.setVisible(false);
    }
}
