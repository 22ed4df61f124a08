package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the window as DalsalioIDCLI.main starts it: its start options, the usage page, the placeholder
// button and what a restart keeps
class StartOptionsTest
{
    @TempDir
    Path dir;

    private DalsalioID start (String... args) throws Exception
    {
        List<String> all = new ArrayList<> (Arrays.asList ("-settingdir=" + dir, "-noexit"));
        all.addAll (Arrays.asList (args));
        DalsalioIDCLI.main (all.toArray (new String[0]));
        // the start and compare tasks queued by main
        SwingUtilities.invokeAndWait (() -> { });
        SwingUtilities.invokeAndWait (() -> { });
        return DalsalioID.instance;
    }

    @Test
    void startOptionsAreTaken () throws Exception
    {
        String a = TestWindows.image (dir, "a.png", 40, 20, 0x808080);
        String b = TestWindows.image (dir, "b.png", 40, 20, 0x809080);
        DalsalioID app = start ("-nocompare", "-nosave", "-overlay", "-filter=Smooth", "-threshold=7",
                                "-zoom=50", "-p1pre:", "-h2Title", a, b);
        assertTrue (app.no_Exit);
        assertTrue (app.showOvVal && app.showOverC.isSelected ());
        assertEquals ("Smooth", app.filterCB.getSelectedItem ());
        assertEquals (7, app.threshS.getValue ());
        assertEquals (50, app.scaleVal);
        // the compare at start ran with them: half size, grey overlay, the change is within 7 %
        assertEquals (20, app.dif_img.getWidth ());
        assertEquals (0x808080, app.dif_img.getRGB (0, 0) & 0xFFFFFF);
        assertEquals (0.0, app.diffPct);
        assertTrue (app.firstHeaderField.getText ().trim ().startsWith ("pre:"));
        assertEquals ("Title", app.secondHeaderField.getText ().trim ());

        // no-compare and no-save refuse their commands
        SwingUtilities.invokeAndWait (app.openButton::doClick);
        assertNull (app.fileComboDialog);
        assertEquals (ReBu.grbGet ("motion.open.off"), app.statusLabel.getText ());
        SwingUtilities.invokeAndWait (app.saveItem::doClick);
        assertEquals (ReBu.grbGet ("motion.save.off"), app.statusLabel.getText ());

        String big = TestWindows.image (dir, "big.png", 3000, 2000, 0x808080);
        // a switch not taken would count as a file name, and a third name shows the usage page
        app = start ("-defaultlayout", "-noswt", "-bestfit", big, big);
        assertEquals (600, app.O_frBounds.width);
        assertTrue (app.scaleVal < 100);
        assertTrue (app.dif_img.getWidth () < 3000);
    }

    @Test
    void helpSwitchOrThirdNameShowsTheUsagePage () throws Exception
    {
        String a = TestWindows.image (dir, "a.png", 4, 4, 0);
        for (String[] args : new String[][] {{"-exit", "-?"}, {"--help"}, {a, a, a}})
        {
            DalsalioID app = start (args);
            JEditorPane page = (JEditorPane) ((JScrollPane) app.getLeftComponent ()).getViewport ().getView ();
            assertTrue (page.getPage ().getPath ().endsWith (".html"));
            assertTrue (app.statusLabel.getText ().endsWith (String.join (" ", args)));
            assertNull (app.dif_img);
            assertEquals (!args[0].equals ("-exit"), app.no_Exit);
        }
    }

    @Test
    void placeholderButtonOpensTheFilePairDialog () throws Exception
    {
        DalsalioID app = start ();
        GradientButton button = (GradientButton) app.getLeftComponent ();
        TestWindows.modal (button::doClick, w -> w instanceof FileComboDialog,
                           w -> w.dispatchEvent (new WindowEvent (w, WindowEvent.WINDOW_CLOSING)));
        assertFalse (app.fileComboDialog.getCompareHit ());
        assertSame (button, app.getLeftComponent ());
    }

    @Test
    void restartKeepsBoundsAndRecentPairs () throws Exception
    {
        String a = TestWindows.image (dir, "a.png", 4, 4, 0);
        String b = TestWindows.image (dir, "b.png", 4, 4, 0xFFFFFF);
        DalsalioID app = start (a, b);
        JFrame frame = app.getDalsalioFrame ();
        SwingUtilities.invokeAndWait (() -> frame.setLocation (123, 97));
        // where the window is when closed is what is kept (the X server may still have moved it)
        Point[] closedAt = new Point[1];
        SwingUtilities.invokeAndWait (() ->
        {
            closedAt[0] = frame.getLocation ();
            frame.dispatchEvent (new WindowEvent (frame, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse (frame.isVisible ());

        DalsalioID again = start ();
        // read back from the settings folder and given to the new window before it shows
        assertEquals (closedAt[0], again.O_frlocation);
        assertEquals (a, again.recentFirstList.elementAt (0));
        assertEquals (b, again.recentSecondList.elementAt (0));
        assertEquals (1, again.recentFileItems.length);
    }
}
