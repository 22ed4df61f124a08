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
  static Properties settings = null;

  static int startState = 0;
  static GradientButton placeholderButton = null;

  public static void mains(String cmdline) throws IOException
  {
    int nargs = (cmdline.length() > 0) ? 1 : 0;
    for (int idx = 0; idx < cmdline.length(); ++idx)
        if (cmdline.charAt(idx) == ' ') {
            ++nargs;
        };

    String[] myargs = new String[nargs];

    if (nargs> 0) {
        int lastarg = 0;
        nargs = 0;
        boolean inquote = false;
        int idx;
        for (idx = 0; idx < cmdline.length(); ++idx) {
            if (cmdline.charAt(idx) == ' ')
                if (!inquote) {
                    myargs[nargs] = cmdline.substring(lastarg, idx);
                    if (idx + 1 < cmdline.length() && cmdline.charAt(idx+1) == '"') {
                        inquote = true;
                        ++idx;
                    };
                    ++nargs;
                    lastarg = idx + 1;
                    continue;
                };
            if (idx == 0) {
                if (cmdline.charAt(idx) == '"') {
                    if (!inquote) {
                        inquote = true;
                        lastarg = idx + 1;
                        continue;
                    };
                };
            };

            if (cmdline.charAt(idx) == '"') {
                if (inquote) {
                    if (idx +1 < cmdline.length()) {
                        if (cmdline.charAt(idx + 1) == ' ') {
                            inquote = false;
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
        if (!inquote) {
            myargs[nargs] = cmdline.substring(lastarg);
            if (ReBu.altFlow) myargs[nargs] = cmdline.substring(lastarg,idx - 1);
        } else {
            myargs[nargs] = cmdline.substring(lastarg, idx - 1);
        };
    };
    main(myargs);
  }

  public static void main(String[] args) throws IOException {
    boolean startGui = true;
    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = null;
        arg = args[idx].toLowerCase();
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

  private static void launchGui(String[] args) throws IOException {
    settings = new Properties(System.getProperties());
    String lF_String;
    settings.getProperty(stringTable[50]);
    settings.getProperty(stringTable[11]);
    settings.getProperty(stringTable[29]);
    String platformEntry = stringTable[17];
    String osName = settings.getProperty(stringTable[54]);

    if (osName.startsWith(stringTable[56])) {
      platformEntry = stringTable[36];
    }

    if (osName.startsWith(stringTable[34])) {
      platformEntry = stringTable[1];

      settings.getProperty(stringTable[57]);
      settings.put(stringTable[46], stringTable[20]);
      System.setProperties(settings);
      System.setProperty(stringTable[39], stringTable[58]);
    }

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
    final DalsalioID id = new DalsalioID(frame, null, true, true);
    frame.setTitle(stringTable[28]);
    id.no_Exit = false;

    frame.setIconImage(Toolkit.getDefaultToolkit().getImage(id.getClass().getResource(stringTable[42])));

    final ButtonActionHandler actionHandler = new ButtonActionHandler(id);

    boolean detectSwt = true;
    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = null;
        arg = args[idx].toLowerCase();
        if (arg.startsWith(stringTable[12])
            ) {
          id.settingsDirOverride = (args[idx].substring(12));
          continue;
        }
        if (arg.startsWith(stringTable[23])
          ) {
          detectSwt = false;
          continue;
        }
      }
    }

    boolean swtAvailable = false;
    if (detectSwt) {
      String propValue = settings.getProperty(stringTable[38]);
      if (propValue.indexOf(stringTable[6]) > -1) {
        File pphome = new File(stringTable[6]);
        swtAvailable = pphome.exists();
      } else {
        swtAvailable = false;
      }
    }

    id.SWTOn = swtAvailable;
    id.ensureSettingsDir();

    frame.setTitle(stringTable[28]);
    id.guifScroll_Bar.setVisible(false);
    id.togpScroll_Bar.setVisible(false);

    id.getSavedSettings(frame, id, false);
    id.grfdlid(id);

    Rectangle winSize = frame.getBounds();
    Dimension d = frame.getToolkit().getScreenSize();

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
      settings.getProperty(stringTable[57]);
      id.number_of_Screens = GraphicsEnvironment.getLocalGraphicsEnvironment().
          getScreenDevices().length;

      if (id.number_of_Screens >= id.saved_number_of_Screens) {
          frame.setSize(id.O_frBounds.width, id.O_frBounds.height);
          id.setPreferredSize(new Dimension(id.O_guBounds.width + 23, id.O_guBounds.height + 4));

          frame.pack();

          frame.setLocation(id.O_frlocation);
      } else {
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
    id.doLazyInit();

    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = null;
        arg = args[idx].toLowerCase();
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
        if (arg.startsWith(stringTable[9])) {
          id.threshT.setText(args[idx].substring(11));
          id.threshVal = Integer.parseInt(args[idx].substring(11));
          id.threshS.setValue(id.threshVal);
          continue;
        }
        if (arg.startsWith(stringTable[25])) {
          id.scaleT.setText(args[idx].substring(6));
          id.scaleVal = Integer.parseInt(args[idx].substring(6));
          continue;
        }
        if (arg.startsWith(stringTable[40])) {
          File pphome = new File(stringTable[15]);

          if (! pphome.exists()) {
            try {
              pphome.createNewFile();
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
        if (arg.startsWith(stringTable[12])
            ) {
          id.settingsDirOverride = (args[idx].substring(12));
          continue;
        }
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
          id.p1s = ("" + args[idx].substring(3) + "");
          id.guiffir_But.setToolTipText(id.p1s);
          id.guiffir_But.setText(id.p1s);
          continue;
        }
        if (arg.startsWith(stringTable[22])
          ) {
          id.p2s = ("" + args[idx].substring(3) + "");
          id.guifsec_But.setToolTipText(id.p2s);
          id.guifsec_But.setText(id.p2s);
          continue;
        }
        if (arg.startsWith(stringTable[16])
          ) {
          id.split_View = true;
          id.split_Vert = true;
          id.guiftolb.setVisible(true);
          id.view_Tbar = true;
          id.guifsrak.setVisible(true);
          id.guiffrak.setVisible(true);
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
          id.h1s = (args[idx].substring(3));
          id.guiffir_But.setToolTipText(id.h1s);
          id.guiffir_But.setText(id.h1s);
          continue;
        }
        if (arg.startsWith(stringTable[4])
          ) {
          id.h2s = (args[idx].substring(3));
          id.guifsec_But.setToolTipText(id.h2s);
          id.guifsec_But.setText(id.h2s);
          continue;
        }
        if (arg.startsWith(stringTable[55])
            || arg.startsWith(stringTable[31])
            || arg.startsWith("")
                ) {
          String resultS = stringTable[18];
          for (int i = 0; i < args.length; i++)
              resultS = resultS + " " + args[i];
          id.headerLabel.setText(stringTable[37] + resultS);
          frame.setVisible(true);

          showHelpPage(id);

          return;
        }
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
        for (int i = 0; i < args.length; i++) {
          resultS = resultS + " " + args[i];
        }
        id.headerLabel.setText(stringTable[37] + resultS);
        frame.setVisible(true);

        showHelpPage(id);

        return;
      }
    }

    id.format_Headers();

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
                            getDeclaredMethod(""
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

    frame.setVisible(true);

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

    id.setDividerSize(id.dividerSize);
    id.setLeftComponent(id.guifLeftScroll);
    id.setRightComponent(id.guifRightScroll);
    id.setDividerLocation(0.5);
    int winheight = id.getHeight();
    int winwidth = id.getWidth();
    Dimension topDim = new Dimension(winwidth, (int) (winheight / 2));

    id.bottomSplit.setBorder(new EmptyBorder(0, 0, 0, 0));
    id.bottomSplit.setVisible(true);
    id.guifScrollPane.setVerticalScrollBar(id.guifScroll_Bar);

    startState = 7;

    SwingUtilities.invokeLater(new ImageViewTask(id));
    return;
  }

  private static void runCompare(String[] args) throws IOException {
    settings = new Properties(System.getProperties());
    settings.getProperty(stringTable[50]);
    settings.getProperty(stringTable[11]);
    settings.getProperty(stringTable[29]);
    String platformEntry = stringTable[17];
    String osName = settings.getProperty(stringTable[54]);

    if (osName.startsWith(stringTable[56])) {
      platformEntry = stringTable[36];
    }

    if (osName.startsWith(stringTable[34])) {
      platformEntry = stringTable[1];

      settings.getProperty(stringTable[57]);
    }

    DalsalioIDS ids = new DalsalioIDS();

    for (int idx = 0; idx < args.length; ++idx) {
      if (args[idx] != null) {
        String arg = null;
        arg = args[idx].toLowerCase();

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

        if (arg.startsWith(stringTable[9])) {
          ids.threshVal = Integer.parseInt(args[idx].substring(11));
          continue;
        }

        if (arg.startsWith(stringTable[25])) {
          ids.scaleVal = Integer.parseInt(args[idx].substring(6));
          continue;
        }

        if (arg.startsWith(stringTable[40])) {
          File pphome = new File(stringTable[15]);

          if (! pphome.exists()) {
            try {
              pphome.createNewFile();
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
          ids.settingsDirOverride = (args[idx].substring(12));
          continue;
        }

        if (arg.startsWith(stringTable[55])
            || arg.startsWith(stringTable[31])
            || arg.startsWith("")) {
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

    if (ids.sec_fileName == null) {
      printUsage();
      System.exit(-1);
    }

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

  private static final String[] stringTable;

  static {
    String[] table = {
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", ""};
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
    return new String(chars).intern();
  }
}
