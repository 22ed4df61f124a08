package com.dalsalio.guiffyid;

import java.awt.Point;

// brings a compare into view, scrolled to the top left corner
public class ShowCompareTask implements Runnable
{
    private final DalsalioID app;

    public ShowCompareTask (DalsalioID app)
    {
        this.app = app;
    }

    public void run ()
    {
        app.contentPane.validate ();
        Point origin = new Point (0, 0);
        app.guifLeftScroll.getViewport ().setViewPosition (origin);
        app.guifRightScroll.getViewport ().setViewPosition (origin);
        app.guifScrollPane.getViewport ().setViewPosition (origin);
        app.contentPane.repaint ();
    }
} // ShowCompareTask
