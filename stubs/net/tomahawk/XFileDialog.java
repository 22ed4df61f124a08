// A stand-in for the Windows native file dialog library net.tomahawk, written for this project;
// it works on java.awt.FileDialog and keeps only the members the program calls.
package net.tomahawk;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class XFileDialog
{

    public XFileDialog(Frame parent)
    {
        this.parent = parent;
        filters = new ArrayList<ExtensionsFilter>();
    }

    // 0 is silent; above 0 each choice is traced on stderr
    public static void setTraceLevel(int level)
    {
        traceLevel = level;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDirectory(String directory)
    {
        initialDirectory = directory;
    }

    public void setFile(String file)
    {
        initialFile = file;
    }

    // the dialog shows only files that one of the filters accepts
    public void addFilters(ExtensionsFilter newFilters[])
    {
        if(newFilters == null)
            return;
        for(ExtensionsFilter filter : newFilters)
        {
            if(filter != null)
                filters.add(filter);
        }

    }

    // shows an open dialog; the chosen file name, or null when cancelled
    public String getFile()
    {
        return choose(FileDialog.LOAD);
    }

    // shows a save dialog; the chosen file name, or null when cancelled
    public String getSaveFile()
    {
        return choose(FileDialog.SAVE);
    }

    // the directory of the last choice, ending with the separator, or null when it was cancelled
    public String getDirectory()
    {
        return chosenDirectory;
    }

    public void dispose()
    {
        if(dialog != null)
            dialog.dispose();
        dialog = null;
    }

    private String choose(int mode)
    {
        dispose();
        dialog = new FileDialog(parent, title, mode);
        if(initialDirectory != null)
            dialog.setDirectory(initialDirectory);
        if(initialFile != null)
            dialog.setFile(initialFile);
        FilenameFilter filter = makeFilter();
        if(filter != null)
            dialog.setFilenameFilter(filter);
        dialog.setVisible(true);
        String file = dialog.getFile();
        String directory = dialog.getDirectory();
        if(file == null || directory == null)
        {
            chosenDirectory = null;
            chosenFile = null;
        } else
        {
            if(!directory.endsWith(File.separator))
                directory = directory + File.separator;
            chosenDirectory = directory;
            chosenFile = file;
            initialDirectory = directory;
        }
        if(traceLevel > 0)
            System.err.println("XFileDialog: " + chosenDirectory + " " + chosenFile);
        return chosenFile;
    }

    // null when no filter is set or one of them takes all files
    private FilenameFilter makeFilter()
    {
        if(filters.isEmpty())
            return null;
        for(ExtensionsFilter filter : filters)
        {
            if(filter.acceptsAll())
                return null;
        }

        final ArrayList<ExtensionsFilter> chosen = new ArrayList<ExtensionsFilter>(filters);
        return new FilenameFilter() {

            public boolean accept(File dir, String name)
            {
                if(name == null)
                    return false;
                if(dir != null && (new File(dir, name)).isDirectory())
                    return true;
                for(ExtensionsFilter filter : chosen)
                {
                    if(filter.accept(name))
                        return true;
                }

                return false;
            }

        };
    }

    private static int traceLevel = 0;
    private final Frame parent;
    private final ArrayList<ExtensionsFilter> filters;
    private FileDialog dialog;
    private String title;
    private String initialDirectory;
    private String initialFile;
    private String chosenDirectory;
    private String chosenFile;
}
