/*
 * Builds and shows a dialog whose text all comes from a private string table filled once by the
 * static initializer, before any instance exists. A caller constructs it, calls createComponents
 * to stack labels, a scrolling list and an OK button in one GridBagLayout, and then calls
 * showAbout, which sizes the dialog from getPreferredSize and centers it over its parent. The OK,
 * Escape and window listeners each receive the dialog, and setShown lets them change the shown
 * flag that showAbout clears. setOKText needs createComponents to have run first, because that is
 * where the button is created.
 */
package com.dalsalio.guiffyid;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

public class AboutDialog extends JDialog {
    private Frame owner;
    private DalsalioID app;
    private void bindEscapeKey(JComponent component) {
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape reaches
        // the listener whichever child of the dialog has focus.
        component.registerKeyboardAction(new AboutEscapeListener(this), escape, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    private JDialog dialog = this;
    private JButton okButton;
    private String aboutText;
    private boolean shown;
    public AboutDialog(Frame frame, DalsalioID app, boolean modal) {
        // The title joins a ReBu.grbGet lookup with a fixed suffix from the table, which static
        // initialization has already filled before any constructor runs.
        super(frame, ReBu.grbGet(strings[12]) + strings[11], modal);
        owner = frame;
        this.app = app;
    }

    @Override
    public Dimension getPreferredSize() {
        // Size follows the current font: width is 160 pixels plus the width of one table entry,
        // and height is 20 line heights plus 40, so a 16-pixel line gives a height of 360.
        FontMetrics metrics = getFontMetrics(getFont());
        int width = metrics.stringWidth(strings[13]);
        int height = 20 * metrics.getHeight();
        return new Dimension(160 + width, 20 + height + 20);
    }

    public void createComponents() {
        // Read once, so the whole build uses one value; the same value is the one that may be
        // inverted at the end of the method.
        boolean breakLoop = ReBu.loopBreak;
        GridBagLayout layout = new GridBagLayout();

        getContentPane().setLayout(layout);

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        JLabel topLabel = new JLabel(strings[4]);

        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        aboutText = strings[7];

        // System properties act as defaults, so the lookup below falls back to the running VM's
        // property of that name.
        Properties props = new Properties(System.getProperties());
        String vmname = props.getProperty(strings[10]);
        // These fill MessageFormat arguments 0 to 3 in this order; the last three are fields of
        // the app.
        Object[] args = { vmname, this.app.lookAndFeelName, this.app.osName,
                this.app.osArch };
        String text = MessageFormat.format(aboutText, args);
        // one label per line of the formatted text
        int next = 0, previous = -1;
        // Each pass starts just after the last newline and takes the text up to the next one, so
        // "ab\ncd\n" gives the labels "ab" and "cd". When no newline remains, indexOf returns -1
        // and the loop ends, so text after the final newline gets no label. With breakLoop set,
        // only the first line is added.
        while (previous < text.length()) {
            previous++;
            if ((next = text.indexOf('\n', previous)) < previous) {
                break;
            }

            JLabel line = new JLabel(text.substring(previous, next));

            // A gridy of RELATIVE puts each label in the row below the component added before it.
            layout.setConstraints(line, constraints);
            getContentPane().add(line);
            previous = next;
            if (breakLoop) {
                break;
            }
        }
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        String[] entries = { strings[0],
                strings[3],
                strings[2],
                " ", strings[8],
                strings[6],
                strings[1]
        };
        JList list = new JList(entries);
        JScrollPane pane = new JScrollPane(list);

        // A fixed 400 by 84 preferred size, with both scroll bars always shown, keeps the list
        // area the same size whatever the entries hold.
        pane.setPreferredSize(new Dimension(400, 84));

        pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        layout.setConstraints(pane, constraints);
        getContentPane().add(pane);
        constraints.gridx = 0;
        // Fixed rows 25 and 26 keep the bottom label and the button panel below the relatively
        // placed rows, as long as there are fewer than 25 of those rows.
        constraints.gridy = 25;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        JLabel bottomLabel = new JLabel(strings[4]);
        layout.setConstraints(bottomLabel, constraints);
        getContentPane().add(bottomLabel);
        constraints.gridx = 0;
        constraints.gridy = 26;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.SOUTH;

        JPanel panel = new JPanel();

        okButton = new JButton(ReBu.grbGet(strings[5]));
        okButton.addActionListener(new AboutOkListener(this, null));
        okButton.setActionCommand(strings[9]);
        panel.add(okButton);
        layout.setConstraints(panel, constraints);
        getContentPane().add(panel);

        // With a default button set, Enter activates OK unless the focused component consumes the
        // key.
        getRootPane().setDefaultButton(okButton);

        bindEscapeKey(getRootPane());

        addWindowListener(new AboutWindowListener(this));
        // When DalsalioID.toggleLoopBreak is set, ReBu.loopBreak is set to the opposite of the
        // value read at the top, so the next code that reads it sees the other value.
        if (DalsalioID.toggleLoopBreak) {
            ReBu.loopBreak = !breakLoop;
        }
    }

    public void showAbout() {
        shown = false;

        setSize(getPreferredSize());

        Rectangle parentBounds = getParent().getBounds();
        Rectangle dialogBounds = getBounds();

        // Each offset is half the size difference. A 600-wide dialog over a 1000-wide parent at x
        // 50 therefore lands at x 250. A dialog larger than its parent gets a negative offset and
        // extends past the parent's left or top edge.
        int dialogCenterX = (parentBounds.width - dialogBounds.width) / 2;
        int dialogCenterY = (parentBounds.height - dialogBounds.height) / 2;
        setLocation(parentBounds.x + dialogCenterX, parentBounds.y
                + dialogCenterY);
        // For a dialog constructed as modal, this call blocks until the dialog is hidden.
        super.setVisible(true);
    }

    public void setOKText(String text) {
        okButton.setText(text);
        // Invalidating and then validating lays the button out again so its size fits the new
        // text.
        okButton.invalidate();
        okButton.validate();
    }

    /**
     * Static so that listeners can set the flag on a dialog they hold; it returns the value it was
     * given so the call can sit inside an expression.
     */
    static boolean setShown(AboutDialog dialog, boolean shown) {
        dialog.shown = shown;
        return shown;
    }

    private static final String[] strings;
    // decodes the obfuscated string table
    static {
        // Each pass XORs every character with one of five keys, chosen by position modulo 5,
        // interns the result and stores it at the current index. The stage switch then loads the
        // next encoded text: stage -1 fills slot 0, stages 0 to 11 fill slots 1 to 12, and stage
        // 12 fills slot 13 and leaves the loop.
        String[] table = new String[14];
        String text = "W\013=\014A\177\003>6d3\003<\036GvJ2\020Mc\013#\032";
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
                    key = '\023';
                    break;
                case 1:
                    key = 'j';
                    break;
                case 2:
                    key = 'Q';
                    break;
                case 3:
                    key = '\177';
                    break;
                default:
                    key = ' ';
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < length);
            text = (new String(chars)).intern();
            switch (stage) {
            case 0:
                table[index] = text;
                index = 2;
                text = "R\006=_Rz\0159\013S3\0304\014Ea\0344\033\016";
                stage = 1;
                break;
            case 1:
                table[index] = text;
                index = 3;
                text = "P\005!\006Rz\0159\013\000;\011x_dr\006\042\036Lz\005";
                stage = 2;
                break;
            case 2:
                table[index] = text;
                index = 4;
                text = "3";
                stage = 3;
                break;
            case 3:
                table[index] = text;
                index = 5;
                text = "r\010>\012T=\005:";
                stage = 4;
                break;
            case 4:
                table[index] = text;
                index = 6;
                text = "Y\013'\036hv\006!_\010{\017=\017\000`\023\042\013E~C}_ta\0374%iCJy\031I\177\017\042V";
                stage = 5;
                break;
            case 5:
                table[index] = text;
                index = 7;
                text = "W\013=\014A\177\003>6d3[`Q\031=^hK*Y\013'\036\000E'k_[#\027[3O|\001q\036NwJ7\032E\177Pq\004\021n`\002\006Sg\017<E\000hX,_\010hY,V*";
                stage = 6;
                break;
            case 6:
                table[index] = text;
                index = 8;
                text = "F\0314\014\0323\003<\030Sp\013=\015\000;\003<\036GvJ\042\034A\177\003?\030\011";
                stage = 7;
                break;
            case 7:
                table[index] = text;
                index = 9;
                text = "|\001";
                stage = 8;
                break;
            case 8:
                table[index] = text;
                index = 10;
                text = "y\013'\036\016e\007\177\021A~\017";
                stage = 9;
                break;
            case 9:
                table[index] = text;
                index = 11;
                text = "3.0\023Sr\0068\020iW";
                stage = 10;
                break;
            case 10:
                table[index] = text;
                index = 12;
                text = "r\010>\012T=\0368\013Lv";
                stage = 11;
                break;
            case 11:
                table[index] = text;
                index = 13;
                text = "Y\013'\036\000E'k_oc\017?5dXJgK\015Q\003%_sv\030'\032R3<\034_\0003&>\020K3\013?\033\000u\0174\023\0323'4\013A\177";
                stage = 12;
                break;
            case 12:
                table[index] = text;
                break decode;
            default:
                table[index] = text;
                index = 1;
                text = "Z\0070\030EZ\0047\020\000;\003<\036GvJ!\015Oc\017#\013Iv\031x";
                stage = 0;
                break;
            }
        }
        strings = table;
    }
}
