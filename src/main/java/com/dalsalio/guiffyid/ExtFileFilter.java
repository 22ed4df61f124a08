/*
 * Limits a Swing file chooser to directories and to files whose lowercased extension was
 * registered through addExtension. Each accept call also copies the description, and extensions
 * parsed from its parenthesized part, into fields of the app, so setDescription has to be called
 * before the chooser first calls accept.
 */
package com.dalsalio.guiffyid;

import java.io.File;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtFileFilter extends FileFilter {
    private Hashtable extensions = null;
    private String description = null;
    private DalsalioID app;
    public ExtFileFilter(DalsalioID app) {
        super();
        extensions = new Hashtable();
        this.app = app;
    }
    @Override
    public boolean accept(File f) {
        boolean breakLoop = ReBu.loopBreak;
        app.fileFilterDescription = this.description;
        int dcount = extensions.size();
        app.fileFilterExtensions = new String[dcount];

        // A description without a '(' or a ')' makes substring throw; the closing parenthesis
        // itself is left out of psDesc.
        int b = description.indexOf('(');
        int e = description.indexOf(')');
        String psDesc = description.substring(b, e);
        b = 0;
        int n = 0;
        // Each entry runs from one '.' to the character before the next '.', and the last runs to
        // the end of psDesc. The loop stops at the array size or when no later '.' exists, which
        // leaves any unfilled slots null.
        for(int i = 0; i < dcount && n >= 0 ;i++) {
            b = psDesc.indexOf('.', n);
            n = psDesc.indexOf('.', b+1);
            if (n > 0) {
                app.fileFilterExtensions[i] = psDesc.substring(b, n-1);
                if (breakLoop) {
                    app.fileFilterExtensions[i] = psDesc.substring(b);
                }
            } else {
                app.fileFilterExtensions[i] = psDesc.substring(b);
            }
            if (breakLoop) {
                break;
            }
        }
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            if (extension != null 
              && extensions.get(getExtension(f)) != null) {
                return true;
            }
        }
        return false;
    }
    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            // The check i>0 rejects names like ".profile" and the upper bound rejects a trailing
            // dot, so "Notes.TXT" gives "txt" while both of those give null.
            int i = filename.lastIndexOf('.');
            if (i>0 && i<filename.length()-1)
                return filename.substring(i + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String extension) {
        if (extensions == null) {
            extensions = new Hashtable(5);
        }
        // The table works as a set keyed by lowercased extension, so adding "TXT" and then "txt"
        // keeps a single entry.
        extensions.put(extension.toLowerCase(), this);
    }
    @Override
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
