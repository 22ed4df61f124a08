/*
 * Compares the action command with the command held by each menu item or toolbar button in turn,
 * and only the first match runs its application action. Open and the two save items are gated by
 * the application's allow flags. When a flag is off, a message goes to the status label instead of
 * the action running.
 */
package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the menu items and toolbar buttons: each command is the one runLazyInit gave the component
public class MotionListener implements ActionListener
{
    private final DalsalioID app;

    public MotionListener (DalsalioID app)
    {
        this.app = app;
    }

    public void actionPerformed (ActionEvent e)
    {
        String cmd = e.getActionCommand ();
        // A null command matches nothing, and stopping here keeps the equals tests from running on
        // null.
        if (cmd == null)
        {
            return;
        }
        // Commands are compared, not event sources, so any component given the same command runs
        // the same action; a command matching no test does nothing.
        if (cmd.equals (app.openItem.getActionCommand ()))
        {
            // When opening is off, the status label says so and no dialog opens.
            if (!app.allow_Compare_Files)
            {
                app.statusLabel.setText (ReBu.grbGet ("motion.open.off"));
                return;
            }
            // Passes false here, where the placeholder button before the first compare passes
            // true.
            app.Open1_Action (false);
        }
        else if (cmd.equals (app.saveItem.getActionCommand ()) || cmd.equals (app.saveAsItem.getActionCommand ()))
        {
            // Save and Save As share one action and are refused alike when saves are off.
            if (!app.allow_saves)
            {
                app.statusLabel.setText (ReBu.grbGet ("motion.save.off"));
                return;
            }
            app.file_Save_Action ();
        }
        else if (cmd.equals (app.bestFitButton.getActionCommand ()))
        {
            app.best_Action (true);
        }
        else if (cmd.equals (app.zoomInButton.getActionCommand ()))
        {
            app.zoomin_Action ();
        }
        else if (cmd.equals (app.zoomOutButton.getActionCommand ()))
        {
            app.zoomout_Action ();
        }
        else if (cmd.equals (app.actualSizeButton.getActionCommand ()))
        {
            app.actual_Action ();
        }
        else if (cmd.equals (app.infoButton.getActionCommand ()))
        {
            app.Info_Action ();
        }
        else if (cmd.equals (app.closeItem.getActionCommand ()))
        {
            app.exitDalsalio ();
        }
        else if (cmd.equals (app.contentsItem.getActionCommand ()))
        {
            app.Content_Action ();
        }
        else if (cmd.equals (app.indexItem.getActionCommand ()))
        {
            app.Index_Action ();
        }
        else if (cmd.equals (app.searchItem.getActionCommand ()))
        {
            app.Search_Action ();
        }
        else if (cmd.equals (app.websiteItem.getActionCommand ()))
        {
            app.openWebsite ();
        }
        else if (cmd.equals (app.supportItem.getActionCommand ()))
        {
            app.openProjectPage ();
        }
        else if (cmd.equals (app.licenseItem.getActionCommand ()))
        {
            app.showHelpTopic ();
        }
        else if (cmd.equals (app.aboutItem.getActionCommand ()))
        {
            app.About_Action ();
        }
    } // actionPerformed
} // MotionListener
