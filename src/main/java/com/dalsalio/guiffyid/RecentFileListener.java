package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// File > Recent: compares the chosen pair again and moves it to the top of the list
public class RecentFileListener implements ActionListener
{
    private final DalsalioID app;

    public RecentFileListener (DalsalioID app)
    {
        this.app = app;
    }

    public void actionPerformed (ActionEvent e)
    {
        if (!app.allow_Compare_Files)
        {
            app.statusLabel.setText (ReBu.grbGet ("motion.open.off"));
            return;
        }
        // the items are built in the order of the recent lists
        int found = -1;
        for (int i = 0; app.recentFileItems != null && i < app.recentFileItems.length; i++)
        {
            if (app.recentFileItems[i] == e.getSource ())
            {
                found = i;
                break;
            }
        }
        if (found < 0 || found >= app.recentFirstList.size ()
            || !app.recentFirstList.elementAt (found).equals (e.getActionCommand ()))
        {
            return;
        }
        app.fir_pathName = (String) app.recentFirstList.elementAt (found);
        app.sec_pathName = (String) app.recentSecondList.elementAt (found);
        // the pair goes to the top of the list and is compared, as a pair named at start is
        new ImageViewTask (app).run ();
    }
} // RecentFileListener
