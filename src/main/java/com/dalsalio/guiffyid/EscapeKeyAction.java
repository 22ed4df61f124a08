package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the Escape key in the file pair dialog works as Cancel
class EscapeKeyAction implements ActionListener
{

    EscapeKeyAction(FileComboDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        FileComboDialog.accessSetCompareHit(dialog, false);
        dialog.setVisible(false);
    }

    private final FileComboDialog dialog;
}
