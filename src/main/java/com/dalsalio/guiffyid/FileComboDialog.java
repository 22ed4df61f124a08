/*
 * Shows a dialog where the user picks two file paths, each in an editable combo box, before a
 * comparison starts. A caller loads the starting paths and history lists through the set methods,
 * then calls showFileCombo to fill the combos and display the dialog. Afterwards it reads back the
 * chosen paths, the merged history lists and the compare flag. The Browse buttons go to a picker
 * chosen from the operating-system name: a Swing JFileChooser, an AWT FileDialog, or a
 * FirstLookupThread or SecondLookupThread started in their place. All visible text comes from
 * stringTable, which is filled once when the class loads, and the static access methods at the end
 * expose private fields and browse methods to other classes in the package.
 */
package com.dalsalio.guiffyid;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

/**
 * Paths come in through set1stFilePath and set2ndFilePath and go out through get1stFilePath and
 * get2ndFilePath. Apart from the constructor and those setters, only accessSetFirstFilePath and
 * accessSetSecondFilePath change them, so any code that writes a combo's choice back to a path
 * must go through those two.
 */
public class FileComboDialog extends JDialog
{

    /**
     * frame becomes the JDialog owner and is also the fallback parent for the AWT and XFileDialog
     * pickers. main supplies the values read throughout: OS name, Java home, locale, status label,
     * help broker, saved dialog size and the shared file-filter lists.
     */
    public FileComboDialog(Frame frame, boolean modal, boolean flag, DalsalioID main)
    {
        // The title is table entry 14 passed through ReBu.grbGet. The static initializer has
        // already filled stringTable before any constructor runs, so the table is ready at this
        // call.
        super(frame, ReBu.grbGet(stringTable[14]), modal);
        firstFilePath = null;
        secondFilePath = null;
        firstFileEntries = null;
        secondFileEntries = null;
        firstListResult = null;
        secondListResult = null;
        selfDialog = this;
        owner = frame;
        m_flag = flag;
        dalsalio = main;
        m_flag = false;
        firstChooser = null;
        secondChooser = null;
        firstAwtDialog = null;
        secondAwtDialog = null;
        firstXDialog = null;
        secondXDialog = null;
        // buildLayout reads dalsalio.osName and dalsalio.javaHomeProp, so it must run after
        // dalsalio is assigned above; called any earlier, it would hit a null dalsalio.
        buildLayout();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // A fixed 583 by 360 pixels, whatever the contents. showFileCombo applies it with setSize
        // on every show, so the layout weights only share out this fixed area.
        return new Dimension(475 + 108, 360);
    }

