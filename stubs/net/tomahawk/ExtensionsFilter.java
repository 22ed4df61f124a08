// A stand-in for the Windows native file dialog library net.tomahawk, written for this project;
// it works on java.awt.FileDialog (see XFileDialog).
package net.tomahawk;

import java.util.ArrayList;

// a named group of file name extensions, given without the dot ("png"); "*" stands for all files
public class ExtensionsFilter
{

    public ExtensionsFilter(String description, ArrayList extensions)
    {
        this.description = description;
        this.extensions = new ArrayList<String>();
        if(extensions != null)
        {
            for(Object extension : extensions)
            {
                if(extension == null)
                    continue;
                String text = extension.toString().trim();
                if(text.startsWith("*"))
                    text = text.substring(1);
                if(text.startsWith("."))
                    text = text.substring(1);
                if(text.length() == 0)
                    text = "*";
                this.extensions.add(text);
            }

        }
    }

    boolean acceptsAll()
    {
        return extensions.contains("*");
    }

    boolean accept(String name)
    {
        if(acceptsAll())
            return true;
        for(String extension : extensions)
        {
            String suffix = "." + extension;
            if(name.length() > suffix.length() && name.regionMatches(true, name.length() - suffix.length(), suffix, 0, suffix.length()))
                return true;
        }

        return false;
    }

    private final String description;
    private final ArrayList<String> extensions;
}
