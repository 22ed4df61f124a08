package com.dalsalio.guiffyid;

// adds the listeners once the window is built
public class LazyInitTask implements Runnable
{
    private final DalsalioID app;

    public LazyInitTask (DalsalioID app)
    {
        this.app = app;
    }

    public void run ()
    {
        app.runLazyInit ();
    }
} // LazyInitTask