    /**
     * Lays the components out on a GridBagLayout, one row each for: spacer, first label row, first
     * combo row, spacer, second label row, second combo row, spacer, the button panel at row 14
     * and a last spacer at row 16. Grid rows with no components, such as 7 to 13, take no height,
     * so the jumps in row numbers add no space.
     */
    private void buildLayout()
    {
        // When ReBu.breakLoops is set, it also forces both drop targets on below, whatever the
        // platform.
        boolean flag = ReBu.breakLoops;
        GridBagLayout gridbaglayout = new GridBagLayout();
        getContentPane().setLayout(gridbaglayout);
        // One GridBagConstraints object is reused for every component, and setConstraints copies
        // it. Any field not reset before a component keeps its last value: firstDropLabel inherits
        // weighty 0.14 from firstLabel, and the button panel inherits insets (8,0,0,0) from the
        // spacer before it.
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weighty = 0.1D;
        gridbagconstraints.insets = new Insets(0, 0, 0, 0);
        // Spacer labels use table entry 33 as their text. Their weighty values, with those of the
        // label rows, share out the spare vertical space between the input rows.
        JLabel topSpacer = new JLabel(stringTable[33]);
        gridbaglayout.setConstraints(topSpacer, gridbagconstraints);
        getContentPane().add(topSpacer);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.weighty = 0.14D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(0, 20, 0, 0);
        JLabel firstLabel = new JLabel(ReBu.grbGet(stringTable[24]));
        gridbaglayout.setConstraints(firstLabel, gridbagconstraints);
        getContentPane().add(firstLabel);
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(0, 14, 0, 0);
        JLabel firstDropLabel = new JLabel(ReBu.grbGet(stringTable[17]));
        gridbaglayout.setConstraints(firstDropLabel, gridbagconstraints);
        getContentPane().add(firstDropLabel);
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = new Insets(0, 14, 4, 0);
        // Browse button for the first file; its action command, table entry 22, is the string the
        // shared listener receives.
        JButton firstBrowseButton = new JButton(ReBu.grbGet(stringTable[31]));
        // One listener instance serves every button. Each button gets its own action command
        // string so the listener can tell them apart.
        ButtonActionListener buttonListener = new ButtonActionListener(this, null);
        firstBrowseButton.addActionListener(buttonListener);
        firstBrowseButton.setActionCommand(stringTable[22]);
        gridbaglayout.setConstraints(firstBrowseButton, gridbagconstraints);
        getContentPane().add(firstBrowseButton);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        // A gridwidth of 4 with weightx 1.0 and horizontal fill makes the combo cover columns 0 to
        // 3 and take up any extra width, which leaves column 4 for its reset button.
        gridbagconstraints.gridwidth = 4;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        firstCombo = new JComboBox();
        // Editable, so a path can be typed or dropped as well as picked. At most ten history
        // entries show before the list scrolls.
        firstCombo.setEditable(true);
        firstCombo.setMaximumRowCount(10);
        Component firstEditor = firstCombo.getEditor().getEditorComponent();
        // The drop target goes on the editor component, since that component receives the pointer.
        // It is installed unless the OS name starts with table entry 5 but not entry 19, or the
        // Java home starts with entry 26; breakLoops overrides this test.
        if(!((dalsalio.osName.startsWith(stringTable[5]) && !dalsalio.osName.startsWith(stringTable[19])) || dalsalio.javaHomeProp.startsWith(stringTable[26])) || flag)
            new DropTarget(firstEditor, DnDConstants.ACTION_COPY_OR_MOVE, new FileFolderNameDropTargetListener(firstCombo));
        Dimension firstComboSize = firstCombo.getPreferredSize();
        // Only the width is pinned, to 312 pixels; the height stays at the look and feel's
        // preferred combo height.
        firstComboSize.width = 312;
        firstCombo.setPreferredSize(firstComboSize);
        gridbaglayout.setConstraints(firstCombo, gridbagconstraints);
        getContentPane().add(firstCombo);
        gridbagconstraints.gridx = 4;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = new Insets(0, 14, 0, 20);
        // Both reset buttons show the same label, table entry 16. Only their action commands,
        // entries 29 and 27, tell them apart.
        JButton firstResetButton = new JButton(ReBu.grbGet(stringTable[16]));
        firstResetButton.addActionListener(buttonListener);
        firstResetButton.setActionCommand(stringTable[29]);
        gridbaglayout.setConstraints(firstResetButton, gridbagconstraints);
        getContentPane().add(firstResetButton);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.weighty = 0.1D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(8, 0, 0, 0);
        JLabel middleSpacer = new JLabel(stringTable[33]);
        gridbaglayout.setConstraints(middleSpacer, gridbagconstraints);
        getContentPane().add(middleSpacer);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.weighty = 0.14D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(0, 20, 0, 0);
        JLabel secondLabel = new JLabel(ReBu.grbGet(stringTable[30]));
        gridbaglayout.setConstraints(secondLabel, gridbagconstraints);
        getContentPane().add(secondLabel);
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(0, 14, 0, 0);
        JLabel secondDropLabel = new JLabel(ReBu.grbGet(stringTable[23]));
        gridbaglayout.setConstraints(secondDropLabel, gridbagconstraints);
        getContentPane().add(secondDropLabel);
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = new Insets(0, 14, 4, 0);
        JButton secondBrowseButton = new JButton(ReBu.grbGet(stringTable[32]));
        secondBrowseButton.addActionListener(buttonListener);
        secondBrowseButton.setActionCommand(stringTable[15]);
        gridbaglayout.setConstraints(secondBrowseButton, gridbagconstraints);
        getContentPane().add(secondBrowseButton);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 5;
        gridbagconstraints.gridwidth = 4;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        // Built the same way as the first combo, with its own drop-target listener bound to
        // secondCombo.
        secondCombo = new JComboBox();
        secondCombo.setEditable(true);
        secondCombo.setMaximumRowCount(10);
        Component secondEditor = secondCombo.getEditor().getEditorComponent();
        if(!((dalsalio.osName.startsWith(stringTable[5]) && !dalsalio.osName.startsWith(stringTable[19])) || dalsalio.javaHomeProp.startsWith(stringTable[26])) || flag)
            new DropTarget(secondEditor, DnDConstants.ACTION_COPY_OR_MOVE, new FileFolderNameDropTargetListener(secondCombo));
        Dimension secondComboSize = secondCombo.getPreferredSize();
        secondComboSize.width = 312;
        secondCombo.setPreferredSize(secondComboSize);
        gridbaglayout.setConstraints(secondCombo, gridbagconstraints);
        getContentPane().add(secondCombo);
        gridbagconstraints.gridx = 4;
        gridbagconstraints.gridy = 5;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = new Insets(0, 14, 0, 20);
        JButton secondResetButton = new JButton(ReBu.grbGet(stringTable[16]));
        secondResetButton.addActionListener(buttonListener);
        secondResetButton.setActionCommand(stringTable[27]);
        gridbaglayout.setConstraints(secondResetButton, gridbagconstraints);
        getContentPane().add(secondResetButton);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 6;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.weighty = 0.1D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(8, 0, 0, 0);
        JLabel buttonSpacer = new JLabel(stringTable[33]);
        gridbaglayout.setConstraints(buttonSpacer, gridbagconstraints);
        getContentPane().add(buttonSpacer);
        gridbagconstraints.gridx = 0;
        // Row 14 leaves a gap after row 6 that takes no height; the panel is anchored SOUTH within
        // its cell.
        gridbagconstraints.gridy = 14;
        gridbagconstraints.gridwidth = 5;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.SOUTH;
        // REMAINDER replaces the width of 5 set four lines above, so the panel runs to the last
        // column.
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.weighty = 0.14D;
        JPanel buttonPanel = new JPanel();
        // Compare and cancel use the same listener; their commands are table entries 20 and 25.
        JButton compareButton = new JButton(ReBu.grbGet(stringTable[18]));
        compareButton.addActionListener(buttonListener);
        compareButton.setActionCommand(stringTable[20]);
        buttonPanel.add(compareButton);
        JButton cancelButton = new JButton(ReBu.grbGet(stringTable[21]));
        cancelButton.addActionListener(buttonListener);
        cancelButton.setActionCommand(stringTable[25]);
        buttonPanel.add(cancelButton);
        // No listener is attached here; showFileCombo links this button to the help broker each
        // time the dialog opens.
        helpButton = new JButton(ReBu.grbGet(stringTable[28]));
        buttonPanel.add(helpButton);
        gridbaglayout.setConstraints(buttonPanel, gridbagconstraints);
        getContentPane().add(buttonPanel);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 16;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weighty = 0.1D;
        JLabel bottomSpacer = new JLabel(stringTable[33]);
        gridbaglayout.setConstraints(bottomSpacer, gridbagconstraints);
        getContentPane().add(bottomSpacer);
        // Enter pressed anywhere in the dialog triggers the compare button.
        getRootPane().setDefaultButton(compareButton);
        registerEscapeAction(getRootPane());
        addWindowListener(new DialogWindowListener(this));
    }

