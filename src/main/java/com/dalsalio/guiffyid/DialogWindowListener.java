/*
 * Clears the dialog's compare flag and then hides it, the same two steps the cancel button and the
 * Escape action take.
 */
package com.dalsalio.guiffyid;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// closing the file pair dialog's window works as Cancel
class DialogWindowListener extends WindowAdapter
{

    DialogWindowListener(FileComboDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        FileComboDialog.accessSetCompareHit(dialog, false);
        dialog.setVisible(false);
    }

    private final FileComboDialog dialog;
}
