/*
 * Stores a newly selected filter name in the application's filterVal and, once both file paths are
 * known, compares again without a prompt.
 */
package com.dalsalio.guiffyid;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// the filter combo box: compares again with the chosen filter
public class FilterItemListener implements ItemListener
{
    private final DalsalioID app;

    public FilterItemListener (DalsalioID app)
    {
        this.app = app;
    }

    public void itemStateChanged (ItemEvent e)
    {
        // A change of selection also fires DESELECTED for the old item; skipping it keeps one
        // compare per change.
        if (e.getStateChange () != ItemEvent.SELECTED)
        {
            return;
        }
        String value = String.valueOf (e.getItem ());
        // Choosing the filter already in use does nothing, so no compare runs.
        if (value.equals (app.filterVal))
        {
            return;
        }
        app.filterVal = value;
        if (app.fir_pathName != null && app.sec_pathName != null)
        {
            app.compareNoPrompt ();
        }
    }
} // FilterItemListener
