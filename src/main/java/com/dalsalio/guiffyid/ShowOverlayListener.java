package com.dalsalio.guiffyid;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// the show overlay check box: compares again with or without the overlay
public class ShowOverlayListener implements ItemListener
{
    private final DalsalioID app;

    public ShowOverlayListener (DalsalioID app)
    {
        this.app = app;
    }

    public void itemStateChanged (ItemEvent e)
    {
        boolean value = app.showOverC.isSelected ();
        if (value == app.showOvVal)
        {
            return;
        }
        app.showOvVal = value;
        if (app.fir_pathName != null && app.sec_pathName != null)
        {
            app.compareNoPrompt ();
        }
    }
} // ShowOverlayListener
