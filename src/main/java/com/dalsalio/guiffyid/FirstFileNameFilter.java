package com.dalsalio.guiffyid;

import java.io.File;
import java.io.FilenameFilter;

// lets the AWT file dialog for the first file show only names with the chosen extensions
class FirstFileNameFilter implements FilenameFilter
{

    // the extensions come with their dot, as ".png"; only the first count are used
    FirstFileNameFilter(FileComboDialog dialog, int count, String extensions[])
    {
        this.count = Math.min(count, extensions.length);
        this.extensions = extensions;
    }

    public boolean accept(File dir, String name)
    {
        if(name == null)
            return false;
        for(int i = 0; i < count; i++)
        {
            if(extensions[i] == null)
                continue;
            String extension = extensions[i].trim();
            if(extension.length() == 0)
                continue;
            if(name.length() >= extension.length() && name.regionMatches(true, name.length() - extension.length(), extension, 0, extension.length()))
                return true;
        }

        return false;
    }

    private final int count;
    private final String extensions[];
}
