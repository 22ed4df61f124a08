/*
 * drives one real window that stays open for the whole class. openWindow writes two 90x60 images
 * into a static temporary folder, starts the application through DalsalioIDCLI.main with both
 * paths and takes DalsalioID.instance. The ordered tests then change its state one after another
 * (threshold, filter, overlay, zoom, recent pairs, saving) through edt, and each relies on the
 * settings the previous one put back. When there is no display the assumption in openWindow skips
 * them all.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// the window started with two file names: compare at start, the toolbar controls, the recent
// pairs and closing, driven through the listeners the window installs
@TestInstance (TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder (MethodOrderer.OrderAnnotation.class)
class CompareWindowTest
{
    // static and shared by every test, also passed as the settings folder
    @TempDir
    static Path dir;

    DalsalioID app;
    String first;
    String second;

    // a grey ramp; the second image adds a red ramp in a box and three bright dots
    private String image (String name, boolean changed) throws Exception
    {
        BufferedImage img = new BufferedImage (90, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++)
        {
            for (int x = 0; x < 90; x++)
            {
                int v = 40 + x / 2;
                int r = changed && x >= 10 && x < 60 && y >= 10 && y < 50 ? Math.min (255, v + (x - 10) * 4) : v;
                img.setRGB (x, y, (r << 16) | (v << 8) | v);
            }
        }
        if (changed)
        {
            // grey 160 placed outside the box, where the first image is only about 42 to 80
            img.setRGB (75, 5, 0xA0A0A0);
            img.setRGB (80, 55, 0xA0A0A0);
            img.setRGB (5, 55, 0xA0A0A0);
        }
        File f = dir.resolve (name).toFile ();
        ImageIO.write (img, "png", f);
        return f.getPath ();
    }

    // runs the job on the event thread (a dialog left open fails instead of hanging), then lets
    // the tasks it queued run
    private static void edt (Runnable job) throws Exception
    {
        CompletableFuture<Void> done = new CompletableFuture<> ();
        SwingUtilities.invokeLater (() ->
        {
            try
            {
                job.run ();
                done.complete (null);
            }
            catch (Throwable t)
            {
                done.completeExceptionally (t);
            }
        });
        // an exception thrown on the event thread comes back here wrapped, and a job blocked for
        // 60 s fails with a timeout
        done.get (60, TimeUnit.SECONDS);
        // tasks are run in the order they were queued, so when this empty one has run, everything
        // the job queued before it has run too; must be called from a thread other than the event
        // thread
        SwingUtilities.invokeAndWait (() -> { });
    }

    @BeforeAll
    void openWindow () throws Exception
    {
        Assumptions.assumeFalse (GraphicsEnvironment.isHeadless (), "needs an X server");
        first = image ("first.png", false);
        second = image ("second.png", true);
        DalsalioIDCLI.main (new String[] {"-settingdir=" + dir, "-noexit", first, second});
        app = DalsalioID.instance;
        // waits until the compare queued by main has finished before the first test reads any
        // result
        edt (() -> { });
    }

    @Test
    @Order (1)
    void comparesAtStart () throws Exception
    {
        NumberFormat nf = NumberFormat.getPercentInstance ();
        nf.setMinimumFractionDigits (2);
        String status = app.statusLabel.getText ();
        assertTrue (app.diffPct > 0);
        // diffPct and colorPct are 0 to 100, so they are divided by 100 for the percent format,
        // which uses the same locale as the status text
        assertTrue (status.contains (nf.format (app.diffPct / 100)), status);
        assertTrue (status.contains (nf.format (app.colorPct / 100)), status);
        assertNotNull (app.dif_img);
        // at zoom 100 the difference image keeps the 90 pixel width of the source images
        assertEquals (90, app.dif_img.getWidth ());
        // the pair compared at start is at the top of both recent lists
        assertEquals (first, app.recentFirstList.elementAt (0));
        assertEquals (second, app.recentSecondList.elementAt (0));
    }

    @Test
    @Order (2)
    void controlsCompareAgain () throws Exception
    {
        double base = app.diffPct;

        // a setValue made in code is not adjusting, so the slider listener runs a new compare at
        // once
        edt (() -> app.threshS.setValue (30));
        assertEquals (30, app.threshVal);
        assertEquals ("30", app.threshT.getText ());
        assertTrue (app.diffPct < base, "threshold 30: " + app.diffPct);
        edt (() -> app.threshS.setValue (0));
        // going back to 0 gives exactly the first figure again, so a compare depends only on the
        // settings
        assertEquals (base, app.diffPct, 1e-9);

        edt (() -> app.filterCB.setSelectedIndex (2));
        // the selected item text itself is kept as the filter value
        assertEquals (app.filterCB.getItemAt (2), app.filterVal);
        assertNotEquals (base, app.diffPct);
        edt (() -> app.filterCB.setSelectedIndex (0));
        assertEquals (base, app.diffPct, 1e-9);

        // a matching pixel is black without the overlay and grey with it
        BufferedImage before = app.dif_img;
        assertEquals (0, before.getRGB (0, 0) & 0xFFFFFF);
        edt (() -> app.showOverC.setSelected (true));
        assertTrue (app.showOvVal);
        // each compare makes a new difference image object rather than drawing into the old one
        assertNotSame (before, app.dif_img);
        assertNotEquals (0, app.dif_img.getRGB (0, 0) & 0xFFFFFF);
        edt (() -> app.showOverC.setSelected (false));
        assertEquals (0, app.dif_img.getRGB (0, 0) & 0xFFFFFF);
    }

    @Test
    @Order (3)
    void zoomButtonsStep () throws Exception
    {
        edt (app.zoomInButton::doClick);
        // one click takes the zoom from 100 to 150, making the image 90 x 1.5 = 135 wide; test 2
        // left threshold, filter and overlay as they were at start
        assertEquals (150, app.scaleVal);
        assertEquals ("150", app.scaleT.getText ());
        assertEquals (135, app.dif_img.getWidth ());
        edt (app.zoomOutButton::doClick);
        assertEquals (100, app.scaleVal);
        assertEquals (90, app.dif_img.getWidth ());
    }

    @Test
    @Order (4)
    void recentPairs () throws Exception
    {
        edt (() ->
        {
            // puts the swapped pair on top; rebuilding the menus is needed because the recent
            // listener finds the clicked item by its index in recentFileItems
            app.addRecentFiles (second, first);
            app.buildRecentFileMenus ();
        });
        assertEquals (second, app.recentFirstList.elementAt (0));
        // File > Recent: the older pair comes back to the top and is compared
        app.dif_img = null;
        edt (app.recentFileItems[1]::doClick);
        assertEquals (first, app.fir_pathName);
        assertEquals (second, app.sec_pathName);
        assertEquals (first, app.recentFirstList.elementAt (0));
        // the pair already in the list is moved up, not added again
        assertEquals (2, app.recentFirstList.size ());
        assertNotNull (app.dif_img);

        edt (() ->
        {
            for (int i = 0; i < 10; i++)
            {
                // after the two pairs, adding /a0 to /a9 leaves only eight: /a9 down to /a2;
                // adding /a5 again moves it up, giving /a5, /a9, /a8, /a7, /a6, /a4, /a3, /a2
                app.addRecentFiles ("/a" + i, "/b" + i);
            }
            app.addRecentFiles ("/a5", "/b5");
        });
        assertEquals (8, app.recentFirstList.size ());
        assertEquals (8, app.recentSecondList.size ());
        assertEquals ("/a5", app.recentFirstList.elementAt (0));
        assertEquals ("/b5", app.recentSecondList.elementAt (0));
        assertEquals ("/a9", app.recentFirstList.elementAt (1));
        assertEquals ("/a2", app.recentFirstList.elementAt (7));
        assertEquals (app.recentFirstList.indexOf ("/a5"), app.recentFirstList.lastIndexOf ("/a5"));
    }

    @Test
    @Order (5)
    void savesTheDifferenceImageByExtension () throws Exception
    {
        // the image format follows the file extension; each file must read back at the width of
        // the image shown
        for (String ext : new String[] {"png", "jpg", "gif", "bmp"})
        {
            File target = dir.resolve ("saved." + ext).toFile ();
            app.sav_pathName = target.getPath ();
            edt (() -> DalsalioID.writeImageNow (app));
            BufferedImage saved = ImageIO.read (target);
            assertEquals (app.dif_img.getWidth (), saved.getWidth (), ext);
        }
        app.sav_pathName = dir.resolve ("saved.tif").toString ();
        edt (() -> DalsalioID.writeImageNow (app));
        // an extension other than the four above leaves no file
        assertFalse (dir.resolve ("saved.tif").toFile ().exists ());

        // with no difference image yet Save shows a message instead of the file chooser
        BufferedImage shown = app.dif_img;
        app.dif_img = null;
        // the message dialog is closed by disposing it; the shown image is put back afterwards so
        // the window's state is as it was
        TestWindows.modal (app::file_Save_Action, w -> w instanceof JDialog, w -> w.dispose ());
        app.dif_img = shown;
    }
}
