package com.dalsalio.guiffyid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the placeholder button shown before the first compare opens the file pair dialog
public class ButtonActionHandler implements ActionListener
{
    private final DalsalioID app;

    public ButtonActionHandler (DalsalioID app)
    {
        this.app = app;
    }

    public void actionPerformed (ActionEvent e)
    {
        app.Open1_Action (true);
    }
} // ButtonActionHandler
