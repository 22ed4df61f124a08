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
        component.registerKeyboardAction(new AboutEscapeListener(this), escape, 1);
    }
    private JDialog dialog = this;
    private JButton okButton;
    private String aboutText;
    private boolean shown;
    public AboutDialog(Frame frame, DalsalioID app, boolean modal) {
        super(frame, ReBu.grbGet(strings[12]) + strings[11], modal);
        owner = frame;
        this.app = app;
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        int width = metrics.stringWidth(strings[13]);
        int height = 20 * metrics.getHeight();
        return new Dimension(160 + width, 20 + height + 20);
    }

    public void createComponents() {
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

        Properties props = new Properties(System.getProperties());
        String vmname = props.getProperty(strings[10]);
        Object[] args = { vmname, this.app.lookAndFeelName, this.app.osName,
                this.app.osArch };
        String text = MessageFormat.format(aboutText, args);
        // one label per line of the formatted text
        int next = 0, previous = -1;
        while (previous < text.length()) {
            previous++;
            if ((next = text.indexOf('\n', previous)) < previous) {
                break;
            }

            JLabel line = new JLabel(text.substring(previous, next));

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

        pane.setPreferredSize(new Dimension(400, 84));

        pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        layout.setConstraints(pane, constraints);
        getContentPane().add(pane);
        constraints.gridx = 0;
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

        getRootPane().setDefaultButton(okButton);

        bindEscapeKey(getRootPane());

        addWindowListener(new AboutWindowListener(this));
        if (DalsalioID.toggleLoopBreak) {
            ReBu.loopBreak = !breakLoop;
        }
    }

    public void showAbout() {
        shown = false;

        setSize(getPreferredSize());

        Rectangle parentBounds = getParent().getBounds();
        Rectangle dialogBounds = getBounds();

        int dialogCenterX = (parentBounds.width - dialogBounds.width) / 2;
        int dialogCenterY = (parentBounds.height - dialogBounds.height) / 2;
        setLocation(parentBounds.x + dialogCenterX, parentBounds.y
                + dialogCenterY);
        super.setVisible(true);
    }

    public void setOKText(String text) {
        okButton.setText(text);
        okButton.invalidate();
        okButton.validate();
    }

    static boolean setShown(AboutDialog dialog, boolean shown) {
        dialog.shown = shown;
        return shown;
    }

    private static final String[] strings;
    // decodes the obfuscated string table
    static {
        String[] table = new String[14];
        String text = "";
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
                text = "";
                stage = 1;
                break;
            case 1:
                table[index] = text;
                index = 3;
                text = "";
                stage = 2;
                break;
            case 2:
                table[index] = text;
                index = 4;
                text = "";
                stage = 3;
                break;
            case 3:
                table[index] = text;
                index = 5;
                text = "";
                stage = 4;
                break;
            case 4:
                table[index] = text;
                index = 6;
                text = "";
                stage = 5;
                break;
            case 5:
                table[index] = text;
                index = 7;
                text = "";
                stage = 6;
                break;
            case 6:
                table[index] = text;
                index = 8;
                text = "";
                stage = 7;
                break;
            case 7:
                table[index] = text;
                index = 9;
                text = "";
                stage = 8;
                break;
            case 8:
                table[index] = text;
                index = 10;
                text = "";
                stage = 9;
                break;
            case 9:
                table[index] = text;
                index = 11;
                text = "";
                stage = 10;
                break;
            case 10:
                table[index] = text;
                index = 12;
                text = "";
                stage = 11;
                break;
            case 11:
                table[index] = text;
                index = 13;
                text = "";
                stage = 12;
                break;
            case 12:
                table[index] = text;
                break decode;
            default:
                table[index] = text;
                index = 1;
                text = "";
                stage = 0;
                break;
            }
        }
        strings = table;
    }
}
