/*
 * Builds a read-only three-column table once in the constructor. Each showImInf call refills it
 * from app.iminfdata, sizes the dialog to the rows, centres it on its owner and shows it. OK (also
 * the default button, so Enter), Escape and the window close all go through close, which records
 * whether OK was used, hides and disposes the dialog; getOKHit reads that record afterwards.
 */
package com.dalsalio.guiffyid;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

// shows the figures of the two compared images side by side
public class ImageInfoDialog extends JDialog {
    private final DalsalioID app;
    private final DefaultTableModel model;
    private final JTable table;
    private boolean okHit = false;

    public ImageInfoDialog(Frame owner, boolean modal, DalsalioID app) {
        super(owner, ReBu.grbGet("iminf.title"), modal);
        this.app = app;

        // The default model lets cells be edited; this override makes every cell read-only.
        model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        // Keeps the property, first and second columns in their order.
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowSelectionAllowed(false);
        JScrollPane pane = new JScrollPane(table);

        JButton okButton = new JButton(ReBu.grbGet("iminf.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close(true);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(okButton);

        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        content.add(pane, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);

        getRootPane().registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Routes the window close to close(false) instead of letting Swing hide the window, so
        // okHit is set the same way for every exit.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(false);
            }
        });
    }

    public void showImInf() {
        // Reset on each showing so that an earlier OK does not carry over.
        okHit = false;

        String[] headers = { ReBu.grbGet("iminf.property"), ReBu.grbGet("iminf.first"),
                ReBu.grbGet("iminf.second") };
        // Without data the table is shown empty rather than failing.
        String[][] rows = app.iminfdata != null ? app.iminfdata : new String[0][3];
        Object[][] data = new Object[rows.length][3];
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 3; col++) {
                // Short or null rows are padded: a row with two values gets an empty third cell,
                // and null values show as empty strings.
                String value = rows[row] != null && col < rows[row].length ? rows[row][col] : null;
                data[row][col] = value != null ? value : "";
            }
        }
        model.setDataVector(data, headers);

        // Asks for enough height to show every row without scrolling, at least one row; for
        // example 5 rows at 16 pixels ask for 80 pixels, at a fixed width of 480.
        int height = table.getRowHeight() * Math.max(rows.length, 1);
        table.setPreferredScrollableViewportSize(new Dimension(480, height));
        pack();

        // Centres on the parent: a parent 800 wide at x 100 and a dialog 500 wide give x = 100 +
        // 150 = 250.
        Rectangle parentBounds = getParent().getBounds();
        Rectangle bounds = getBounds();
        setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
                parentBounds.y + (parentBounds.height - bounds.height) / 2);
        setVisible(true);
    }

    public boolean getOKHit() {
        return okHit;
    }

    private void close(boolean ok) {
        // okHit is set before hiding, so it is in place when a modal setVisible returns to the
        // caller.
        okHit = ok;
        setVisible(false);
        // The dialog can still be shown again, because the pack in showImInf makes it displayable
        // anew.
        dispose();
    }
}
