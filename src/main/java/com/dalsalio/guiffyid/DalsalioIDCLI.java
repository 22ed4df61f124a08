/*
 * Takes a command line, either as one string split by mains or as an array passed to main, and
 * sends it to a Swing comparison window or to a headless comparison whose result becomes the
 * process exit code. launchGui builds a DalsalioID and applies look and feel, saved settings,
 * window bounds and options. It then either shows a placeholder button, when no second file is
 * named, or checks both files and posts an ImageViewTask to the event thread. runCompare fills a
 * DalsalioIDS from the same kinds of options, checks both input files and exits with a separate
 * negative code for each failure. Most literal text used for option prefixes, property keys,
 * resources and messages comes from stringTable, which the static initializer builds once before
 * any method runs.
 */
package com.dalsalio.guiffyid;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class DalsalioIDCLI
{
  /**
   * Null until main chooses a path; both launchGui and runCompare replace it with a Properties
   * object whose defaults are the system properties, so a key not put here falls through to the
   * system value.
   */
  static Properties settings = null;

  /**
   * Stays 0 until launchGui finishes: it is set to 1 when only a placeholder is shown and to 7
   * when both files were given and the comparison view is queued.
   */
  static int startState = 0;
  /**
   * Created only when launchGui runs without a second file name; otherwise it stays null.
   */
  static GradientButton placeholderButton = null;

  /**
   * Splits one command string on spaces, keeping a double-quoted run together as one argument
   * without its quotes, and hands the result to main. Example: a "b c" d has 3 spaces, so 4 slots,
   * and is traced to {"a", "b c", "d", null}.
   */
  public static void mains(String cmdline) throws IOException
  {
    // One more than the number of spaces is an upper bound on the argument count, because every
    // split uses up a space. Spaces inside quotes add slots that are never filled, so trailing
    // entries stay null, which is why main and both parsers skip null entries.
    int nargs = (cmdline.length() > 0) ? 1 : 0;
    for (int idx = 0; idx < cmdline.length(); ++idx)
        if (cmdline.charAt(idx) == ' ') {
            ++nargs;
        };

    String[] myargs = new String[nargs];

    // An empty string leaves a zero-length array, and main then runs with no arguments.
    if (nargs> 0) {
        int lastarg = 0;
        // nargs is reused from here on as the index of the next slot to fill.
        nargs = 0;
        boolean inquote = false;
        int idx;
        // In the a "b c" d example, the space at index 1 stores "a", sees the quote at 2 and
        // enters quote mode with lastarg 3. The space at 4 is then ignored, and the quote at 6,
        // being followed by a space, stores substring(3,6) = "b c" and sets lastarg to 8.
        for (idx = 0; idx < cmdline.length(); ++idx) {
            if (cmdline.charAt(idx) == ' ')
                if (!inquote) {
                    myargs[nargs] = cmdline.substring(lastarg, idx);
                    // A quote right after a separating space is stepped over, so it never becomes
                    // part of the next argument.
                    if (idx + 1 < cmdline.length() && cmdline.charAt(idx+1) == '"') {
                        inquote = true;
                        ++idx;
                    };
                    ++nargs;
                    lastarg = idx + 1;
                    continue;
                };
            // A quote as the very first character opens quote mode and starts the argument after
            // it. Example: "x y" gives lastarg 1.
            if (idx == 0) {
                if (cmdline.charAt(idx) == '"') {
                    if (!inquote) {
                        inquote = true;
                        lastarg = idx + 1;
                        continue;
                    };
                };
            };

            // A quote closes quote mode only when a space follows it. A quote at the very end of
            // the line is left for the tail handling below, and a quote inside a word is kept as
            // text.
            if (cmdline.charAt(idx) == '"') {
                if (inquote) {
                    if (idx +1 < cmdline.length()) {
                        if (cmdline.charAt(idx + 1) == ' ') {
                            inquote = false;
                            // The post-increment stores the text before the closing quote, then
                            // moves idx onto the following space so that space is not taken as
                            // another separator.
                            myargs[nargs] = cmdline.substring(lastarg, idx++);
                            if (idx + 1 < cmdline.length()) {
                                if (cmdline.charAt(idx + 1) == '"') {
                                    inquote = true;
                                    ++idx;
                                };
                            };
                            lastarg = idx + 1;
                            ++nargs;
                        };
                    };
                };
            };
        };
        // After the loop idx equals the string length. Unquoted, the tail from lastarg is the last
        // argument; still in quote mode, the last character, normally the closing quote, is
        // dropped. Example: "x y" ends with substring(1,4) = "x y" in a 2-slot array.
        if (!inquote) {
            myargs[nargs] = cmdline.substring(lastarg);
            if (ReBu.altFlow) myargs[nargs] = cmdline.substring(lastarg,idx - 1);
        } else {
            myargs[nargs] = cmdline.substring(lastarg, idx - 1);
        };
    };
    main(myargs);
  }

  /**
   * Any argument starting with table entry 64, compared in lower case, selects the headless
   * comparison; otherwise the window is started. Null slots from mains are skipped.
   */
  public static void main(String[] args) throws IOException {
    boolean startGui = true;
    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = args[idx].toLowerCase();
        if (arg.startsWith(stringTable[64])) {
          startGui = false;
        };
      }
    }
    if (startGui) {
      launchGui(args);
    }
    else {
      runCompare(args);
    }
  }

  /**
   * Setup order matters: look and feel is installed before any component exists, and the
   * settings-directory override is read in a first pass so it is in place before ensureSettingsDir
   * and getSavedSettings run. The remaining options are applied in a second pass after doLazyInit,
   * because they write into widgets.
   */
  private static void launchGui(String[] args) throws IOException {
    settings = new Properties(System.getProperties());
    String lF_String;
    // The value read here decides the platform-specific branches below and again for the
    // reflection handlers near the end.
    String osName = settings.getProperty(stringTable[54]);

    // For this platform prefix, an extra property is put into settings and settings is installed
    // as the system properties before one more system property is set.
    if (osName.startsWith(stringTable[34])) {
      settings.put(stringTable[46], stringTable[20]);
      System.setProperties(settings);
      System.setProperty(stringTable[39], stringTable[58]);
    }

    // A look-and-feel class named by property 32 wins. Otherwise the system one is used, except
    // for four platform prefixes that get the class named by table entry 0. Any failure is only
    // printed and the default look stays.
    try {
      lF_String = settings.getProperty(stringTable[32]);
      if (lF_String == null) {
        if (osName.startsWith(stringTable[34])) {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        else if (osName.startsWith(stringTable[35])
                 || osName.startsWith(stringTable[51])
                 || osName.startsWith(stringTable[2])
                 || osName.startsWith(stringTable[10])) {
          UIManager.setLookAndFeel(stringTable[0]);
        } else {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
      }
      else {
        UIManager.setLookAndFeel(lF_String);
      }
    } catch (Exception exc) {
      System.err.println(stringTable[27] + exc);
    }

    ReBu.grbOpn(stringTable[3]);

    JFrame frame = new JFrame(stringTable[24]);
    // The DalsalioID is both the comparison state and the split pane that later takes the file
    // views or the placeholder.
    final DalsalioID id = new DalsalioID(frame, null, true, true);
    frame.setTitle(stringTable[28]);
    // Cleared here and changed only by two later options, which set or clear it again.
    id.no_Exit = false;

    frame.setIconImage(Toolkit.getDefaultToolkit().getImage(id.getClass().getResource(stringTable[42])));

    final ButtonActionHandler actionHandler = new ButtonActionHandler(id);

    // First pass: only the settings-directory override and the switch that turns off SWT detection
    // are read here; everything else waits for the second pass.
    boolean detectSwt = true;
    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = args[idx].toLowerCase();
        if (arg.startsWith(stringTable[12])
            ) {
          // Keeps the original-case text after the first 12 characters of the argument.
          id.settingsDirOverride = args[idx].substring(12);
          continue;
        }
        if (arg.startsWith(stringTable[23])
          ) {
          detectSwt = false;
          continue;
        }
      }
    }

    // SWT counts as present only when property 38 contains table entry 6 and a file at that same
    // path exists; with detection turned off it stays false.
    boolean swtAvailable = false;
    if (detectSwt) {
      String propValue = settings.getProperty(stringTable[38]);
      if (propValue.indexOf(stringTable[6]) > -1) {
        File swtPath = new File(stringTable[6]);
        swtAvailable = swtPath.exists();
      } else {
        swtAvailable = false;
      }
    }

    id.SWTOn = swtAvailable;
    id.ensureSettingsDir();

    frame.setTitle(stringTable[28]);
    id.guifScroll_Bar.setVisible(false);
    id.togpScroll_Bar.setVisible(false);

    // Saved settings may supply O_frlocation, the bounds and the saved screen count tested below,
    // and they must be loaded before that sizing.
    id.getSavedSettings(frame, id, false);
    id.loadRecentFiles(id);

    Rectangle winSize = frame.getBounds();
    Dimension d = frame.getToolkit().getScreenSize();

    // With no saved location, default bounds are used, enlarged to a 780x540 frame and 774x366
    // view on screens larger than 1000x750, then centred. Example: a 1920x1080 screen puts the
    // frame at (1920-780)/2 = 570 and (1080-540)/2 = 270, added to the frame's current origin.
    if (id.O_frlocation == null) {
      if ((d.width > 1000) && (d.height > 750)) {
          id.O_guBounds.width = 774;
          id.O_guBounds.height = 366;

          id.O_frBounds.width = 780;
          id.O_frBounds.height = 540;
      }

      frame.setSize(id.O_frBounds.width, id.O_frBounds.height);
      id.setPreferredSize(new Dimension(id.O_guBounds.width, id.O_guBounds.height));
      frame.pack();
      frame.setLocation(winSize.x + (d.width - id.O_frBounds.width) / 2,
                        winSize.y + (d.height - id.O_frBounds.height) / 2);
    } else {
      // The saved location is reused only if at least as many screens are attached as when the
      // settings were saved.
      id.number_of_Screens = GraphicsEnvironment.getLocalGraphicsEnvironment().
          getScreenDevices().length;

      if (id.number_of_Screens >= id.saved_number_of_Screens) {
          frame.setSize(id.O_frBounds.width, id.O_frBounds.height);
          // The saved view size is padded by 23 and 4 pixels before pack.
          id.setPreferredSize(new Dimension(id.O_guBounds.width + 23, id.O_guBounds.height + 4));

          frame.pack();

          frame.setLocation(id.O_frlocation);
      } else {
          // With fewer screens than saved, the saved location is ignored: bounds fall back to
          // 640x480 and 632x316, or 780x540 and 774x366 on a large screen, and the frame is
          // centred as in the first branch.
          id.O_guBounds.width = 632;
          id.O_guBounds.height = 316;

          id.O_frBounds.width = 640;
          id.O_frBounds.height = 480;

          frame.setSize(id.O_frBounds.width, id.O_frBounds.height);

          if ((d.width > 1000) && (d.height > 750)) {
              id.O_guBounds.width = 774;
              id.O_guBounds.height = 366;

              id.O_frBounds.width = 780;
              id.O_frBounds.height = 540;
          }

          id.setPreferredSize(new Dimension(id.O_guBounds.width, id.O_guBounds.height));
          frame.pack();

          frame.setLocation(winSize.x + (d.width - id.O_frBounds.width) / 2,
                            winSize.y + (d.height - id.O_frBounds.height) / 2);
      }
    }
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Closing is handled by our own window listener.

    frame.addWindowListener(new WindowCloseHandler(id, frame));
    // Lazy initialization runs before the second pass because that pass writes into widgets such
    // as showOverC, filterCB, threshT and the header fields.
    id.doLazyInit();

    // Second pass: each argument is matched by its lower-case prefix, in order, and the value is
    // taken from the original-case text at a fixed offset. An argument matching no option becomes
    // the first file name, then the second; a third name shows the help page instead.
    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = args[idx].toLowerCase();
        if (arg.startsWith(stringTable[30])) {
          id.bestFitVal = true;
          id.actualSizeVal = false;
          continue;
        }
        if (arg.startsWith(stringTable[43])) {
          id.showOvVal = true;
          id.showOverC.setSelected(true);
          continue;
        }
        if (arg.startsWith(stringTable[14])) {
          id.filterVal = args[idx].substring(8);
          id.filterCB.setSelectedItem(id.filterVal);
          continue;
        }
        // A value that is not an integer leaves threshVal unchanged and puts its current value
        // back into the text field; the slider is set in both cases.
        if (arg.startsWith(stringTable[9])) {
          id.threshT.setText(args[idx].substring(11));
          try {
            id.threshVal = Integer.parseInt(args[idx].substring(11));
          }
          catch (NumberFormatException nfe) {
            id.threshT.setText(String.valueOf(id.threshVal));
          }
          id.threshS.setValue(id.threshVal);
          continue;
        }
        // Same as the threshold: a bad number keeps scaleVal and restores its text.
        if (arg.startsWith(stringTable[25])) {
          id.scaleT.setText(args[idx].substring(6));
          try {
            id.scaleVal = Integer.parseInt(args[idx].substring(6));
          }
          catch (NumberFormatException nfe) {
            id.scaleT.setText(String.valueOf(id.scaleVal));
          }
          continue;
        }
        // Redirects standard error to append to the file named by table entry 15, creating it
        // first if missing. If creation or opening fails, the error is swallowed and standard
        // error stays as it was.
        if (arg.startsWith(stringTable[40])) {
          File logFile = new File(stringTable[15]);

          if (! logFile.exists()) {
            try {
              logFile.createNewFile();
            }
            catch (IOException ex) {
            }
          }

          try {
            System.setErr(new java.io.PrintStream(new FileOutputStream(
                stringTable[15],
                true)));
            continue;
          }
          catch (IOException exc) {
            continue;
          }
        }
        // Already applied in the first pass; matched again so the argument is not taken as a file
        // name.
        if (arg.startsWith(stringTable[12])
            ) {
          id.settingsDirOverride = args[idx].substring(12);
          continue;
        }
        // Handled in the first pass; matched here only so it is not taken as a file name.
        if (arg.startsWith(stringTable[23])
          ) {
          continue;
        }
        // The two options that follow set and clear no_Exit, so when both are given the later one
        // wins.
        if (arg.startsWith(stringTable[33])
          ) {
          id.no_Exit = true;
          continue;
        }
        if (arg.startsWith(stringTable[45])
          ) {
          id.no_Exit = false;
          continue;
        }
        if (arg.startsWith(stringTable[49])
          ) {
          id.allow_Compare_Files = false;
          continue;
        }
        if (arg.startsWith(stringTable[13])
          ) {
          id.allow_saves = false;
          continue;
        }
        if (arg.startsWith(stringTable[48])
          ) {
          id.fir_Prefix = args[idx].substring(3);
          id.firstHeaderField.setToolTipText(id.fir_Prefix);
          id.firstHeaderField.setText(id.fir_Prefix);
          continue;
        }
        if (arg.startsWith(stringTable[22])
          ) {
          id.sec_Prefix = args[idx].substring(3);
          id.secondHeaderField.setToolTipText(id.sec_Prefix);
          id.secondHeaderField.setText(id.sec_Prefix);
          continue;
        }
        // Resets the view to a fixed layout: split vertical view, toolbar, status and header
        // panels shown, prompted settings saving, and a 600x450 frame with a 600x350 view,
        // re-centred on the screen.
        if (arg.startsWith(stringTable[16])
          ) {
          id.split_View = true;
          id.split_Vert = true;
          id.toolBar.setVisible(true);
          id.view_Tbar = true;
          id.statusPanel.setVisible(true);
          id.headerPanel.setVisible(true);
          id.asav_Sets_Prompt = true;
          id.asav_Sets_Quiet = false;
          id.O_frBounds = new Rectangle(600, 450);
          id.O_guBounds = new Rectangle(600, 350);
          id.guifScroll_Bar.setVisible(false);
          id.togpScroll_Bar.setVisible(false);
          frame.setSize(id.O_frBounds.width, id.O_frBounds.height);
          id.setPreferredSize(new Dimension(id.O_guBounds.width,id.O_guBounds.height));
          frame.pack();
          frame.setLocation(winSize.x + (d.width - id.O_frBounds.width) / 2,
                            winSize.y + (d.height - id.O_frBounds.height) / 2);
          continue;
        }
        if (arg.startsWith(stringTable[47])
          ) {
          id.fir_Header = args[idx].substring(3);
          id.firstHeaderField.setToolTipText(id.fir_Header);
          id.firstHeaderField.setText(id.fir_Header);
          continue;
        }
        if (arg.startsWith(stringTable[4])
          ) {
          id.sec_Header = args[idx].substring(3);
          id.secondHeaderField.setToolTipText(id.sec_Header);
          id.secondHeaderField.setText(id.sec_Header);
          continue;
        }
        // A help option shows the frame with the full argument list in the status label, replaces
        // the view with the help page and returns, so no file check or comparison setup runs.
        if (arg.startsWith(stringTable[55])
            || arg.startsWith(stringTable[31])
            || arg.startsWith("-?")
                ) {
          String resultS = stringTable[18];
          for (int i = 0; i < args.length; i++)
              resultS = resultS + " " + args[i];
          id.statusLabel.setText(stringTable[37] + resultS);
          frame.setVisible(true);

          showHelpPage(id);

          return;
        }
        // Positional arguments fill the first file name and then the second; path and file name
        // start out equal and are changed together if the name is made absolute later.
        if (id.fir_fileName == null) {
          id.fir_fileName = args[idx];
          id.fir_pathName = args[idx];
          continue;
        }
        if (id.sec_fileName == null) { //fir_fileName already set
          id.sec_fileName = args[idx];
          id.sec_pathName = args[idx];
          continue;
        } //fir_fileName already set

        //
        //do not allow a third file name on the command line.
        //
        String resultS = stringTable[18];
        // A third positional argument is refused the same way as a help request: status text,
        // visible frame, help page, return.
        for (int i = 0; i < args.length; i++) {
          resultS = resultS + " " + args[i];
        }
        id.statusLabel.setText(stringTable[37] + resultS);
        frame.setVisible(true);

        showHelpPage(id);

        return;
      }
    }

    id.format_Headers();

    // On this platform the About and Quit actions are tied to no-argument methods of DalsalioID
    // found by name through reflection, and preferences are given a null handler. A failure is
    // printed and startup goes on.
    if (osName.startsWith(stringTable[34])) {
      try {
        Method aboutMethod = id.getClass().
                             //CALL BY REFLECTION
                             getDeclaredMethod(stringTable[60],
                                               (Class[])null);

        //link methods to response methods.
        OSXAdapter.setAboutHandler(id, aboutMethod);

        Method quitMethod = id.getClass().
                            //CALL BY REFLECTION
                            getDeclaredMethod("exitDalsalio"
                            , (Class[])null);
        OSXAdapter.setQuitHandler(id, quitMethod);

        //link preferences
        OSXAdapter.setPreferencesHandler(null, null);
      }
      catch (Exception e) {
        System.err.println(stringTable[52]);
        e.printStackTrace();
      }
    }

    // Without a second file name, the left pane becomes a fixed 400x300 placeholder button whose
    // action goes to ButtonActionHandler, with no divider and no right pane. The frame is not made
    // visible here; StartupTask is queued on the event thread instead.
    if (id.sec_fileName == null) {
      id.guifScroll_Bar.setVisible(true);

      placeholderButton = new GradientButton(new ImageIcon(id.getClass().
          getResource(stringTable[53])));

      placeholderButton.setGradient(id.dalsalioMatchBackg, id.dalsalioMatchBackg);

      placeholderButton.setText(stringTable[21]);
      Font buttonFont = new Font(stringTable[41], Font.BOLD | Font.ITALIC, 14);
      placeholderButton.setFont(buttonFont);

      Dimension buttonDim = new Dimension(400, 300);

      placeholderButton.setFocusPainted(false);
      placeholderButton.setRolloverEnabled(false);
      placeholderButton.addActionListener(actionHandler);
      placeholderButton.setActionCommand(stringTable[5]);

      placeholderButton.setMaximumSize(buttonDim);
      placeholderButton.setMinimumSize(buttonDim);
      placeholderButton.setPreferredSize(buttonDim);

      placeholderButton.setBackground(id.dalsalioMatchBackg);
      placeholderButton.setForeground(id.dalsalioInserColor);
      placeholderButton.setGBorder(UIManager.getColor(stringTable[7]));

      id.setLeftComponent(placeholderButton);
      id.setDividerSize(0);
      id.setRightComponent(null);

      startState = 1;

      SwingUtilities.invokeLater(new StartupTask(frame, id));
      return;
    }

    // From here on both names are known, and the frame is shown before the files are checked so
    // the error dialogs have a visible parent.
    frame.setVisible(true);

    // A relative name is prefixed with tempDir and the file separator and copied to the path name.
    // Example: a tempDir of /work turns a.png into /work/a.png.
    File f1 = new File(id.fir_fileName);
    if (!f1.isAbsolute()) {
      id.fir_fileName = id.tempDir + id.fileSeparator + id.fir_fileName;
      id.fir_pathName = id.fir_fileName;
      f1 = new File(id.fir_fileName);
    }

    File f2 = new File(id.sec_fileName);

    if (!f2.isAbsolute()) {
      id.sec_fileName = id.tempDir + id.fileSeparator + id.sec_fileName;
      id.sec_pathName = id.sec_fileName;
      f2 = new File(id.sec_fileName);
    }

    // Checks run first file then second, existence before readability; the first failure shows an
    // error dialog and returns, leaving the view unset.
    if (! f1.exists()) {
      JOptionPane.showMessageDialog(frame, MessageFormat.format(ReBu.
          grbGet(stringTable[26]), id.fir_fileName),
          ReBu.grbGet(stringTable[8]),
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (! f1.canRead()) {
      JOptionPane.showMessageDialog(frame, MessageFormat.format(ReBu.
          grbGet(stringTable[59]),
                                                                id.fir_fileName),
                                    ReBu.grbGet(stringTable[8]),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (! f2.exists()) {
      JOptionPane.showMessageDialog(frame, MessageFormat.format(ReBu.
          grbGet(stringTable[19]), id.sec_fileName),
          ReBu.grbGet(stringTable[8]),
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (! f2.canRead()) {
      JOptionPane.showMessageDialog(frame, MessageFormat.format(ReBu.
          grbGet(stringTable[44]),
                                                                id.sec_fileName),
                                    ReBu.grbGet(stringTable[8]),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Both files passed, so the left and right scroll views take the pane halves split at 0.5, and
    // the shared vertical scroll bar is attached.
    id.setDividerSize(id.dividerSize);
    id.setLeftComponent(id.guifLeftScroll);
    id.setRightComponent(id.guifRightScroll);
    id.setDividerLocation(0.5);

    id.bottomSplit.setBorder(new EmptyBorder(0, 0, 0, 0));
    id.bottomSplit.setVisible(true);
    id.guifScrollPane.setVerticalScrollBar(id.guifScroll_Bar);

    startState = 7;

    // The view is filled later on the event thread by ImageViewTask.
    SwingUtilities.invokeLater(new ImageViewTask(id));
    return;
  }

  /**
   * Headless path: never returns normally, because every outcome ends in System.exit. Usage errors
   * give -1, a missing first or second file -2 or -3, an unreadable first or second file -4 or -5,
   * and otherwise the value returned by Compare_Img.
   */
  private static void runCompare(String[] args) throws IOException {
    settings = new Properties(System.getProperties());

    DalsalioIDS ids = new DalsalioIDS();

    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = args[idx].toLowerCase();

        // The switch that chose this path is skipped so it is not taken as a file name.
        if (arg.startsWith(stringTable[64])) {
          continue;
        }

        if (arg.startsWith(stringTable[43])) {
          ids.showOvVal = true;
          continue;
        }

        if (arg.startsWith(stringTable[61])) {
          ids.resizeOK = false;
          continue;
        }

        if (arg.startsWith(stringTable[14])) {
          ids.filterVal = args[idx].substring(8);
          continue;
        }

        if (arg.startsWith(stringTable[62])) {
          ids.metricsFn = args[idx].substring(9);
          continue;
        }

        // Unlike the window path, a bad number here is fatal: usage is printed and the process
        // exits with -1.
        if (arg.startsWith(stringTable[9])) {
          try {
            ids.threshVal = Integer.parseInt(args[idx].substring(11));
          }
          catch (NumberFormatException nfe) {
            printUsage();
            System.exit(-1);
          }
          continue;
        }

        if (arg.startsWith(stringTable[25])) {
          try {
            ids.scaleVal = Integer.parseInt(args[idx].substring(6));
          }
          catch (NumberFormatException nfe) {
            printUsage();
            System.exit(-1);
          }
          continue;
        }

        if (arg.startsWith(stringTable[40])) {
          File logFile = new File(stringTable[15]);

          if (! logFile.exists()) {
            try {
              logFile.createNewFile();
            }
            catch (IOException ex) {
            }
          }

          try {
            System.setErr(new java.io.PrintStream(new FileOutputStream(
                stringTable[15],
                true)));
            continue;
          }
          catch (IOException exc) {
            continue;
          }
        }

        if (arg.startsWith(stringTable[12])) {
          ids.settingsDirOverride = args[idx].substring(12);
          continue;
        }

        // A help request prints usage and exits with -1, the same code as a usage error.
        if (arg.startsWith(stringTable[55])
            || arg.startsWith(stringTable[31])
            || arg.startsWith("-?")) {
          printUsage();
          System.exit(-1);
        }

        if (ids.fir_fileName == null) {
          ids.fir_fileName = args[idx];
          ids.fir_pathName = args[idx];
          continue;
        }

        if (ids.sec_fileName == null) { //fir_fileName already set
          ids.sec_fileName = args[idx];
          ids.sec_pathName = args[idx];
          continue;
        } //fir_fileName already set

        // A third positional argument becomes the save file name, and a fourth prints usage and
        // exits with -1.
        if (ids.sav_fileName == null) {
          ids.sav_fileName = args[idx];
          ids.sav_pathName = args[idx];
        }
        else {
          printUsage();
          System.exit(-1);
        }
      }
    }

    // Fewer than two file names is a usage error.
    if (ids.sec_fileName == null) {
      printUsage();
      System.exit(-1);
    }

    // Input names and the metrics name are made absolute against tempDir; the save file name is
    // used as given.
    File f1 = new File(ids.fir_fileName);
    if (!f1.isAbsolute()) {
      ids.fir_fileName = ids.tempDir + ids.fileSeparator + ids.
          fir_fileName;
      ids.fir_pathName = ids.fir_fileName;
      f1 = new File(ids.fir_fileName);
    }

    File f2 = new File(ids.sec_fileName);

    if (!f2.isAbsolute()) {
      ids.sec_fileName = ids.tempDir + ids.fileSeparator + ids.
          sec_fileName;
      ids.sec_pathName = ids.sec_fileName;
      f2 = new File(ids.sec_fileName);
    }

    if (ids.metricsFn != null) {
        if (!new File(ids.metricsFn).isAbsolute()) {
            ids.metricsFn = ids.tempDir + ids.fileSeparator + ids.metricsFn;
        };
    };

    // Unlike the window path, each failure prints table text plus the file name to standard error
    // and exits with its own code.
    if (! f1.exists()) {
      System.err.println(stringTable[66] + ids.fir_fileName);
      System.exit(-2);
    }

    if (! f1.canRead()) {
      System.err.println(stringTable[67] + ids.fir_fileName);
      System.exit(-4);
    }

    if (! f2.exists()) {
      System.err.println(stringTable[63] + ids.sec_fileName);
      System.exit(-3);
    }

    if (! f2.canRead()) {
      System.err.println(stringTable[65] + ids.sec_fileName);
      System.exit(-5);
    }

    System.exit(ids.Compare_Img());
  }

  /**
   * Replaces the left pane with the bundled help resource (table entry 87) in a read-only editor
   * pane, removes the right pane and divider, and hides both scroll bars. A failure to load the
   * page prints the error and exits with 1.
   */
  private static void showHelpPage(DalsalioID id) {
    JEditorPane jEditorPane = null;

    URL startURL = id.getClass().getResource(stringTable[87]);

    try {
      jEditorPane = new JEditorPane(startURL);
    }
    catch (IOException ioe) {
      System.err.println(stringTable[86] + ioe);
      System.exit(1);
    }

    jEditorPane.setEditable(false);

    JScrollPane editorScrollPane = new JScrollPane(jEditorPane);

    id.setLeftComponent(editorScrollPane);

    id.setDividerSize(0);
    id.setRightComponent(null);
    id.guifScroll_Bar.setVisible(false);
    id.togpScroll_Bar.setVisible(false);
  }

  /**
   * Prints the 18 usage lines held in table entries 68 to 85, in the fixed order below rather than
   * in index order.
   */
  private static void printUsage() {
    System.err.println(stringTable[74]);
    System.err.println(stringTable[80]);
    System.err.println(stringTable[84]);
    System.err.println(stringTable[79]);
    System.err.println(stringTable[75]);
    System.err.println(stringTable[85]);
    System.err.println(stringTable[68]);
    System.err.println(stringTable[71]);
    System.err.println(stringTable[83]);
    System.err.println(stringTable[76]);
    System.err.println(stringTable[82]);
    System.err.println(stringTable[77]);
    System.err.println(stringTable[73]);
    System.err.println(stringTable[78]);
    System.err.println(stringTable[81]);
    System.err.println(stringTable[69]);
    System.err.println(stringTable[70]);
    System.err.println(stringTable[72]);
  }

  /**
   * Filled once in the static initializer; every index used in this class is a position in this
   * array.
   */
  private static final String[] stringTable;

  static {
    // Each entry is replaced in place by its decoded text before the array is assigned to
    // stringTable.
    String[] table = {
        "\020bFj*TpGb<\035-@g3\034-]n&\033o\036F7\016b\134G=\025hqe6<fUg",
        "7bS",
        "<qUn\020)G",
        "\031l]%6\033oCj>\023l\036l'\023eVr;\036-bn\020\017",
        "Wk\002",
        "\025sUe",
        "\011tD%8\033q",
        "\031l^\177 \025occ3\036lG",
        "\037qBd TwY\177>\037",
        "WwXy7\011k_g6G",
        "2S\035^\012",
        "\020bFj|\014f^o=\010",
        "WpU\177&\023mWo;\010>",
        "Wm_x3\014f",
        "WeYg&\037q\015",
        "\036b\134x3\026j_b6To_l",
        "WgUm3\017oDg3\003lE\177",
        "/mYs",
        "\036b\134x3\026j_b6",
        "\023nQl7TpUh=\024g\036f;\011pYe5",
        "\016qEn",
        "9oYh9ZkUy7Zw_+1\022l_x7ZwGdr\023nQl7\011#Ddr\031l]{3\010f",
        "Ws\002",
        "Wm_x%\016",
        ">b\134x3\026j_B\026",
        "Wy_d?G",
        "\023nQl7TeYy!\016-]b!\011j^l",
        "6l_`r\033mT+4\037f\134+7\010q_yhZ",
        ">b\134x3\026j_B\026ZJ]j5\037#sd?\012bBn",
        "\025p\036}7\010pYd<",
        "WaUx&\034jD",
        "W.Xn>\012",
        "\011tYe5TgUm3\017oDg3\034",
        "Wm_n*\023w",
        "7bS+\035)#h",
        "6j^~*",
        "-j^o=\015p",
        "9l]f3\024g\020g;\024f\012+",
        "\020bFj|\031oQx!TsQ\177:",
        "\031l]%3\012s\134n|\027qZ%3\012s\134b1\033wYd<Tb@{>\037-]n<\017-Qi=\017w\036e3\027f",
        "Wo_l",
        ">jQg=\035",
        "\023nQl7\011,Tj>\011b\134b=\023g\036{<\035",
        "WlFn \026bI",
        "\023nQl7TpUh=\024g\036~<\010fQo3\030oU",
        "WfHb&",
        "\033s@g7ToQm|\017pUX1\010fUe\037\037mEI3\010",
        "Wk\001",
        "Ws\001",
        "Wm_h=\027sQy7",
        "\020bFj|\014fBx;\025m",
        ")v^D\001",
        ".kU+?\033`\177Xr\033s@g;\031bDb=\024#]n<\017#Xj<\036oUy!Z`_~>\036#^d&ZaU+!\037w",
        "\023nQl7\011,@g3\031fXd>\036fB%\042\024d",
        "\025p\036e3\027f",
        "WkUg\042",
        "-j^o=\015p",
        "\027qZ%$\037qCb=\024",
        ">b\134x3\026j_B\026",
        "\023nQl7TeYy!\016-Ee \037bTj0\026f",
        ";a_~&%BS\177;\025m",
        "Wm_y7\011jJn",
        "WnU\177 \023`C6",
        ")fSd<\036#Yf3\035f\020e=\016#Vd'\024g\012+",
        "W`\134b",
        ")fSd<\036#Yf3\035f\020h3\024m_\177r\030f\020y7\033g\012+",
        "<jBx&Zj]j5\037#^d&Ze_~<\0369\020",
        "<jBx&Zj]j5\037#Sj<\024lD+0\037#Bn3\0369\020",
        "Z#\035\177:\010fCc=\026g\015ErZ#\020+r\031l\134d'\010#Tb!\016b^h7Zj^+\042\037qSn<\016#\030;\177K3\000\042r\017s\020\177=ZtXb1\022#@b*\037oC+1\025v^\177r\033p\020\177:\037#Cj?\037",
        "Z#\035=rU#\035<r\034jBx&Z,\020x7\031l^or\034j\134nr\023p\020e=Zj]j5\037/\020&jZpYq7\011#Tb4\034fB+%\023wX+\177\024lBn!\023yU'",
        "Z#\0352r\036jVm7\010f^h7Zj]j5\037#_yr\027fDy;\031p\020m;\026f\020h=\017oT+<\025w\020i7ZtBb&\016f^%",
        "Z#\035q=\025n\015ErZ#\020+rZ#\020+r\011`Qg7Za_\177:Zj]j5\037p\020\177=ZM\020{7\010`Ue&ZaUm=\010f\020h=\027sQy;\024d",
        "-jDc=\017w\020&1\026j\020\177:\037#Gb<\036lG+=\012f^xiZ.Xn>\012#Dc7\010f\020x:\025tC+&\022f\020~!\033dU+\042\033dU%",
        ".kU+6\023eVn \037mSnr\023nQl7Ze_y?\033w\020m=\026o_|!ZjDxr\037{Dn<\011j_ehZ-@e5V#\036a\042\035/\020%5\023e\020d Z-Rf\042T",
        "/pQl7@#Zj$\033#\035a3\010#Tj>\011b\134b=\023g\036a3\010#\035h>\023#kd\042\016j_e!'#Vb \011w\035b?\033dU+!\037`_e6Wj]j5\037#ko;\034eUy7\024`U&;\027bWn\017",
        "Z#\035e=\010fCb(\037#\020+rZ#\020+r\036l\020e=\016#Bn!\031b\134nr\023nQl7\011#_mr\036jVm7\010f^\177r\011jJn!",
        "Z#\035g=\035#\020+rZ#\020+rZ#\020+r\033s@n<\036#Uy \025q\020d'\016sE\177r\016l\020o3\026pQg;\025jT%>\025d",
        "Z#\035c7\026s\034+\177WkUg\042V#\0354r\011k_|r\016kYxr\016fH\177",
        "?{Y\177r\031lTn!@#\000+!\033nU'rK#Tb4\034fBn<\016/\020&cZvCj5\037/",
        "Z#\035d$\037q\134j+Z#\020+rZ#\020+r\036qQ|r\016kU+6\023eVn \037mSn!ZlFn Zb\020l \037z\020h=\012z\020d4ZwXnr\034jBx&Zj]j5\037",
        "9l]{3\010fC+&\015l\020b?\033dUxr\015jDc=\017w\020jr\015j^o=\015#Qe6ZfHb&\011#Gb&\022#Q+1\025gU%",
        "Z#\0359rU#\0358r\034jBx&Z,\020x7\031l^or\023nQl7ZnYx!\023mW'rW7\020$rW6\020m;\010pD+}ZpUh=\024g\020b?\033dU+'\024qUj6\033a\134n~",
        "Z#\035x7\016wYe5\036jB6\0263Q\020+r\034l\134o7\010#Dc3\016#Xd>\036p\020\177:\037#Cn&\016j^l!",
        "Z#\035f7\016qYh!GEyG\027Z#\020+r\015qY\1777ZwXnr\036jVm7\010f^h7ZeYl'\010fC+&\025#vB\036?",
        "5sDb=\024p\012",
        "Z#\035m;\026wUyo4B}NrZ#\020+r4l^n~ZDBj+\011`Qg7ZlB+\001\027l_\177:",
        "2f\134{r\012bWnr\037qBd @#",
        "\022f\134{}\017pQl7TkDf>"};
    for (int idx = 0; idx < table.length; ++idx) {
      table[idx] = decode(table[idx]);
    }
    stringTable = table;
  }

  // Each character is XORed with a value chosen by its position modulo 5.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int pos = 0; pos < chars.length; ++pos) {
      int mask;
      // The mask cycles 122, 3, 48, 11, 82 with position. Example: the character at index 6 gets 6
      // % 5 = 1, so it is XORed with 3. Applying the same masks again restores the input.
      switch (pos % 5) {
        case 0:
          mask = 122;
          break;
        case 1:
          mask = 3;
          break;
        case 2:
          mask = 48;
          break;
        case 3:
          mask = 11;
          break;
        default:
          mask = 82;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ mask);
    }
    // Interning returns the JVM's shared instance for equal text, so equal decoded entries are the
    // same object.
    return new String(chars).intern();
  }
}
