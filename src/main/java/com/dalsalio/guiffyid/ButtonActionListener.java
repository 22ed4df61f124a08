/*
 * Tells the buttons apart by their action command string and reaches the dialog's private state
 * only through its static access methods. Compare copies both combo texts into the dialog's file
 * paths and sets the compare flag before hiding the dialog. Cancel clears the flag. Whoever showed
 * the dialog can then read that flag to tell the two endings apart.
 */
package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

// the buttons of the file pair dialog: browse, reset, compare and cancel
class ButtonActionListener implements ActionListener
{

    ButtonActionListener(FileComboDialog dialog, Object unused)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand();
        // A button without a command is ignored, and the equals tests below never run on null.
        if(command == null)
            return;
        if(command.equals("browse1"))
        {
            FileComboDialog.accessBrowseFirstFileSwing(dialog);
            return;
        }
        if(command.equals("browse2"))
        {
            FileComboDialog.accessBrowseSecondFileSwing(dialog);
            return;
        }
        if(command.equals("reset1"))
        {
            // Reset puts the stored path of the first file back into the combo, dropping whatever
            // was typed or picked since.
            FileComboDialog.accessFirstCombo(dialog).setSelectedItem(FileComboDialog.accessFirstFilePath(dialog));
            return;
        }
        if(command.equals("reset2"))
        {
            FileComboDialog.accessSecondCombo(dialog).setSelectedItem(FileComboDialog.accessSecondFilePath(dialog));
            return;
        }
        if(command.equals("compare"))
        {
            // Both paths are taken before the flag is set and the dialog hidden; an empty editor
            // gives an empty path, never null.
            FileComboDialog.accessSetFirstFilePath(dialog, comboText(FileComboDialog.accessFirstCombo(dialog)));
            FileComboDialog.accessSetSecondFilePath(dialog, comboText(FileComboDialog.accessSecondCombo(dialog)));
            FileComboDialog.accessSetCompareHit(dialog, true);
            dialog.setVisible(false);
            return;
        }
        if(command.equals("cancel"))
        {
            FileComboDialog.accessSetCompareHit(dialog, false);
            dialog.setVisible(false);
        }
    }

    // the text in the combo's editor, so that a typed path counts even before it is committed
    private static String comboText(JComboBox combo)
    {
        Object item = combo.getEditor().getItem();
        // Falls back to the selected item when the editor holds nothing; with neither, the result
        // is the empty string.
        if(item == null)
            item = combo.getSelectedItem();
        if(item == null)
            return "";
        else
            return item.toString().trim();
    }

    /**
     * Set once in the constructor; every command acts on this one dialog.
     */
    private final FileComboDialog dialog;
}
