/*
 * runs the Help menu actions against the shared test application. Contents, Index and Search must
 * each show the help window on its own navigator view, and the topic that showHelpTopic opens must
 * be readable. A search started for a term must find the command-line page. The About dialog must
 * show the operating system name and close by its default button, by Escape and by the close box.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.help.NavigatorView;
import javax.help.SearchView;
import javax.help.search.MergingSearchEngine;
import javax.help.search.SearchEvent;
import javax.help.search.SearchItem;
import javax.help.search.SearchListener;
import javax.help.search.SearchQuery;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// the Help menu: Contents, Index, Search, License and About
class HelpMenuTest
{
    /**
     * one application for every test in the class
     */
    private static DalsalioID app;

    @BeforeAll
    static void setUp () throws Exception
    {
        app = TestWindows.app ();
    }

    @Test
    void helpWindowOpensOnEachView () throws Exception
    {
        Set<String> views = new HashSet<> ();
        for (Runnable action : new Runnable[] {app::Content_Action, app::Index_Action, app::Search_Action})
        {
            // invokeAndWait returns only once the action has run on the event thread
            SwingUtilities.invokeAndWait (action);
            assertTrue (app.helpBroker.isDisplayed ());
            assertNotNull (app.helpSet.getNavigatorView (app.helpBroker.getCurrentView ()));
            views.add (app.helpBroker.getCurrentView ());
        }
        // three distinct view names, so each action switched to another view
        assertEquals (3, views.size ());

        SwingUtilities.invokeAndWait (app::showHelpTopic);
        assertTrue (app.helpBroker.isDisplayed ());
        // opening the stream fails the test if the page behind the URL is missing
        app.helpBroker.getCurrentURL ().openStream ().close ();
    }

    @Test
    void searchDatabaseFindsThePages () throws Exception
    {
        // 0 means the help set is ready; the call is needed because this test may run before any
        // menu action has loaded it
        assertEquals (0, app.ready_Help ());
        SearchView view = null;
        // the last search view of the help set is kept
        for (NavigatorView v : app.helpSet.getNavigatorViews ())
        {
            if (v instanceof SearchView)
            {
                view = (SearchView) v;
            }
        }
        // the query runs in the background; hits arrive through the listener and the latch opens
        // when the search ends
        SearchQuery query = new MergingSearchEngine (view).createQuery ();
        List<String> found = new ArrayList<> ();
        CountDownLatch done = new CountDownLatch (1);
        query.addSearchListener (new SearchListener ()
        {
            public void itemsFound (SearchEvent e)
            {
                for (Enumeration<?> items = e.getSearchItems (); items.hasMoreElements ();)
                {
                    found.add (((SearchItem) items.nextElement ()).getFilename ());
                }
            }

            public void searchStarted (SearchEvent e)
            {
            }

            public void searchFinished (SearchEvent e)
            {
                done.countDown ();
            }
        });
        query.start ("noresize", Locale.ENGLISH);
        // a 20 s limit, so a search that never ends fails instead of hanging
        assertTrue (done.await (20, TimeUnit.SECONDS));
        assertTrue (found.contains ("html/cmdline.html"), found.toString ());
    }

    @Test
    void aboutClosesByOkEscapeAndCloseBox () throws Exception
    {
        TestWindows.modal (app::About_Action, w -> w instanceof AboutDialog, w ->
        {
            boolean osShown = false;
            for (JLabel line : TestWindows.find (((JDialog) w).getContentPane (), JLabel.class))
            {
                // any one label naming the running system is enough
                osShown |= line.getText ().contains (System.getProperty ("os.name"));
            }
            assertTrue (osShown);
            ((JDialog) w).getRootPane ().getDefaultButton ().doClick ();
        });
        // the dialog is hidden after OK, and the next two rounds show it again
        assertFalse (app.aboutDialog.isVisible ());
        TestWindows.modal (app::About_Action, w -> w instanceof AboutDialog, w ->
            ((JDialog) w).getRootPane ().getActionForKeyStroke (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0))
                .actionPerformed (new ActionEvent (w, ActionEvent.ACTION_PERFORMED, null)));
        // sends the event that the window's close box would send
        TestWindows.modal (app::About_Action, w -> w instanceof AboutDialog,
                           w -> w.dispatchEvent (new WindowEvent (w, WindowEvent.WINDOW_CLOSING)));
        assertFalse (app.aboutDialog.isVisible ());
    }
}
