package com.dalsalio.guiffyid;

// runs the native file dialog for the first file off the event thread
class FirstLookupThread extends Thread
{

    FirstLookupThread(FileComboDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        FileComboDialog.accessBrowseFirstFileXDialog(dialog);
    }

    private final FileComboDialog dialog;
}
