package com.dalsalio.guiffyid;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

// scroll pane of the two image panes and the difference pane; their scrollbars are shared and
// handed from pane to pane, and the difference pane starts without a vertical one
public class JGuifScroll extends JScrollPane
{
    public JGuifScroll (Component view, int vsbPolicy, int hsbPolicy, DalsalioID app)
    {
        super (view, vsbPolicy, hsbPolicy);
    }

    // a null bar removes the vertical scrollbar, as setHorizontalScrollBar does for its own
    public void setVerticalScrollBar (JScrollBar bar)
    {
        if (bar != null)
        {
            super.setVerticalScrollBar (bar);
            return;
        }
        JScrollBar old = getVerticalScrollBar ();
        verticalScrollBar = null;
        if (old != null)
        {
            remove (old);
        }
        firePropertyChange ("verticalScrollBar", old, null);
        revalidate ();
        repaint ();
    }
} // JGuifScroll
