package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// what the window tests share: test images, finding components, driving modal dialogs
final class TestWindows
{
    private TestWindows ()
    {
    }

    // the window's component as DalsalioIDCLI builds it, in a realized frame (which gives the
    // dialogs their font) that is not shown
    static DalsalioID app () throws Exception
    {
        ReBu.grbOpn ("com.dalsalio.guiffyid.ReBu");
        DalsalioID[] app = new DalsalioID[1];
        SwingUtilities.invokeAndWait (() ->
        {
            JFrame frame = new JFrame ();
            app[0] = new DalsalioID (frame, null, true, true);
            frame.pack ();
        });
        return app[0];
    }

    // a PNG of one colour
    static String image (Path dir, String name, int w, int h, int rgb) throws Exception
    {
        BufferedImage img = new BufferedImage (w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                img.setRGB (x, y, rgb);
            }
        }
        File f = dir.resolve (name).toFile ();
        ImageIO.write (img, "png", f);
        return f.getPath ();
    }

    static <T> List<T> find (Container parent, Class<T> type)
    {
        List<T> found = new ArrayList<> ();
        for (Component c : parent.getComponents ())
        {
            if (type.isInstance (c))
            {
                found.add (type.cast (c));
            }
            if (c instanceof Container)
            {
                found.addAll (find ((Container) c, type));
            }
        }
        return found;
    }

    // the first showing window that matches, waiting up to five seconds for it
    static Window showing (Predicate<Window> which) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows ())
            {
                if (w.isShowing () && which.test (w))
                {
                    return w;
                }
            }
            Thread.sleep (50);
        }
        throw new AssertionError ("no such window showing");
    }

    // runs the action that shows a modal dialog on the event thread, waits for the dialog, runs
    // the step on it on the event thread and waits until the action has returned
    static void modal (Runnable action, Predicate<Window> dialog, java.util.function.Consumer<Window> step)
        throws Exception
    {
        CountDownLatch returned = new CountDownLatch (1);
        SwingUtilities.invokeLater (() ->
        {
            try
            {
                action.run ();
            }
            finally
            {
                returned.countDown ();
            }
        });
        Window w = showing (dialog);
        SwingUtilities.invokeAndWait (() -> step.accept (w));
        assertTrue (returned.await (20, TimeUnit.SECONDS));
    }
}
