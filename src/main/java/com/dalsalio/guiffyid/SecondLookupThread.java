package com.dalsalio.guiffyid;

// runs the native file dialog for the second file off the event thread
class SecondLookupThread extends Thread
{

    SecondLookupThread(FileComboDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        FileComboDialog.accessBrowseSecondFileXDialog(dialog);
    }

    private final FileComboDialog dialog;
}
