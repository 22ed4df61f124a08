package com.dalsalio.guiffyid;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

// closing the window saves the settings, then hides the window or exits
public class WindowCloseHandler extends WindowAdapter
{
    private final DalsalioID app;

    public WindowCloseHandler (DalsalioID app, JFrame frame)
    {
        this.app = app;
    }

    public void windowClosing (WindowEvent e)
    {
        app.exitDalsalio ();
    }
} // WindowCloseHandler
