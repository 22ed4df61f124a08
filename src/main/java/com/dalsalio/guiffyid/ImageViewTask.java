package com.dalsalio.guiffyid;

import de.schlichtherle.io.File;

// compares the two files named on the command line
public class ImageViewTask implements Runnable
{
    private final DalsalioID app;

    public ImageViewTask (DalsalioID app)
    {
        this.app = app;
    }

    public void run ()
    {
        if (app.fir_pathName == null || app.sec_pathName == null)
        {
            return;
        }
        app.addRecentFiles (app.fir_pathName, app.sec_pathName);
        app.firstFile = new File (app.fir_pathName);
        app.secondFile = new File (app.sec_pathName);
        app.saveRecentFiles ();
        app.buildRecentFileMenus ();
        // asks before rescaling images of different sizes
        app.compareAgain ();
    }
} // ImageViewTask
