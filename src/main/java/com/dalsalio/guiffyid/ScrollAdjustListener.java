package com.dalsalio.guiffyid;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

// the image panes share the horizontal scrollbar; the difference pane has its own and follows it
public class ScrollAdjustListener implements AdjustmentListener
{
    private final DalsalioID app;

    public ScrollAdjustListener (DalsalioID app)
    {
        this.app = app;
    }

    public void adjustmentValueChanged (AdjustmentEvent e)
    {
        JScrollBar diffBar = app.guifHScrollBar;
        // before the first compare the difference pane still has another scrollbar
        if (diffBar == null || app.guifScrollPane.getHorizontalScrollBar () != diffBar)
        {
            return;
        }
        if (diffBar.getValue () != e.getValue ())
        {
            diffBar.setValue (e.getValue ());
        }
    }
} // ScrollAdjustListener
