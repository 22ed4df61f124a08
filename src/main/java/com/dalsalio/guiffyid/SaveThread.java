package com.dalsalio.guiffyid;

import javax.swing.SwingUtilities;

// asks for the target file with the native save dialog off the event thread, then writes the image
class SaveThread extends Thread
{

    SaveThread(DalsalioID app)
    {
        this.app = app;
    }

    @Override
    public void run()
    {
        if(DalsalioID.saveImageDialog(app) != 0)
            return;
        SwingUtilities.invokeLater(new Runnable() {

            public void run()
            {
                DalsalioID.writeImageNow(app);
            }

        });
    }

    private final DalsalioID app;
}
