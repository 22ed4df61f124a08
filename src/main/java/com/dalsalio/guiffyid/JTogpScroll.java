package com.dalsalio.guiffyid;

import java.awt.Component;

import javax.swing.JScrollPane;

// scroll pane of the toggle view, shown instead of the split image panes
public class JTogpScroll extends JScrollPane
{
    public JTogpScroll (Component view, int vsbPolicy, int hsbPolicy, DalsalioID app)
    {
        super (view, vsbPolicy, hsbPolicy);
    }
} // JTogpScroll
