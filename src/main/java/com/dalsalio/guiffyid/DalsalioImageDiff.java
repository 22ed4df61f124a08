package com.dalsalio.guiffyid;

import java.awt.image.BufferedImage;

// Pixel by pixel compare of two images of the same size.
// A pixel differs when the distance of its two colours (in RGB space, alpha ignored) is above
// threshVal percent of the largest possible distance, black to white; threshVal 0 counts any
// difference. Before the compare both images get the treatment that filterVal names:
//   "None"      - the colours as they are
//   "Grayscale" - grey levels only, so a change of hue or saturation that keeps the luminance
//                 is not a difference
//   "Smooth"    - each channel is averaged over the 3x3 neighbourhood of the pixel (the pixels
//                 inside the image), so a lone noise dot is spread out and a faint one vanishes
// Differing pixels are painted pure red on the difference image; the others keep its background
// when showOvVal is set (the grey overlay) and are painted black when it is not.
public class DalsalioImageDiff
{
    // threshold in percent of the largest colour distance, 0 - 100
    public int threshVal = 0;
    // image treatment before the compare: "None", "Grayscale" or "Smooth" (any case)
    public String filterVal = "None";
    // keep the background of the difference image (the overlay) where the pixels match
    public boolean showOvVal = false;

    // share of the compared pixels that differ, 0 - 100
    public double diffPct = 0;
    // mean colour distance of the differing pixels in percent of the largest distance, 0 - 100
    public double colorPct = 0;

    static final int DIFF_RGB = 0xFFFF0000;
    static final int MATCH_RGB = 0xFF000000;

    // largest squared distance of two RGB colours: black to white
    static final long MAX_DIST2 = 3L * 255 * 255;

// --------------------------------------------------------------------------------------------------
    // a grey copy of the image (same size, luminance of each pixel, opaque RGB so that coloured
    // marks painted on it later stay coloured)
// --------------------------------------------------------------------------------------------------
    public BufferedImage luminosity (BufferedImage src)
    {
        int w = src.getWidth ();
        int h = src.getHeight ();
        BufferedImage grey = new BufferedImage (w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int g = luma (src.getRGB (x, y));
                grey.setRGB (x, y, (g << 16) | (g << 8) | g);
            }
        }
        return grey;
    } // luminosity

// --------------------------------------------------------------------------------------------------
    // compare first with second, mark the differing pixels on diff and set diffPct and colorPct.
    // Should the sizes not match, only the area the three images have in common is compared.
// --------------------------------------------------------------------------------------------------
    public void imageDiff (BufferedImage first, BufferedImage second, BufferedImage diff)
    {
        int w = Math.min (Math.min (first.getWidth (), second.getWidth ()), diff.getWidth ());
        int h = Math.min (Math.min (first.getHeight (), second.getHeight ()), diff.getHeight ());

        diffPct = 0;
        colorPct = 0;
        if (w <= 0 || h <= 0)
        {
            return;
        }

        int[] a = first.getRGB (0, 0, w, h, null, 0, w);
        int[] b = second.getRGB (0, 0, w, h, null, 0, w);

        String filter = (filterVal == null) ? "None" : filterVal.trim ();
        if (filter.equalsIgnoreCase ("Grayscale"))
        {
            a = grayscale (a);
            b = grayscale (b);
        }
        else if (filter.equalsIgnoreCase ("Smooth"))
        {
            a = smooth (a, w, h);
            b = smooth (b, w, h);
        }

        int thresh = Math.max (0, Math.min (100, threshVal));
        // differs when dist / maxdist > thresh / 100, kept in whole numbers: dist2 * 100^2 > thresh^2 * maxdist2
        long limit = (long) thresh * thresh * MAX_DIST2;

        long count = 0;
        double distSum = 0;
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int i = y * w + x;
                long dist2 = distance2 (a[i], b[i]);
                if (dist2 > 0 && dist2 * 10000 > limit)
                {
                    count++;
                    distSum += Math.sqrt (dist2);
                    diff.setRGB (x, y, DIFF_RGB);
                }
                else if ( ! showOvVal)
                {
                    diff.setRGB (x, y, MATCH_RGB);
                }
            }
        }

        if (count > 0)
        {
            diffPct = 100.0 * count / ((long) w * h);
            colorPct = 100.0 * (distSum / count) / Math.sqrt (MAX_DIST2);
        }
    } // imageDiff

// --------------------------------------------------------------------------------------------------
    static int luma (int rgb)
    {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        return (299 * r + 587 * g + 114 * b + 500) / 1000;
    }

    static long distance2 (int rgb1, int rgb2)
    {
        long dr = ((rgb1 >> 16) & 0xFF) - ((rgb2 >> 16) & 0xFF);
        long dg = ((rgb1 >> 8) & 0xFF) - ((rgb2 >> 8) & 0xFF);
        long db = (rgb1 & 0xFF) - (rgb2 & 0xFF);
        return dr * dr + dg * dg + db * db;
    }

    private static int[] grayscale (int[] px)
    {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++)
        {
            int g = luma (px[i]);
            out[i] = (g << 16) | (g << 8) | g;
        }
        return out;
    }

    // 3x3 box mean of each channel, rounded; at the edges over the neighbours inside the image
    private static int[] smooth (int[] px, int w, int h)
    {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int r = 0, g = 0, b = 0, n = 0;
                for (int yy = Math.max (0, y - 1); yy <= Math.min (h - 1, y + 1); yy++)
                {
                    for (int xx = Math.max (0, x - 1); xx <= Math.min (w - 1, x + 1); xx++)
                    {
                        int p = px[yy * w + xx];
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                r = (r + n / 2) / n;
                g = (g + n / 2) / n;
                b = (b + n / 2) / n;
                out[y * w + x] = (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }
}
