package com.dalsalio.guiffyid;

// run after each compare: lays out the new images and re-centres the headers
public class PostCompareTask implements Runnable
{
    private final DalsalioID app;

    public PostCompareTask (DalsalioID app)
    {
        this.app = app;
    }

    public void run ()
    {
        app.revalidate ();
        app.contentPane.validate ();
        app.format_Headers ();
        app.reWrapBars (0);
        app.contentPane.repaint ();
    }
} // PostCompareTask
