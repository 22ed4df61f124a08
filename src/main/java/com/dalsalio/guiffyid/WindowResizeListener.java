package com.dalsalio.guiffyid;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// re-centres the file name headers when the window changes size
public class WindowResizeListener extends ComponentAdapter
{
    private final DalsalioID app;

    public WindowResizeListener (DalsalioID app)
    {
        this.app = app;
    }

    public void componentResized (ComponentEvent e)
    {
        app.format_Headers ();
    }
} // WindowResizeListener
