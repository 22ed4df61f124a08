/*
 * Opens a URL string in the platform's default browser through java.awt.Desktop and reports the
 * outcome as an int instead of throwing. Its failure messages come from a two-entry string table
 * built in the static initializer.
 */
package com.dalsalio.guiffyid;

import java.awt.Desktop;
import java.awt.Frame;
import java.net.URI;
import java.net.URL;

// handle browser display particulars in this class
public class BrowserControl {
    private Frame owner;
    private DalsalioID app;
    public BrowserControl(Frame f, DalsalioID app) {
        owner = f;
        this.app = app;
    }
    /**
     * Returns 0 once browse returns and -1 if any step throws, for example on a malformed URL, a
     * URL that is not a valid URI, or a platform without Desktop browse support. On failure it
     * writes two lines to standard error, the second ending with the exception.
     */
    public int displayURL(String url) {
        boolean worked = false;
        try {
            URL tmp = new URL(url);
            URI uri = tmp.toURI();
            Desktop.getDesktop().browse(uri);
            worked = true;
        } catch (Exception e) {
            worked = false;
            System.err.println(strings[1]);
            System.err.println(strings[0] + e);
        }
        return worked ? 0 : -1;
    }

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        // Uses the same XOR scheme with a five-key cycle: stage -1 fills slot 0, then stage 0
        // fills slot 1 and leaves the loop.
        String[] table = new String[2];
        String text = "\012t$\037\037-tk\015\036:i9RL";
        int index = 0;
        int stage = -1;
        decode: while (true) {
            char[] chars = text.toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                char key;
                switch (pos % 5) {
                case 0:
                    key = 'H';
                    break;
                case 1:
                    key = '\006';
                    break;
                case 2:
                    key = 'K';
                    break;
                case 3:
                    key = 'h';
                    break;
                default:
                    key = 'l';
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < length);
            text = (new String(chars)).intern();
            switch (stage) {
            case 0:
                table[index] = text;
                break decode;
            default:
                table[index] = text;
                index = 1;
                text = "\034n.H\0371u?\015\001hd9\007\033;c9H\017's'\014L&i?H\016-&$\030\011&c/";
                stage = 0;
                break;
            }
        }
        strings = table;
    }
}