    /**
     * Prepares and shows the dialog. It clears the result flags, refills both combos from the
     * history lists, selects the stored paths, links help, then sets the size, centres the dialog
     * and shows it. Callers load paths and lists through the set methods before calling this.
     */
    public void showFileCombo()
    {
        boolean flag = ReBu.breakLoops;
        // Cleared on every show so that a compareHit left from an earlier showing cannot carry
        // into this one.
        compareHit = false;
        resultPending = false;
        selectionChanged = false;
        // The combo is rebuilt only when the list has entries; with a null or empty list, the
        // items from the previous showing stay. Null entries are skipped.
        if(firstFileEntries != null && firstFileEntries.size() > 0)
        {
            firstCombo.removeAllItems();
            for(int i = 0; i < firstFileEntries.size(); i++)
            {
                if(firstFileEntries.elementAt(i) != null)
                    firstCombo.addItem(firstFileEntries.elementAt(i));
                // With breakLoops set, only the first entry is added.
                if(flag)
                    break;
            }

        }
        if(secondFileEntries != null && secondFileEntries.size() > 0)
        {
            secondCombo.removeAllItems();
            for(int j = 0; j < secondFileEntries.size(); j++)
            {
                if(secondFileEntries.elementAt(j) != null)
                    secondCombo.addItem(secondFileEntries.elementAt(j));
                if(flag)
                    break;
            }

        }
        // If the list gave no items, the stored path becomes the only item. On an editable combo,
        // setSelectedItem selects the path even when it is missing from a non-empty list, and
        // shows it in the editor.
        if(firstFilePath != null)
        {
            if(firstCombo.getItemCount() == 0)
                firstCombo.addItem(firstFilePath);
            firstCombo.setSelectedItem(firstFilePath);
        }
        if(secondFilePath != null)
        {
            if(secondCombo.getItemCount() == 0)
                secondCombo.addItem(secondFilePath);
            secondCombo.setSelectedItem(secondFilePath);
        }
        // Help is bound to table entry 34 on each show, with no extra presentation argument.
        dalsalio.helpBroker.enableHelpOnButton(helpButton, stringTable[34], null);
        // Centres the dialog over its parent. With the parent at x 100 and 1000 wide, and the
        // dialog 583 wide, x is 100 + (1000 - 583) / 2 = 308 by integer division; y follows the
        // same rule. setSize must come first so that getBounds reports the new size.
        setSize(getPreferredSize());
        Rectangle parentBounds = getParent().getBounds();
        Rectangle dialogBounds = getBounds();
        setLocation(parentBounds.x + (parentBounds.width - dialogBounds.width) / 2, parentBounds.y + (parentBounds.height - dialogBounds.height) / 2);
        // For a dialog built as modal, this call returns only once the dialog is hidden, so the
        // getters give the outcome after it returns.
        super.setVisible(true);
    }

    /**
     * Returns the path last stored by set1stFilePath or accessSetFirstFilePath; the combo's
     * current text is not read here.
     */
    public String get1stFilePath()
    {
        return firstFilePath;
    }

    public String get2ndFilePath()
    {
        return secondFilePath;
    }

    /**
     * Builds a new list headed by firstFilePath, followed by each non-null history entry not
     * already present, in first-seen order. Example: path "a" with entries [b, null, a, b] gives
     * [a, b]. The result replaces firstListResult on each call, and a null path still takes slot
     * 0.
     */
    public Vector get1stFileList()
    {
        boolean flag = ReBu.breakLoops;
        firstListResult = new Vector(20);
        firstListResult.addElement(firstFilePath);
        if(firstFileEntries != null)
        {
            for(int i = 0; i < firstFileEntries.size(); i++)
            {
                int j = 0;
                // Linear scan for an equal element. j reaches the size only when nothing matched,
                // so building the list takes time quadratic in its length. A null entry never
                // matches, so j runs to the end and the null check below then drops it.
                while(j < firstListResult.size() && (firstFileEntries.elementAt(i) == null || !firstFileEntries.elementAt(i).equals(firstListResult.elementAt(j)) || flag))
                {
                    j++;
                    if(flag)
                        break;
                }
                if(j == firstListResult.size() && firstFileEntries.elementAt(i) != null)
                    firstListResult.addElement(firstFileEntries.elementAt(i));
                if(flag)
                    break;
            }

        }
        return firstListResult;
    }

    /**
     * Same merge as get1stFileList, using the second path and history, and stored in
     * secondListResult.
     */
    public Vector get2ndFileList()
    {
        boolean flag = ReBu.breakLoops;
        secondListResult = new Vector(20);
        secondListResult.addElement(secondFilePath);
        if(secondFileEntries != null)
        {
            for(int i = 0; i < secondFileEntries.size(); i++)
            {
                int j = 0;
                while(j < secondListResult.size() && (secondFileEntries.elementAt(i) == null || !secondFileEntries.elementAt(i).equals(secondListResult.elementAt(j)) || flag))
                {
                    j++;
                    if(flag)
                        break;
                }
                if(j == secondListResult.size() && secondFileEntries.elementAt(i) != null)
                    secondListResult.addElement(secondFileEntries.elementAt(i));
                if(flag)
                    break;
            }

        }
        return secondListResult;
    }

    /**
     * True only if accessSetCompareHit set it during the latest showing, since showFileCombo
     * clears it.
     */
    public boolean getCompareHit()
    {
        return compareHit;
    }

    /**
     * showFileCombo reads this value, so call before showing.
     */
    public void set1stFilePath(String path)
    {
        firstFilePath = path;
    }

    public void set2ndFilePath(String path)
    {
        secondFilePath = path;
    }

    /**
     * The Vector is kept by reference, not copied, so later changes by the caller show up in the
     * next showFileCombo and get1stFileList.
     */
    public void set1stFileList(Vector list)
    {
        firstFileEntries = list;
    }

    public void set2ndFileList(Vector list)
    {
        secondFileEntries = list;
    }

