/*
 * checks the dialog that takes the two file paths. Each test gets a new dialog, built on the event
 * thread for the shared test application, with both paths preset. Helpers find buttons by their
 * action command and combo boxes by their order, and showAndDo opens the modal dialog and runs one
 * step inside it. The tests check that Compare hands back the typed paths, that Cancel and Escape
 * give no hit, that reset puts back the opening path, and how the name filter treats extensions.
 */
package com.dalsalio.guiffyid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FileComboDialogTest
{
    private FileComboDialog dialog;

    @BeforeEach
    void setUp() throws Exception
    {
        DalsalioID app = TestWindows.app();
        // the help set is readied before the dialog shows, as Open1_Action does
        assertEquals(0, app.ready_Help());
        // Swing components are created on the event thread
        SwingUtilities.invokeAndWait(() -> dialog = new FileComboDialog(app.frame, true, false, app));
        dialog.set1stFilePath("/tmp/first.png");
        dialog.set2ndFilePath("/tmp/second.png");
    }

    private AbstractButton button(String command)
    {
        for(AbstractButton b : TestWindows.find(dialog.getContentPane(), AbstractButton.class))
            if(command.equals(b.getActionCommand()))
                return b;
        throw new AssertionError(command);
    }

    private JComboBox combo(int index)
    {
        // index 0 is the first file's combo box and 1 the second's, in the order the search
        // returns them
        return TestWindows.find(dialog.getContentPane(), JComboBox.class).get(index);
    }

    // shows the modal dialog, runs the step on the event thread and waits until the dialog closes
    private void showAndDo(Runnable step) throws Exception
    {
        TestWindows.modal(dialog::showFileCombo, w -> w == dialog, w -> step.run());
    }

    @Test
    void compareHandsBackTypedPair() throws Exception
    {
        showAndDo(() -> {
            // text typed in the editors, never selected from the list, is what Compare returns
            combo(0).getEditor().setItem("/data/a.png");
            combo(1).getEditor().setItem("/data/b.jpg");
            button("compare").doClick();
        });
        assertTrue(dialog.getCompareHit());
        assertEquals("/data/a.png", dialog.get1stFilePath());
        assertEquals("/data/b.jpg", dialog.get2ndFilePath());
    }

    @Test
    void cancelAndEscapeLeaveNoHit() throws Exception
    {
        showAndDo(() -> button("cancel").doClick());
        assertFalse(dialog.getCompareHit());
        // after Cancel the path is still the preset one
        assertEquals("/tmp/first.png", dialog.get1stFilePath());
        // Escape is looked up in the root pane's key bindings and its action called directly
        showAndDo(() -> dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
            .actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, null)));
        assertFalse(dialog.getCompareHit());
    }

    @Test
    void resetPutsOpeningPathBack() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            combo(1).setSelectedItem("/elsewhere/other.png");
            button("reset2").doClick();
        });
        assertEquals("/tmp/second.png", combo(1).getSelectedItem());
    }

    @Test
    void nameFilterGoesByExtension()
    {
        // a count of 2 with three extensions: only .png and .jpg are accepted, so .gif fails, and
        // PNG in capitals still matches
        FirstFileNameFilter filter = new FirstFileNameFilter(dialog, 2, new String[] {".png", ".jpg", ".gif"});
        assertTrue(filter.accept(null, "photo.PNG"));
        assertTrue(filter.accept(null, "photo.jpg"));
        assertFalse(filter.accept(null, "photo.gif"));
        assertFalse(filter.accept(null, "notes.txt"));
    }
}
