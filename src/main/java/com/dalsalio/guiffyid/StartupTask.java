package com.dalsalio.guiffyid;

import javax.swing.JFrame;

// shows the window with the placeholder button when no files were named
public class StartupTask implements Runnable
{
    private final JFrame frame;
    private final DalsalioID app;

    public StartupTask (JFrame frame, DalsalioID app)
    {
        this.frame = frame;
        this.app = app;
    }

    public void run ()
    {
        frame.setVisible (true);
        frame.validate ();
        app.format_Headers ();
    }
} // StartupTask
