/*
 * each cli call builds a command line for a new headless JVM on the test's own classpath, adds
 * -cli and the given arguments, runs it in the temporary folder and keeps its trimmed standard
 * output and exit code. The tests then check exit codes for matching and differing pairs and for
 * bad input, and look at the written difference and metrics files and at what the threshold, zoom,
 * overlay and filter options do.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the command-line compare, run through DalsalioIDCLI.main in a child JVM as it ends with System.exit
class CommandLineCompareTest
{
    /**
     * an instance field, so each test method gets its own empty folder
     */
    @TempDir
    Path dir;

    /**
     * output of the most recent cli call, which the asserts read after it returns
     */
    private String stdout;

    private String image (String name, int w, int h, int rgb) throws Exception
    {
        return TestWindows.image (dir, name, w, h, rgb);
    }

    private int cli (String... args) throws Exception
    {
        // the same java binary that runs the tests; headless, so the child never opens a window
        List<String> cmd = new ArrayList<> (Arrays.asList (
            System.getProperty ("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-cp", System.getProperty ("java.class.path"), "com.dalsalio.guiffyid.DalsalioIDCLI", "-cli"));
        cmd.addAll (Arrays.asList (args));
        // relative output names such as diff.png land in the temporary folder because of this
        // working directory
        ProcessBuilder pb = new ProcessBuilder (cmd).directory (dir.toFile ());
        // stderr goes to a file rather than a pipe nobody reads
        pb.redirectError (dir.resolve ("stderr.txt").toFile ());
        Process p = pb.start ();
        // standard output is read to the end before waitFor, so a full pipe cannot stall the child
        // while the test waits on it
        stdout = new String (p.getInputStream ().readAllBytes (), StandardCharsets.UTF_8).trim ();
        return p.waitFor ();
    }

    @Test
    void comparesAndWritesDifferenceImage () throws Exception
    {
        String a = image ("a.png", 8, 4, 0x808080);
        String b = image ("b.png", 8, 4, 0x808080);
        String c = image ("c.png", 8, 4, 0xFFFFFF);

        // exit 0 for a matching pair and 1 for a differing one; the third argument names the
        // difference image
        assertEquals (0, cli (a, b, "same.png"));
        assertEquals ("Images are the same", stdout);

        assertEquals (1, cli (a, c, "diff.png"));
        assertTrue (stdout.startsWith ("Images differ: 100.00% of pixels, colour difference "), stdout);
        BufferedImage diff = ImageIO.read (dir.resolve ("diff.png").toFile ());
        assertNotNull (diff);
        // alpha is masked off; a differing pixel comes out pure red
        assertEquals (0xFF0000, diff.getRGB (0, 0) & 0xFFFFFF);
    }

    @Test
    void errorsEndWithTheirExitCodes () throws Exception
    {
        String a = image ("a.png", 8, 4, 0x808080);
        String big = image ("big.png", 16, 8, 0x808080);
        Path text = Files.writeString (dir.resolve ("text.png"), "no image");
        String missing = dir.resolve ("missing.png").toString ();

        // too few arguments, -help together with files, and a fourth file name all end with 255
        assertEquals (255, cli (a));
        assertEquals (255, cli ("-help", a, a));
        assertEquals (255, cli (a, a, "d.png", "extra.png"));
        // with -log the missing path is also written to dalsalioid.log in the working folder
        assertEquals (254, cli ("-log", missing, a));
        assertTrue (Files.readString (dir.resolve ("dalsalioid.log")).contains (missing));
        assertEquals (253, cli (a, missing));
        assertEquals (250, cli (text.toString (), a));
        // a 16x8 image against an 8x4 one is refused when resizing is turned off
        assertEquals (248, cli ("-noresize", a, big));
        assertEquals (247, cli (a, a, "diff.tiff"));
    }

    @Test
    void thresholdAndMetricsOptions () throws Exception
    {
        // a change of 51 in each channel is 20 % of the largest distance
        String a = image ("a.png", 4, 4, 0x646464);
        String b = image ("b.png", 4, 4, 0x979797);

        // 0x64 is 100 and 0x97 is 151, a change of 51, exactly 20 %; at -threshold=20 that change
        // does not count, at 19 it does
        assertEquals (0, cli ("-threshold=20", a, b));
        assertEquals (1, cli ("-threshold=19", "-metrics=m.txt", a, b));
        List<String> lines = Files.readAllLines (dir.resolve ("m.txt"));
        // every pixel differs, so diffPct is 100.00, and colorPct is the 20 % distance, each
        // written with two decimals
        assertEquals (List.of ("diffPct=100.00", "colorPct=20.00"), lines);
    }

    @Test
    void zoomOverlayAndFilterOptions () throws Exception
    {
        String a = image ("a.png", 8, 4, 0x646464);
        String red = image ("red.png", 8, 4, 0xC83939);
        String b = image ("b.png", 16, 8, 0x646464);

        // the smaller image is rescaled to the bigger one (resampling moves a grey level by one at
        // most), then both are zoomed to half size
        assertEquals (0, cli ("-zoom=50", "-threshold=1", a, b, "z.png"));
        BufferedImage zoomed = ImageIO.read (dir.resolve ("z.png").toFile ());
        // the 8x4 image is first brought to 16x8, then halved by the zoom, giving width 8
        assertEquals (8, zoomed.getWidth ());
        // matching pixels show the grey copy of the first image under -overlay
        assertEquals (0, cli ("-overlay", a, a, "ov.png"));
        assertEquals (0x646464, ImageIO.read (dir.resolve ("ov.png").toFile ()).getRGB (0, 0) & 0xFFFFFF);
        // same grey level, other colour: only the grey-level filter calls them the same
        assertEquals (1, cli (a, red));
        assertEquals (0, cli ("-filter=Grayscale", a, red));
    }
}
