package com.dalsalio.guiffyid;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// the threshold slider: compares again once the slider is let go at a new value
public class ThresholdChangeListener implements ChangeListener
{
    private final DalsalioID app;

    public ThresholdChangeListener (DalsalioID app)
    {
        this.app = app;
    }

    public void stateChanged (ChangeEvent e)
    {
        if (app.threshS.getValueIsAdjusting ())
        {
            return;
        }
        int value = app.threshS.getValue ();
        if (value == app.threshVal)
        {
            return;
        }
        app.threshVal = value;
        app.threshT.setText (String.valueOf (value));
        if (app.fir_pathName != null && app.sec_pathName != null)
        {
            app.compareNoPrompt ();
        }
    }
} // ThresholdChangeListener
