/*
 * Tests that Info_Action shows an ImageInfoDialog with figures read from both image files, and an
 * error dialog instead when a file is not set or missing. setUp builds a fresh app before each
 * test. Each test writes one-colour PNGs into the temporary folder, sets the two path fields and
 * drives the modal dialog through TestWindows.modal, which returns only after Info_Action has.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the image info button: Info_Action reads both files and shows their figures
class ImageInfoDialogTest
{
    @TempDir
    Path dir;

    private DalsalioID app;

    @BeforeEach
    void setUp () throws Exception
    {
        app = TestWindows.app ();
    }

    @Test
    void showsTheFiguresOfBothImages () throws Exception
    {
        app.fir_pathName = TestWindows.image (dir, "a.png", 8, 4, 0x808080);
        app.sec_pathName = TestWindows.image (dir, "b.png", 16, 6, 0x808080);
        TestWindows.modal (app::Info_Action, w -> w instanceof ImageInfoDialog, w ->
        {
            // Column 1 holds the first image's figures and column 2 the second's; row 4 is the
            // width (8 and 16) and row 5 the height (6 for b).
            JTable table = TestWindows.find (((JDialog) w).getContentPane (), JTable.class).get (0);
            assertEquals (8, table.getRowCount ());
            assertEquals ("image/png", table.getValueAt (0, 1));
            assertEquals (String.valueOf (new java.io.File (app.sec_pathName).length ()), table.getValueAt (1, 2));
            assertEquals ("8", table.getValueAt (4, 1));
            assertEquals ("16", table.getValueAt (4, 2));
            assertEquals ("6", table.getValueAt (5, 2));
            ((JDialog) w).getRootPane ().getDefaultButton ().doClick ();
        });
        assertTrue (app.imageInfoDialog.getOKHit ());

        // Escape goes through the root pane's key binding, so closing this way leaves the OK flag
        // false.
        TestWindows.modal (app::Info_Action, w -> w instanceof ImageInfoDialog, w ->
            ((JDialog) w).getRootPane ().getActionForKeyStroke (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0))
                .actionPerformed (new ActionEvent (w, ActionEvent.ACTION_PERFORMED, null)));
        assertFalse (app.imageInfoDialog.getOKHit ());
    }

    @Test
    void withoutImagesAnErrorIsShown () throws Exception
    {
        // With neither path set only a plain error dialog shows, and disposing it lets the action
        // return without creating an info dialog.
        TestWindows.modal (app::Info_Action, w -> w instanceof JDialog, w -> w.dispose ());
        assertNull (app.imageInfoDialog);

        app.fir_pathName = TestWindows.image (dir, "a.png", 8, 4, 0x808080);
        // A second path naming no file is refused the same way.
        app.sec_pathName = dir.resolve ("missing.png").toString ();
        TestWindows.modal (app::Info_Action, w -> w instanceof JDialog, w -> w.dispose ());
        assertNull (app.imageInfoDialog);
    }
}