    /**
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane makes Escape fire whichever child has
     * focus; the action object receives this dialog.
     */
    private void registerEscapeAction(JComponent component)
    {
        component.registerKeyboardAction(new EscapeKeyAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Opens a picker for the first path and writes the choice into firstCombo. The OS name picks
     * the route: a name starting with table entry 7 starts a FirstLookupThread and returns at
     * once; entries 6 or 5 use the AWT FileDialog; any other system uses a JFileChooser set up
     * from the shared filter lists.
     */
    private void browseFirstFileSwing()
    {
        boolean flag = ReBu.breakLoops;
        if(dalsalio.osName.startsWith(stringTable[7]))
        {
            (new FirstLookupThread(this)).start();
            return;
        }
        if(dalsalio.osName.startsWith(stringTable[6]))
        {
            browseFirstFileAwt();
            return;
        }
        if(dalsalio.osName.startsWith(stringTable[5]))
        {
            browseFirstFileAwt();
            return;
        }
        // Created once and reused, so folder and filter state from one browse carry into the next.
        if(firstChooser == null)
            firstChooser = new JFileChooser();
        if(dalsalio.guiLocale != null)
        {
            firstChooser.setLocale(dalsalio.guiLocale);
            // updateUI reinstalls the look and feel's UI so that text built for the new locale is
            // used.
            firstChooser.updateUI();
        }
        firstChooser.setMultiSelectionEnabled(false);
        firstChooser.setDialogTitle(ReBu.grbGet(stringTable[0]));
        String selected = (String)firstCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            // A typed path that does not exist only produces a status message, with the path as
            // format argument {0}. Browsing still starts from its parent folder if that folder
            // exists.
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[3]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                // Painting now makes the message visible before the modal chooser takes over the
                // event thread.
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null)
            {
                File parentDir = new File(parent);
                if(parentDir.exists())
                    firstChooser.setCurrentDirectory(parentDir);
            }
        }
        // Reuses the size the user last left a chooser at; the width test skips a size that was
        // never set or is zero.
        if(dalsalio.saveDialogSize != null && dalsalio.saveDialogSize.width > 0)
            firstChooser.setPreferredSize(dalsalio.saveDialogSize);
        // The filters are rebuilt from the shared lists on every browse, so changes made to those
        // lists between browses take effect.
        firstChooser.resetChoosableFileFilters();
        int size = dalsalio.fileFilterDescriptions.size();
        // Entry 0 is skipped here. The entry at fileFilterIndex is skipped too, because the block
        // after this loop builds it and makes it the current filter.
        for(int index = 1; index < size; index++)
        {
            if(index != dalsalio.fileFilterIndex || flag)
            {
                String description = (String)dalsalio.fileFilterDescriptions.elementAt(index);
                String pattern = (String)dalsalio.fileFilterPatterns.elementAt(index);
                // Precondition: a pattern holds at most 50 dots, the size of this array.
                String extensions[] = new String[50];
                int count = 0;
                // Walks the dots in the pattern: dot is the current one and nextDot the next. The
                // loop ends once no further dot exists, so a one-dot pattern such as "*.txt"
                // yields the single entry ".txt".
                for(int nextDot = 0; nextDot >= 0;)
                {
                    int dot = pattern.indexOf('.', nextDot);
                    nextDot = pattern.indexOf('.', dot + 1);
                    if(dot >= 0)
                    {
                        if(nextDot > 0)
                        {
                            // The slice runs from the dot up to, but not including, the character
                            // just before the next dot; the last extension instead runs to the end
                            // of the pattern.
                            extensions[count] = pattern.substring(dot, nextDot - 1);
                            if(flag)
                                extensions[count] = pattern.substring(dot);
                        } else
                        {
                            extensions[count] = pattern.substring(dot);
                        }
                        count++;
                    }
                    if(flag)
                        break;
                }

                ExtFileFilter extfilefilter = new ExtFileFilter(dalsalio);
                for(int i = 0; i < count; i++)
                {
                    // substring(1) drops the leading dot, so ".txt" is added as "txt".
                    if(extensions[i].substring(1) != null)
                        extfilefilter.addExtension(extensions[i].substring(1));
                    if(flag)
                        break;
                }

                if(pattern != null)
                {
                    // The label is the description, then table entry 4, then the pattern and a
                    // closing parenthesis.
                    extfilefilter.setDescription(description + stringTable[4] + pattern + ")");
                    firstChooser.addChoosableFileFilter(extfilefilter);
                }
            }
            if(flag)
                break;
        }

        // Index 0 makes the chooser's accept-all filter current; any other index rebuilds that
        // entry the same way and selects it.
        if(dalsalio.fileFilterIndex == 0)
        {
            firstChooser.setFileFilter(firstChooser.getAcceptAllFileFilter());
        } else
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            int count = 0;
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                // Here a missing dot ends the loop before any slice is taken, so a pattern with no
                // dot adds no extensions to the filter.
                if(dot < 0)
                    break;
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot);
                } else
                {
                    extensions[count] = pattern.substring(dot);
                }
                count++;
                if(flag)
                    break;
            }

            ExtFileFilter extfilefilter1 = new ExtFileFilter(dalsalio);
            for(int i = 0; i < count; i++)
            {
                // substring(1) drops the leading dot before the extension is added.
                extfilefilter1.addExtension(extensions[i].substring(1));
                if(flag)
                    break;
            }

            extfilefilter1.setDescription(description + stringTable[4] + pattern + ")");
            firstChooser.setFileFilter(extfilefilter1);
        }
        // Only the last path element is preselected, so "dir/a.txt" preselects "a.txt" inside the
        // current folder set above.
        String name = (String)firstCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            File file = new File(name);
            firstChooser.setSelectedFile(file);
        }
        // Blocks until the chooser closes. Its size is saved to the shared field whatever the
        // outcome, so the next JFileChooser opens at that size.
        int result = firstChooser.showOpenDialog(owner);
        dalsalio.saveDialogSize = firstChooser.getSize();
        // Cancel or error shows table entry 2, and approval with no file shows entry 1. Otherwise
        // the file's path becomes the combo's selection, which on an editable combo also fills its
        // editor.
        if(result != JFileChooser.APPROVE_OPTION)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[2]));
            return;
        }
        if(firstChooser.getSelectedFile() == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[1]));
            return;
        } else
        {
            firstCombo.setSelectedItem(firstChooser.getSelectedFile().getPath());
            return;
        }
    }

    /**
     * Uses an AWT FileDialog for the first path. A new dialog is made on every call and disposed
     * after use; only the filter at fileFilterIndex is applied, not the full list.
     */
    private void browseFirstFileAwt()
    {
        boolean flag = ReBu.breakLoops;
        // The position reference and, below, the dialog parent both fall back in the same order:
        // dalsalio.frame, then dalsalio.ownerFrame, then this dialog's owner for the parent.
        Rectangle rectangle = null;
        if(dalsalio.frame != null)
            rectangle = dalsalio.frame.getBounds();
        else
        if(dalsalio.ownerFrame != null)
            rectangle = dalsalio.ownerFrame.getBounds();
        if(dalsalio.frame != null)
            firstAwtDialog = new FileDialog(dalsalio.frame);
        else
        if(dalsalio.ownerFrame != null)
            firstAwtDialog = new FileDialog(dalsalio.ownerFrame);
        else
            firstAwtDialog = new FileDialog(owner);
        if(dalsalio.guiLocale != null)
            firstAwtDialog.setLocale(dalsalio.guiLocale);
        // Clears any filter before the optional one below is set.
        firstAwtDialog.setFilenameFilter(null);
        firstAwtDialog.setMode(FileDialog.LOAD);
        dalsalio.fileFilterDescription = null;
        firstAwtDialog.setTitle(ReBu.grbGet(stringTable[0]));
        String selected = (String)firstCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[3]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null && (new File(parent)).exists())
                firstAwtDialog.setDirectory(parent);
        }
        // Only the selected filter entry is applied; with index 0, no filter is set and all files
        // show.
        if(dalsalio.fileFilterIndex != 0)
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            int count = 0;
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                if(dot < 0)
                    break;
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot);
                } else
                {
                    extensions[count] = pattern.substring(dot);
                }
                count++;
                if(flag)
                    break;
            }

            // The filter receives this dialog, the count and the whole 50-slot array; only the
            // first count slots are filled.
            FirstFileNameFilter firstfilenamefilter = new FirstFileNameFilter(this, count, extensions);
            firstAwtDialog.setFilenameFilter(firstfilenamefilter);
        }
        String name = (String)firstCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            firstAwtDialog.setFile(name);
        }
        // Places the dialog 40 pixels right of and 80 below the main frame's corner; when neither
        // frame exists, the platform chooses the position.
        if(rectangle != null)
        {
            Point point = new Point();
            point.setLocation(rectangle.x + 40, rectangle.y + 80);
            firstAwtDialog.setLocation(point);
        }
        // Raised and kept on top so it cannot be hidden behind this dialog; show does not return
        // until the user closes it.
        firstAwtDialog.toFront();
        firstAwtDialog.setAlwaysOnTop(true);
        firstAwtDialog.show();
        // The directory and file are read before dispose. A null in either means no choice was
        // made, which shows table entry 2.
        dalsalio.saveDialogSize = firstAwtDialog.getSize();
        String directory = firstAwtDialog.getDirectory();
        String fileName = firstAwtDialog.getFile();
        firstAwtDialog.dispose();
        if(directory == null || fileName == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[2]));
            return;
        }
        if(directory.length() == 0 || fileName.length() == 0)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[1]));
            return;
        } else
        {
            // The two parts are joined with no separator added, so the result depends on the
            // directory string exactly as FileDialog returns it.
            firstCombo.setSelectedItem(directory + fileName);
            return;
        }
    }

    /**
     * Same flow as browseFirstFileAwt, but builds XFileDialog filters: the selected filter first,
     * then the rest. It is reached only through accessBrowseFirstFileXDialog.
     */
    private void browseFirstFileXDialog()
    {
        boolean flag = ReBu.breakLoops;
        XFileDialog.setTraceLevel(0);
        if(dalsalio.frame != null)
            firstXDialog = new XFileDialog(dalsalio.frame);
        else
        if(dalsalio.ownerFrame != null)
            firstXDialog = new XFileDialog(dalsalio.ownerFrame);
        else
            firstXDialog = new XFileDialog(owner);
        dalsalio.fileFilterDescription = null;
        firstXDialog.setTitle(ReBu.grbGet(stringTable[0]));
        String selected = (String)firstCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[3]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null && (new File(parent)).exists())
                firstXDialog.setDirectory(parent);
        }
        // The selected entry is added before the loop below, so it comes first in the dialog's
        // filter list.
        if(dalsalio.fileFilterIndex != 0)
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            ArrayList arraylist = new ArrayList();
            int count = 0;
            // Each slice starts after the dot, so "*.txt" gives "txt" directly. A pattern with no
            // dot yields the whole pattern as its one entry, because dot is -1 and substring(0) is
            // taken.
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot + 1, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot + 1);
                } else
                {
                    extensions[count] = pattern.substring(dot + 1);
                }
                arraylist.add(extensions[count]);
                count++;
                if(flag)
                    break;
            }

            // ExtensionsFilter takes the description and the list of extensions without their
            // dots.
            ExtensionsFilter extensionsfilter = new ExtensionsFilter(description, arraylist);
            firstXDialog.addFilters(new ExtensionsFilter[] {
                extensionsfilter
            });
        }
        // When index 0 is selected, every entry is added, including entry 0; otherwise all entries
        // except the selected one, which was added above.
        int size = dalsalio.fileFilterDescriptions.size();
        for(int index = 0; index < size; index++)
        {
            if(dalsalio.fileFilterIndex == 0 || dalsalio.fileFilterIndex != index)
            {
                String description = (String)dalsalio.fileFilterDescriptions.elementAt(index);
                String pattern = (String)dalsalio.fileFilterPatterns.elementAt(index);
                // Entry 0 takes its pattern and description from table entries 12 and 13 instead
                // of the shared lists.
                if(index == 0)
                    pattern = stringTable[12];
                if(index == 0)
                    description = stringTable[13];
                String extensions[] = new String[50];
                ArrayList arraylist1 = new ArrayList();
                int count = 0;
                for(int nextDot = 0; nextDot >= 0;)
                {
                    int dot = pattern.indexOf('.', nextDot);
                    nextDot = pattern.indexOf('.', dot + 1);
                    if(nextDot > 0)
                    {
                        extensions[count] = pattern.substring(dot + 1, nextDot - 1);
                        if(flag)
                            extensions[count] = pattern.substring(dot + 1);
                    } else
                    {
                        extensions[count] = pattern.substring(dot + 1);
                    }
                    arraylist1.add(extensions[count]);
                    count++;
                    if(flag)
                        break;
                }

                ExtensionsFilter extensionsfilter1 = new ExtensionsFilter(description, arraylist1);
                firstXDialog.addFilters(new ExtensionsFilter[] {
                    extensionsfilter1
                });
            }
            if(flag)
                break;
        }

        String name = (String)firstCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            firstXDialog.setFile(name);
        }
        // The file name and directory are read and the dialog is disposed. The same null and empty
        // checks as in the AWT path then choose between a status message and the combo selection.
        String fileName = firstXDialog.getFile();
        String directory = firstXDialog.getDirectory();
        firstXDialog.dispose();
        if(directory == null || fileName == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[2]));
            return;
        }
        if(directory.length() == 0 || fileName.length() == 0)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[1]));
            return;
        } else
        {
            firstCombo.setSelectedItem(directory + fileName);
            return;
        }
    }

    /**
     * Mirror of browseFirstFileSwing for secondCombo, with its own lazily made chooser and table
     * entries 11, 9, 10 and 8 for the title and messages. It also clears
     * dalsalio.fileFilterDescription before setting up the chooser.
     */
    private void browseSecondFileSwing()
    {
        boolean flag = ReBu.breakLoops;
        if(dalsalio.osName.startsWith(stringTable[7]))
        {
            (new SecondLookupThread(this)).start();
            return;
        }
        if(dalsalio.osName.startsWith(stringTable[6]))
        {
            browseSecondFileAwt();
            return;
        }
        if(dalsalio.osName.startsWith(stringTable[5]))
        {
            browseSecondFileAwt();
            return;
        }
        if(secondChooser == null)
            secondChooser = new JFileChooser();
        if(dalsalio.guiLocale != null)
        {
            secondChooser.setLocale(dalsalio.guiLocale);
            secondChooser.updateUI();
        }
        dalsalio.fileFilterDescription = null;
        secondChooser.setMultiSelectionEnabled(false);
        secondChooser.setDialogTitle(ReBu.grbGet(stringTable[11]));
        String selected = (String)secondCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[9]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null)
            {
                File parentDir = new File(parent);
                if(parentDir.exists())
                    secondChooser.setCurrentDirectory(parentDir);
            }
        }
        if(dalsalio.saveDialogSize != null && dalsalio.saveDialogSize.width > 0)
            secondChooser.setPreferredSize(dalsalio.saveDialogSize);
        secondChooser.resetChoosableFileFilters();
        int size = dalsalio.fileFilterDescriptions.size();
        for(int index = 1; index < size; index++)
        {
            if(index != dalsalio.fileFilterIndex || flag)
            {
                String description = (String)dalsalio.fileFilterDescriptions.elementAt(index);
                String pattern = (String)dalsalio.fileFilterPatterns.elementAt(index);
                String extensions[] = new String[50];
                int count = 0;
                for(int nextDot = 0; nextDot >= 0;)
                {
                    int dot = pattern.indexOf('.', nextDot);
                    nextDot = pattern.indexOf('.', dot + 1);
                    if(dot >= 0)
                    {
                        if(nextDot > 0)
                        {
                            extensions[count] = pattern.substring(dot, nextDot - 1);
                            if(flag)
                                extensions[count] = pattern.substring(dot);
                        } else
                        {
                            extensions[count] = pattern.substring(dot);
                        }
                        count++;
                    }
                    if(flag)
                        break;
                }

                ExtFileFilter extfilefilter = new ExtFileFilter(dalsalio);
                for(int i = 0; i < count; i++)
                {
                    if(extensions[i].substring(1) != null)
                        extfilefilter.addExtension(extensions[i].substring(1));
                    if(flag)
                        break;
                }

                if(pattern != null)
                {
                    extfilefilter.setDescription(description + stringTable[4] + pattern + ")");
                    secondChooser.addChoosableFileFilter(extfilefilter);
                }
            }
            if(flag)
                break;
        }

        if(dalsalio.fileFilterIndex == 0)
        {
            secondChooser.setFileFilter(secondChooser.getAcceptAllFileFilter());
        } else
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            int count = 0;
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                if(dot < 0)
                    break;
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot);
                } else
                {
                    extensions[count] = pattern.substring(dot);
                }
                count++;
                if(flag)
                    break;
            }

            ExtFileFilter extfilefilter1 = new ExtFileFilter(dalsalio);
            for(int i = 0; i < count; i++)
            {
                extfilefilter1.addExtension(extensions[i].substring(1));
                if(flag)
                    break;
            }

            extfilefilter1.setDescription(description + stringTable[4] + pattern + ")");
            secondChooser.setFileFilter(extfilefilter1);
        }
        String name = (String)secondCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            File file = new File(name);
            secondChooser.setSelectedFile(file);
        }
        int result = secondChooser.showOpenDialog(owner);
        dalsalio.saveDialogSize = secondChooser.getSize();
        if(result != JFileChooser.APPROVE_OPTION)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[10]));
            return;
        }
        if(secondChooser.getSelectedFile() == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[8]));
            return;
        } else
        {
            secondCombo.setSelectedItem(secondChooser.getSelectedFile().getPath());
            return;
        }
    }

    /**
     * Mirror of browseFirstFileAwt for secondCombo, using SecondFileNameFilter and the second
     * path's messages.
     */
    private void browseSecondFileAwt()
    {
        boolean flag = ReBu.breakLoops;
        Rectangle rectangle = null;
        if(dalsalio.frame != null)
            rectangle = dalsalio.frame.getBounds();
        else
        if(dalsalio.ownerFrame != null)
            rectangle = dalsalio.ownerFrame.getBounds();
        if(dalsalio.frame != null)
            secondAwtDialog = new FileDialog(dalsalio.frame);
        else
        if(dalsalio.ownerFrame != null)
            secondAwtDialog = new FileDialog(dalsalio.ownerFrame);
        else
            secondAwtDialog = new FileDialog(owner);
        secondAwtDialog.setFilenameFilter(null);
        secondAwtDialog.setMode(FileDialog.LOAD);
        if(dalsalio.guiLocale != null)
            secondAwtDialog.setLocale(dalsalio.guiLocale);
        dalsalio.fileFilterDescription = null;
        secondAwtDialog.setTitle(ReBu.grbGet(stringTable[11]));
        String selected = (String)secondCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[9]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null && (new File(parent)).exists())
                secondAwtDialog.setDirectory(parent);
        }
        if(dalsalio.fileFilterIndex != 0)
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            int count = 0;
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                if(dot < 0)
                    break;
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot);
                } else
                {
                    extensions[count] = pattern.substring(dot);
                }
                count++;
                if(flag)
                    break;
            }

            SecondFileNameFilter secondfilenamefilter = new SecondFileNameFilter(this, count, extensions);
            secondAwtDialog.setFilenameFilter(secondfilenamefilter);
        }
        String name = (String)secondCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            secondAwtDialog.setFile(name);
        }
        if(rectangle != null)
        {
            Point point = new Point();
            point.setLocation(rectangle.x + 40, rectangle.y + 80);
            secondAwtDialog.setLocation(point);
        }
        secondAwtDialog.toFront();
        secondAwtDialog.setAlwaysOnTop(true);
        secondAwtDialog.show();
        dalsalio.saveDialogSize = secondAwtDialog.getSize();
        String directory = secondAwtDialog.getDirectory();
        String fileName = secondAwtDialog.getFile();
        secondAwtDialog.dispose();
        if(directory == null || fileName == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[10]));
            return;
        }
        if(directory.length() == 0 || fileName.length() == 0)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[8]));
            return;
        } else
        {
            secondCombo.setSelectedItem(directory + fileName);
            return;
        }
    }

    /**
     * Mirror of browseFirstFileXDialog for secondCombo, reached only through
     * accessBrowseSecondFileXDialog.
     */
    private void browseSecondFileXDialog()
    {
        boolean flag = ReBu.breakLoops;
        XFileDialog.setTraceLevel(0);
        if(dalsalio.frame != null)
            secondXDialog = new XFileDialog(dalsalio.frame);
        else
        if(dalsalio.ownerFrame != null)
            secondXDialog = new XFileDialog(dalsalio.ownerFrame);
        else
            secondXDialog = new XFileDialog(owner);
        dalsalio.fileFilterDescription = null;
        secondXDialog.setTitle(ReBu.grbGet(stringTable[11]));
        String selected = (String)secondCombo.getSelectedItem();
        if(selected != null && selected.length() > 0)
        {
            File file = new File(selected);
            if(!file.exists())
            {
                String message = ReBu.grbGet(stringTable[9]);
                Object args[] = new Object[1];
                args[0] = selected;
                dalsalio.statusLabel.setText(MessageFormat.format(message, args));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel.getHeight());
            }
            String parent = file.getParent();
            if(parent != null && (new File(parent)).exists())
                secondXDialog.setDirectory(parent);
        }
        if(dalsalio.fileFilterIndex != 0)
        {
            int current = dalsalio.fileFilterIndex;
            String description = (String)dalsalio.fileFilterDescriptions.elementAt(current);
            String pattern = (String)dalsalio.fileFilterPatterns.elementAt(current);
            String extensions[] = new String[50];
            ArrayList arraylist = new ArrayList();
            int count = 0;
            for(int nextDot = 0; nextDot >= 0;)
            {
                int dot = pattern.indexOf('.', nextDot);
                nextDot = pattern.indexOf('.', dot + 1);
                if(nextDot > 0)
                {
                    extensions[count] = pattern.substring(dot + 1, nextDot - 1);
                    if(flag)
                        extensions[count] = pattern.substring(dot + 1);
                } else
                {
                    extensions[count] = pattern.substring(dot + 1);
                }
                arraylist.add(extensions[count]);
                count++;
                if(flag)
                    break;
            }

            ExtensionsFilter extensionsfilter = new ExtensionsFilter(description, arraylist);
            secondXDialog.addFilters(new ExtensionsFilter[] {
                extensionsfilter
            });
        }
        int size = dalsalio.fileFilterDescriptions.size();
        for(int index = 0; index < size; index++)
        {
            if(dalsalio.fileFilterIndex == 0 || dalsalio.fileFilterIndex != index)
            {
                String description = (String)dalsalio.fileFilterDescriptions.elementAt(index);
                String pattern = (String)dalsalio.fileFilterPatterns.elementAt(index);
                if(index == 0)
                    pattern = stringTable[12];
                if(index == 0)
                    description = stringTable[13];
                String extensions[] = new String[50];
                ArrayList arraylist1 = new ArrayList();
                int count = 0;
                for(int nextDot = 0; nextDot >= 0;)
                {
                    int dot = pattern.indexOf('.', nextDot);
                    nextDot = pattern.indexOf('.', dot + 1);
                    if(nextDot > 0)
                    {
                        extensions[count] = pattern.substring(dot + 1, nextDot - 1);
                        if(flag)
                            extensions[count] = pattern.substring(dot + 1);
                    } else
                    {
                        extensions[count] = pattern.substring(dot + 1);
                    }
                    arraylist1.add(extensions[count]);
                    count++;
                    if(flag)
                        break;
                }

                ExtensionsFilter extensionsfilter1 = new ExtensionsFilter(description, arraylist1);
                secondXDialog.addFilters(new ExtensionsFilter[] {
                    extensionsfilter1
                });
            }
            if(flag)
                break;
        }

        String name = (String)secondCombo.getSelectedItem();
        if(name != null)
        {
            String path = (new File(name)).getPath();
            if(path != null)
                name = (new File(path)).getName();
            secondXDialog.setFile(name);
        }
        String fileName = secondXDialog.getFile();
        String directory = secondXDialog.getDirectory();
        secondXDialog.dispose();
        if(directory == null || fileName == null)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[10]));
            return;
        }
        if(directory.length() == 0 || fileName.length() == 0)
        {
            dalsalio.statusLabel.setText(ReBu.grbGet(stringTable[8]));
            return;
        } else
        {
            secondCombo.setSelectedItem(directory + fileName);
            return;
        }
    }

    /**
     * Package-level bridges into private members. Each takes the dialog as its first argument, so
     * code outside this class can reach its browse methods, combos, paths, owner and compare flag.
     */
    static void accessBrowseFirstFileXDialog(FileComboDialog dialog)
    {
        dialog.browseFirstFileXDialog();
    }

    static void accessBrowseSecondFileXDialog(FileComboDialog dialog)
    {
        dialog.browseSecondFileXDialog();
    }

    /**
     * Bridge to the Swing browse, which may itself hand off to the AWT dialog or a lookup thread.
     */
    static void accessBrowseFirstFileSwing(FileComboDialog dialog)
    {
        dialog.browseFirstFileSwing();
    }

    static void accessBrowseSecondFileSwing(FileComboDialog dialog)
    {
        dialog.browseSecondFileSwing();
    }

    /**
     * Returns the live combo, not a copy, so callers can read or change its selection.
     */
    static JComboBox accessFirstCombo(FileComboDialog dialog)
    {
        return dialog.firstCombo;
    }

    static JComboBox accessSecondCombo(FileComboDialog dialog)
    {
        return dialog.secondCombo;
    }

    /**
     * Stores the path and returns it, so a caller can assign and use the value in one expression;
     * this is how a path reaches get1stFilePath from outside the class.
     */
    static String accessSetFirstFilePath(FileComboDialog dialog, String path)
    {
        dialog.firstFilePath = path;
        return path;
    }

    static String accessFirstFilePath(FileComboDialog dialog)
    {
        return dialog.firstFilePath;
    }

    static DalsalioID accessDalsalio(FileComboDialog dialog)
    {
        return dialog.dalsalio;
    }

    static String accessSetSecondFilePath(FileComboDialog dialog, String path)
    {
        dialog.secondFilePath = path;
        return path;
    }

    static String accessSecondFilePath(FileComboDialog dialog)
    {
        return dialog.secondFilePath;
    }

    static Frame accessOwner(FileComboDialog dialog)
    {
        return dialog.owner;
    }

    /**
     * Besides showFileCombo's reset, the only writer of compareHit; it returns the value it
     * stored.
     */
    static boolean accessSetCompareHit(FileComboDialog dialog, boolean hit)
    {
        dialog.compareHit = hit;
        return hit;
    }

    /**
     * Path handed in before showing and read back afterwards; null until set.
     */
    private String firstFilePath;
    private String secondFilePath;
    private JComboBox firstCombo;
    private JComboBox secondCombo;
    private JButton helpButton;
    /**
     * Set to this dialog in the constructor and never reassigned.
     */
    private JDialog selfDialog;
    private Frame owner;
    private boolean m_flag;
    private DalsalioID dalsalio;
    /**
     * History lists supplied by the caller and held by reference; null means no history.
     */
    private Vector firstFileEntries;
    private Vector secondFileEntries;
    /**
     * The last merged lists built by get1stFileList and get2ndFileList.
     */
    private Vector firstListResult;
    private Vector secondListResult;
    /**
     * Created on the first Swing browse and kept for later ones.
     */
    private JFileChooser firstChooser;
    private JFileChooser secondChooser;
    /**
     * Recreated and disposed on every AWT browse; only the latest one is referenced.
     */
    private FileDialog firstAwtDialog;
    private FileDialog secondAwtDialog;
    private XFileDialog firstXDialog;
    private XFileDialog secondXDialog;
    /**
     * Cleared together with compareHit on each showFileCombo.
     */
    private boolean resultPending;
    private boolean compareHit;
    private boolean selectionChanged;
    /**
     * Text and keys shared by every method, filled once by the static initializer.
     */
    private static final String stringTable[];

    // Decodes the XOR-encoded string table.
    static 
    {
        // Entries are indexed by the stringTable numbers used above, so their order must stay
        // fixed.
        String table[] = {
            "]\024:a(P\012.;`M\021)#+",
            "]\024:a(P\012.;`W\0273*",
            "]\024:a(P\012.;`Z\0313,+U",
            "]\024:a(P\012.;`T\021.<'W\037",
            "\031P",
            "t\031>",
            "t\031>o\001jX\005",
            "n\0213+!N\013",
            "]\024:a=\134\0332!*\027\0262!+",
            "]\024:a=\134\0332!*\027\0254<=P\026:",
            "]\024:a=\134\0332!*\027\033<!-\134\024",
            "]\024:a=\134\0332!*\027\0144;\042\134",
            "\023Vw",
            "x\0241o\010P\0248<",
            "]\024:a:P\0141*",
            "[\01228=\134J",
            "]\024:a<\134\0138;",
            "]\024:a(P\012.;`Q\0213;",
            "]\024:a-V\025-.<\134",
            "t\031>o\001jX\005",
            "Z\0270?/K\035",
            "]\024:a-X\026>*\042",
            "[\01228=\134I",
            "]\024:a=\134\0332!*\027\0204!:",
            "]\024:a(P\012.;`U\031?*\042",
            "Z\0313,+U",
            "\026+$<:\134\025r\003'[\012<=7\026>/.#\134\0172=%JW\027.8X.\020a(K\0310*9V\0126`\030\134\012.&!W\013r~`",
            "K\035.*:\013",
            "]\024:a&\134\024-",
            "K\035.*:\010",
            "]\024:a=\134\0332!*\027\024<-+U",
            "]\024:a(P\012.;`[\01228=\134",
            "]\024:a=\134\0332!*\027\032/ 9J\035",
            "\031",
            "V\0108!(P\0248<"
        };
        // Each entry is converted character by character, then replaced by its result.
        for(int index = 0; index < table.length; index++)
        {
            char chars[] = table[index].toCharArray();
            int pos = 0;
            do
            {
                char key;
                // The key cycles through five fixed characters by position, so position 5 uses the
                // same key as position 0.
                switch(pos % 5)
                {
                case 0: // '\0'
                    key = '9';
                    break;

                case 1: // '\001'
                    key = 'x';
                    break;

                case 2: // '\002'
                    key = ']';
                    break;

                case 3: // '\003'
                    key = 'O';
                    break;

                default:
                    key = 'N';
                    break;
                }
                // XOR with the same key restores the stored character; applying it again would
                // reverse that, so one routine works in both directions.
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while(pos < chars.length);
            // Interned, so equal table strings share one instance.
            table[index] = (new String(chars)).intern();
        }

        // Published to the final field only after every entry has been converted.
        stringTable = table;
    }

}
