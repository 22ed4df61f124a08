/*
 * checks DalsalioImageDiff directly on small single-colour images. The run helper sets threshold
 * and filter on a new instance and compares into a black image of the first image's size. The
 * tests check diffPct, the share of pixels that differ, and colorPct, the mean distance of the
 * pixels that differ, along with the threshold cut-off, the grayscale and Smooth filters and the
 * overlay colours.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DalsalioImageDiffTest
{
    private static BufferedImage image (int w, int h, int rgb)
    {
        BufferedImage img = new BufferedImage (w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                img.setRGB (x, y, rgb);
            }
        }
        return img;
    }

    private static int grey (int level)
    {
        return (level << 16) | (level << 8) | level;
    }

    private static DalsalioImageDiff run (BufferedImage a, BufferedImage b, int thresh, String filter)
    {
        DalsalioImageDiff d = new DalsalioImageDiff ();
        d.threshVal = thresh;
        d.filterVal = filter;
        // the third image receives the result and starts all black
        d.imageDiff (a, b, image (a.getWidth (), a.getHeight (), 0));
        return d;
    }

    @Test
    void pixelDiffersOnlyAboveThreshold ()
    {
        // 20 % of the largest distance is a change of 51 in each channel
        BufferedImage a = image (3, 1, grey (100));
        // changes of 50, 51 and 52; at threshold 20 (a change of 51) only 52 counts, so 1 of 3
        // pixels, 33.33 %; at 0 all three count
        BufferedImage b = image (3, 1, grey (150));
        b.setRGB (1, 0, grey (151));
        b.setRGB (2, 0, grey (152));
        assertEquals (100.0 / 3, run (a, b, 20, "None").diffPct, 1e-9);
        assertEquals (100.0, run (a, b, 0, "None").diffPct, 1e-9);
    }

    @Test
    void figuresAreShareOfPixelsAndMeanDistance ()
    {
        BufferedImage a = image (2, 2, grey (0));
        BufferedImage b = image (2, 2, grey (0));
        b.setRGB (0, 0, grey (255));
        b.setRGB (1, 0, grey (51));
        DalsalioImageDiff d = run (a, b, 0, "None");
        assertEquals (50.0, d.diffPct, 1e-9);
        // the distances are 100 % and 20 %; their mean over the two pixels that differ is 60, not
        // the 30 a mean over all four would give
        assertEquals (60.0, d.colorPct, 1e-9);
        d = run (a, a, 0, "None");
        assertEquals (0.0, d.diffPct);
        // with nothing differing both figures are 0
        assertEquals (0.0, d.colorPct);
    }

    @Test
    void grayscaleIgnoresHueChangeOfEqualLuminance ()
    {
        // pure red has the luminance of grey 76
        BufferedImage a = image (2, 1, 0xFF0000);
        BufferedImage b = image (2, 1, grey (76));
        a.setRGB (1, 0, grey (255));
        b.setRGB (1, 0, grey (0));
        assertEquals (100.0, run (a, b, 0, "None").diffPct, 1e-9);
        // white against black differs under any filter, so grayscale leaves 1 of 2 pixels
        assertEquals (50.0, run (a, b, 0, "grayscale").diffPct, 1e-9);
    }

    @Test
    void smoothDropsFaintNoiseDotAndSpreadsStrongOne ()
    {
        BufferedImage a = image (5, 5, grey (128));
        BufferedImage b = image (5, 5, grey (128));
        b.setRGB (2, 2, grey (132));
        // one pixel of 25 is 4 %
        assertEquals (4.0, run (a, b, 0, "None").diffPct, 1e-9);
        assertEquals (0.0, run (a, b, 0, "Smooth").diffPct, 1e-9);
        b.setRGB (2, 2, grey (255));
        // the 3x3 block around the dot
        assertEquals (36.0, run (a, b, 0, "Smooth").diffPct, 1e-9);
    }

    @Test
    void overlayIsGreyWithDifferencesInRed ()
    {
        BufferedImage a = image (2, 1, 0x3366CC);
        BufferedImage b = image (2, 1, 0x3366CC);
        b.setRGB (1, 0, 0x000000);
        DalsalioImageDiff d = new DalsalioImageDiff ();
        BufferedImage diff = d.luminosity (a);
        // the luminosity image is grey, red, green and blue equal, at level 98 for this colour
        int g = diff.getRGB (0, 0) & 0xFF;
        assertEquals (grey (g), diff.getRGB (0, 0) & 0xFFFFFF);
        assertEquals (98, g);
        d.showOvVal = true;
        d.imageDiff (a, b, diff);
        assertEquals (grey (g), diff.getRGB (0, 0) & 0xFFFFFF);
        assertEquals (0xFF0000, diff.getRGB (1, 0) & 0xFFFFFF);
        // without the overlay the matching pixels are black
        d.showOvVal = false;
        diff = image (2, 1, 0xFFFFFF);
        // the image starts white, so black afterwards shows the matching pixel was written, not
        // left as it was
        d.imageDiff (a, b, diff);
        assertEquals (0, diff.getRGB (0, 0) & 0xFFFFFF);
    }
}
