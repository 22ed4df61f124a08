package com.dalsalio.guiffyid;

// lets the AWT file dialog for the second file show only names with the chosen extensions
class SecondFileNameFilter extends FirstFileNameFilter
{

    SecondFileNameFilter(FileComboDialog dialog, int count, String extensions[])
    {
        super(dialog, count, extensions);
    }
}
