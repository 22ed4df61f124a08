package com.dalsalio.guiffyid;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.imgscalr.Scalr;

// The window-less compare of the command-line mode: DalsalioIDCLI sets the fields from the
// switches and names, then Compare_Img reads the two images, compares them, writes the difference
// image and the metrics file when asked and returns the exit code.
public class DalsalioIDS
{
    // options
    public boolean showOvVal = false;
    public boolean resizeOK = true;
    public String filterVal = "None";
    public String metricsFn = null;
    public int threshVal = 0;
    public int scaleVal = 100;

    String settingsDirOverride = null;

    // File parms
    public String fir_pathName = null; public String fir_fileName = null;
    public String sec_pathName = null; public String sec_fileName = null;
    public String sav_pathName = null; public String sav_fileName = null;

    String tempDir = System.getProperty ("user.dir");
    String fileSeparator = System.getProperty ("file.separator");

// --------------------------------------------------------------------------------------------------
    // COMPARE - returns 0 when no pixel differs, 1 when some do, or a negative error code:
    // -6 / -7 first / second is no image, -8 sizes differ and may not be
    // rescaled, -9 difference image or metrics file not written
// --------------------------------------------------------------------------------------------------
    public int Compare_Img ()
    {
        // the file extension selects the format of the difference image
        String fExt = null;
        if (sav_pathName != null)
        {
            if ( ! new File (sav_pathName).isAbsolute ())
            {
                sav_pathName = tempDir + fileSeparator + sav_pathName;
            }
            fExt = imageFormat (sav_pathName);
            if (fExt == null)
            {
                System.err.println ("Difference image must end in .png, .jpg, .jpeg, .gif or .bmp: "
                                    + sav_pathName);
                return -9;
            }
        }

        BufferedImage fir_img = readImage (fir_pathName);
        if (fir_img == null)
        {
            return -6;
        }
        BufferedImage sec_img = readImage (sec_pathName);
        if (sec_img == null)
        {
            return -7;
        }

        // if dimensions are not equal, rescale the smaller image to the size of the bigger one
        if (fir_img.getWidth () != sec_img.getWidth () || fir_img.getHeight () != sec_img.getHeight ())
        {
            if ( ! resizeOK)
            {
                System.err.println ("Image sizes differ: " + fir_img.getWidth () + "x" + fir_img.getHeight ()
                                    + " and " + sec_img.getWidth () + "x" + sec_img.getHeight ());
                return -8;
            }
            long firDim = (long) fir_img.getWidth () * fir_img.getHeight ();
            long secDim = (long) sec_img.getWidth () * sec_img.getHeight ();
            if (firDim <= secDim)
            {
                fir_img = scale (fir_img, sec_img.getWidth (), sec_img.getHeight ());
            }
            else
            {
                sec_img = scale (sec_img, fir_img.getWidth (), fir_img.getHeight ());
            }
        }

        // scale as needed for the selected zoom
        if (scaleVal != 100)
        {
            int w = Math.max (1, (int) ((long) fir_img.getWidth () * scaleVal / 100));
            int h = Math.max (1, (int) ((long) fir_img.getHeight () * scaleVal / 100));
            fir_img = scale (fir_img, w, h);
            sec_img = scale (sec_img, w, h);
        }

        DalsalioImageDiff new_diff = new DalsalioImageDiff ();
        // the difference image starts as the overlay or as black
        BufferedImage dif_img;
        if (showOvVal)
        {
            dif_img = new_diff.luminosity (fir_img);
        }
        else
        {
            dif_img = new BufferedImage (fir_img.getWidth (), fir_img.getHeight (), BufferedImage.TYPE_INT_RGB);
            Graphics2D gc = dif_img.createGraphics ();
            gc.setColor (Color.black);
            gc.fillRect (0, 0, dif_img.getWidth (), dif_img.getHeight ());
            gc.dispose ();
        }

        new_diff.threshVal = threshVal;
        new_diff.filterVal = filterVal;
        new_diff.showOvVal = showOvVal;
        new_diff.imageDiff (fir_img, sec_img, dif_img);

        double diffPct = new_diff.diffPct;
        double colorPct = new_diff.colorPct;
        boolean differ = diffPct > 0;

        if (differ)
        {
            System.out.println (String.format (Locale.ROOT, "Images differ: %.2f%% of pixels, colour difference %.2f%%",
                                               diffPct, colorPct));
        }
        else
        {
            System.out.println ("Images are the same");
        }

        if (fExt != null && ! writeImage (dif_img, fExt, sav_pathName))
        {
            return -9;
        }
        if (metricsFn != null && ! writeMetrics (metricsFn, diffPct, colorPct))
        {
            return -9;
        }
        return differ ? 1 : 0;
    } // Compare_Img

// --------------------------------------------------------------------------------------------------
    // the decoded image, or null after a message when the file holds no image that can be read
    private static BufferedImage readImage (String pathName)
    {
        try
        {
            BufferedImage img = ImageIO.read (new File (pathName));
            if (img == null)
            {
                System.err.println ("Not an image file: " + pathName);
            }
            return img;
        }
        catch (IOException e)
        {
            System.err.println ("Not an image file: " + pathName + " (" + e.getMessage () + ")");
            return null;
        }
    }

    private static BufferedImage scale (BufferedImage img, int w, int h)
    {
        return Scalr.resize (img, Scalr.Method.ULTRA_QUALITY, Scalr.Mode.FIT_EXACT, w, h, Scalr.OP_ANTIALIAS);
    }

    // the ImageIO format name for the extension of the file name, null for any other extension
    static String imageFormat (String pathName)
    {
        String name = pathName.toLowerCase (Locale.ROOT);
        if (name.endsWith (".png"))
        {
            return "png";
        }
        if (name.endsWith (".jpg") || name.endsWith (".jpeg"))
        {
            return "jpg";
        }
        if (name.endsWith (".gif"))
        {
            return "gif";
        }
        if (name.endsWith (".bmp"))
        {
            return "bmp";
        }
        return null;
    }

    // the difference image is opaque RGB, which every one of the formats takes (JPEG and BMP take no alpha)
    private static boolean writeImage (BufferedImage img, String fExt, String pathName)
    {
        File target = new File (pathName);
        // checked here, as ImageIO prints a stack trace for a missing folder
        java.io.File folder = target.getParentFile ();
        if (folder != null && ! folder.isDirectory ())
        {
            System.err.println ("Difference image not written, no such folder: " + folder.getPath ());
            return false;
        }
        boolean wrote = false;
        try
        {
            wrote = ImageIO.write (img, fExt, target);
        }
        catch (IOException e)
        {
            System.err.println ("Difference image not written: " + pathName + " (" + e.getMessage () + ")");
            return false;
        }
        if ( ! wrote)
        {
            System.err.println ("Difference image not written: " + pathName);
        }
        return wrote;
    }

    // the two figures as lines diffPct=N.NN and colorPct=N.NN
    private static boolean writeMetrics (String pathName, double diffPct, double colorPct)
    {
        try (Writer w = new OutputStreamWriter (new FileOutputStream (pathName), StandardCharsets.UTF_8))
        {
            w.write (String.format (Locale.ROOT, "diffPct=%.2f\ncolorPct=%.2f\n", diffPct, colorPct));
            return true;
        }
        catch (IOException e)
        {
            System.err.println ("Metrics file not written: " + pathName + " (" + e.getMessage () + ")");
            return false;
        }
    }
}
