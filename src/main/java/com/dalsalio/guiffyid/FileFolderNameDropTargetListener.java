package com.dalsalio.guiffyid;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * This class contains logic to enable file or folder name transfer
 * to target JComboBox component
 *
 */
public class FileFolderNameDropTargetListener implements DropTargetListener {
    private JComboBox comboBox = null;
    private JTextField textField = null;
    private JDialog dialog = null;

    public FileFolderNameDropTargetListener(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public void setMagicField(JTextField textField, JDialog dialog) {
        this.textField = textField;
        this.dialog = dialog;
    }

    /**
     * DropTargetListener interface method - What we do when drag is started
     * 
     * @param event DropTargetDragEvent
     */
    @Override
    public void dragEnter(DropTargetDragEvent event) {
        if (!isDragAcceptable(event)) {
            event.rejectDrag();

            return;
        }

        event.acceptDrag(event.getDropAction());
    } // dragEnter

    /**
     * DropTargetListener interface method - What we do when drag is exited
     * 
     * @param event DropTargetEvent
     */
    @Override
    public void dragExit(DropTargetEvent event) {

        // Do Nothing
    } // dragExit

    /**
     * DropTargetListener interface method - What we do when dragging
     * 
     * @param event DropTargetDragEvent
     */
    @Override
    public void dragOver(DropTargetDragEvent event) {
        event.acceptDrag(event.getDropAction());
    } // dragOver

    /**
     * DropTargetListener interface method - What we do when user modify action
     * 
     * @param event DropTargetDragEvent
     */
    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
        if (!isDragAcceptable(event)) {
            event.rejectDrag();
            return;
        }

        event.acceptDrag(event.getDropAction());
    } // dropActionChanged

    /**
     * DropTargetListener interface method - What we do when a drop occurs
     * 
     * @param event DropTargetDropEvent
     */
    @Override
    public void drop(DropTargetDropEvent event) {
        boolean breakLoop = ReBu.loopBreak;
        if (!isDropAcceptable(event)) {
            event.rejectDrop();

            return;
        }

        event.acceptDrop(event.getDropAction());

        Transferable transferable = event.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();

        for (int i = 0; i < flavors.length; i++) {
            DataFlavor flavor = flavors[i];

            try {
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    java.util.List list = (java.util.List) transferable.getTransferData(flavor);
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        File file = (File) iterator.next();

                        if (comboBox.getItemCount() == 0 ) {
                            comboBox.addItem(file.toString());
                        }
                        comboBox.setSelectedItem(file.toString());
                        break;
                    } // while
                } // if
            } catch (Exception ex) {
                System.err.println(errorPrefix + ex);
            } // try / catch

            if (breakLoop) {
                break;
            }
        } // for
        event.dropComplete(true);
    } // drop

    // Utility methods
    public boolean isDragAcceptable(DropTargetDragEvent event) {
        int dragAction = event.getDropAction();

        return ((dragAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0);
    } // isDragAcceptable

    /**
     * File/Folder utility function to check acceptable drop
     * 
     * @param event DropTargetDropEvent
     * @return true if acceptable / false if not
     */
    public boolean isDropAcceptable(DropTargetDropEvent event) {
        int dropAction = event.getDropAction();

        return ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0);
    } // isDropAcceptable

    // Error messages
    private static final String errorPrefix;
    // decodes the obfuscated string
    static {
        char[] chars = "Y\015^r2x\015Cm`'_".toCharArray();
        int length = chars.length;
        int pos = 0;
        do {
            char key;
            switch (pos % 5) {
            case 0:
                key = '\035';
                break;
            case 1:
                key = '\177';
                break;
            case 2:
                key = '1';
                break;
            case 3:
                key = '\002';
                break;
            default:
                key = '\022';
                break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < length);
        errorPrefix = (new String(chars)).intern();
    }
}
