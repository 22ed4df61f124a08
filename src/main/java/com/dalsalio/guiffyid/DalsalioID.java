/*
 * Builds and runs an image comparison window as a horizontal JSplitPane: the constructor lays out
 * the menus, toolbar, file name headers, scroll panes and status line in a GridBag layout inside a
 * host frame or panel, and runLazyInit later attaches the listeners on the event thread. A compare
 * reads two image files with ImageIO, rescales the one with fewer pixels when sizes differ,
 * applies the zoom scale, and has a DalsalioImageDiff object fill a difference image whose two
 * percentages go to the status line. Open, zoom, fit and save actions change shared fields such as
 * scaleVal, the path fields and Compare_Act_Next, and then call Compare_Action again. Recent file
 * pairs, combo histories, dialog size and window bounds are written to two files under the
 * settings folder with Java serialization, in fixed orders that the load methods read back. All
 * text comes from a static table of masked strings that is decoded once at class load and often
 * passed through ReBu.grbGet.
 */
package com.dalsalio.guiffyid;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import net.tomahawk.XFileDialog;

import org.devlib.schmidt.imageinfo.ImageInfo;
import org.imgscalr.Scalr;

/**
 * The split pane holds either the two image panes side by side or the single toggle pane. The
 * difference pane, headers, toolbar and scrollbars are siblings that the constructor adds to the
 * host's content pane. Many fields are public or package-visible so that the dialog, listener and
 * task classes given this object can read and change them directly.
 */
public class DalsalioID extends JSplitPane
{
    // table of masked strings used in the application
    private static final String[] strings;

    /**
     * Both debug flags are compile-time false constants.
     */
    final boolean debugTrace = false;
    final boolean debugOn = false;

    /**
     * Returns the frame given to the constructor; the constructor adds the menu bar and toolbar to
     * it directly.
     */
    public JFrame getDalsalioFrame()
    {
        return frame;
    }

    /**
     * The separator is read once from the shared properties in the constructor and then used to
     * build every settings file path.
     */
    public String getFileSeparator()
    {
        return fileSeparator;
    }

    /**
     * Compare_Action sets this to 1 just before it queues ShowCompareTask. The field is static, so
     * every instance shares it.
     */
    static int compareMode = 0;

    // system properties copy shared by all instances
    static Properties sharedProps = null;

    // Application default color constants for differences and matches.
    public static final Color DC_match = new Color (0x04, 0x04, 0x02); // default match foreground color
    /**
     * The constructor copies the match, insert and delete pairs into the per-instance colour
     * fields. Of these, only the match pair is applied here, as the foreground and background of
     * the three header fields.
     */
    public static final Color DC_matcg = new Color (0xFF, 0xFF, 0xFF); // default match background color
    public static final Color DC_delet = new Color (0xD0, 0x60, 0x00); // default delete foreground color
    public static final Color DC_deleg = new Color (0xEB, 0xCD, 0xCD); // default delete background color
    public static final Color DC_inser = new Color (0x00, 0x70, 0x00); // default insert foreground color
    public static final Color DC_inseg = new Color (0xCD, 0xEB, 0xCD); // default insert background color

    /**
     * The constructor uses this only when the look and feel returns no colour for the border key
     * in table entry 97.
     */
    public static final Color DC_linoc = new Color (0x42, 0x42, 0x42); // fallback line color
    public static final Color DC_fillg = new Color (0xE7, 0xE8, 0xE9); // fill for button panel separator line

    /**
     * A shared 12-point plain font. It stays null until the static initializer has decoded the
     * table and assigns it.
     */
    public static Font DF_match;

// ---------------------------------------------------------------------------------------------------
    JFrame frame;
    /**
     * Set to the nearest enclosing Frame of rootComponent and used as the owner of the modal
     * dialogs. It can be null while rootComponent is not yet inside a frame, which is why
     * reWrapBars repeats the lookup.
     */
    Frame ownerFrame;
    JPanel contentPanel;
    /**
     * The container that receives the layout: the panel if one was given, otherwise the frame's
     * content pane.
     */
    Container contentPane;
    /**
     * Holds the target for the wait cursor, dialog parents, stored bounds and hiding on exit: the
     * panel if given, else the frame, else this pane.
     */
    Component rootComponent;

    /**
     * instance is static and each constructor run overwrites it, so it refers to the most recently
     * built pane. The constructor hands it to every scroll pane it creates.
     */
    DalsalioID selfRef;
    static DalsalioID instance;

    JPanel buttonPanel = null;
    /**
     * There are four scroll panes: the toggle pane used in the non-split view, the left and right
     * image panes, and the difference pane. bottomSplit wraps the difference pane so that it can
     * be hidden until the first compare.
     */
    JTogpScroll togpScrollPane = null;
    JGuifScroll guifLeftScroll = null;
    JGuifScroll guifRightScroll = null;
    JGuifScroll guifScrollPane = null;
    JSplitPane bottomSplit = null;

    // Labels used as displaying components for the image panels
    JLabel firstLabel = new JLabel (strings[29]);
    /**
     * The constructor gives all three fields new labels before it builds the scroll panes, so the
     * labels created here are not the ones placed in the panes.
     */
    JLabel secondLabel = new JLabel (strings[116]);
    JLabel diffLabel = new JLabel (strings[34]);

    // Divider Size
    int dividerSize;

    /**
     * Methods in this class set statusLabel and then call paintImmediately on it. They run on the
     * event thread, so without that call the text would not appear until the method returned.
     */
    public JPanel statusPanel; JLabel statusLabel;
    public JPanel headerPanel;
    /**
     * Header text rules: a non-null ..._Header replaces the path entirely; otherwise ..._Prefix,
     * when set, is placed in front of the path. clearScreen and format_Headers both apply these
     * rules.
     */
    public String fir_Prefix = null, sec_Prefix = null, fir_Header = null, sec_Header = null;
    /**
     * fir_buttName and sec_buttName hold the length-matched name text without the centering pad.
     * format_Headers re-centers them from these fields whenever the window is repainted.
     */
    public JPanel diffHeaderPanel; public JTextField firstHeaderField; public String fir_buttName = null;
    public JTextField secondHeaderField; public String sec_buttName = null;
    /**
     * format_Headers builds the difference header text and its tooltip from dif_Prefix, dif_Header
     * and dif_buttName.
     */
    public String dif_Prefix = null; public String dif_Header = null;
    JTextField diffHeaderField; public String dif_buttName = null;

    JMenuBar menuBar;
    public JMenu fileMenu, optsMenu, viewMenu, helpMenu;

    // Button panel area
    JPanel buttonHolder;
    /**
     * toolBar holds the file, threshold, filter, overlay and zoom controls. infoToolBar sits
     * between the two file name headers, and its width is subtracted when the headers are
     * centered.
     */
    public JToolBar toolBar;
    public JPanel guifobar;
    public JToolBar infoToolBar;

    public JScrollBar guifScroll_Bar = null; // vertical scrollbar for the split image panes
    public JScrollBar togpScroll_Bar = null; // vertical scrollbar for the toggle pane
    /**
     * The constructor gives lowerScrollBar its object, while pScrollBar keeps its null value.
     */
    JScrollBar lowerScrollBar = null;
    JScrollBar pScrollBar = null;
    JScrollBar guifHScrollBar = null; // horizontal scrollbar for the lower pane
    /**
     * leftHScrollBar is set on both image panes, so dragging it scrolls both images together.
     * clearScreen swaps it with togpHScrollBar whenever the view mode changes.
     */
    JScrollBar leftHScrollBar = null; // horizontal scrollbar for the split image panes

    JScrollBar togpHScrollBar = null; // horizontal scrollbar for the toggle pane

    // dialogs
    FileComboDialog fileComboDialog = null;
    BrowserControl browserControl = null;
    AboutDialog aboutDialog = null;
    ImageInfoDialog imageInfoDialog = null;

    // Button bar components and their default initial values.
    // the Threshold slider
    public JLabel threshT;
    /**
     * The slider runs from 0 to 100 and starts at 0, matching threshVal. Compare_Action copies
     * threshVal into the diff object before each run.
     */
    public JSlider threshS;
    public int threshVal = 0;
    // the Filter combo box
    public JComboBox filterCB;
    /**
     * Starts as table entry 39, which is also the first item the constructor adds to filterCB, so
     * the value and the combo box agree before any selection is made.
     */
    public String filterVal = strings[39];
    // the Show Overlay checkbox
    public JCheckBox showOverC;
    /**
     * When true, Compare_Action starts the difference image from the luminosity of the first image
     * instead of plain black, and it also passes the flag to the diff object.
     */
    public boolean showOvVal = false;
    // the Actual size flag
    public boolean actualSizeVal = true;
    // the Best fit flag
    public boolean bestFitVal = false;
    // the Scale text
    public JLabel scaleT;
    /**
     * Zoom percentage, where 100 means Compare_Action does no rescaling. The zoom buttons step
     * through 25, 50, 75, 100, 150, 200, 300 and 400. Best fit only gives values of 100 or less.
     * actual_Action, best_Action and the zoom actions never leave actualSizeVal and bestFitVal
     * both true.
     */
    public int scaleVal = 100;

    // the two compared images
    public BufferedImage fir_img = null;
    /**
     * During a compare these are replaced by rescaled or white-padded copies. After a compare they
     * hold the images being displayed, which are not always the file contents.
     */
    public BufferedImage sec_img = null;

    // the difference image
    public BufferedImage dif_img = null;
    // white filled image used when sizes cannot be matched
    public BufferedImage fil_img = null;

    /**
     * Both percentages use a 0 to 100 scale and come from the diff object. Compare_Action resets
     * them to 0 at its start and sets both to 100 when the sizes cannot be matched.
     */
    public double diffPct;
    public double colorPct;

    /**
     * Compare_Action compares this with table entry 148, to decide whether to ask before
     * rescaling, and with entry 154, to decide whether to queue ShowCompareTask. compareAgain and
     * compareNoPrompt set it before they call Compare_Action. It must be non-null by the time a
     * compare reaches the size check or its end, because equals is called on it.
     */
    public String Compare_Act_Next = null;

    String fileSeparator;
    /**
     * When settingsDirOverride is set, it replaces settingsDir at the start of ensureSettingsDir,
     * loadRecentFiles and getSavedSettings.
     */
    String settingsDir; String settingsDirOverride = null;
    String tempDir, homeDir, appDataDir;
    /**
     * The name of the subfolder under settingsDir that holds both settings files.
     */
    String appFolderName = strings[28];

    public boolean SWTOn = false;
    public boolean SWTOpen = false;

    // File and URL parms
    public String fir_pathName = null; public String fir_fileName = null;
    /**
     * A dropped name is used once: Open1_Action puts it into the file dialog and then clears it.
     */
    public String fir_dropName = null;

    public String sec_pathName = null; public String sec_fileName = null;
    public String sec_dropName = null;

    /**
     * Set by whichever save dialog ran last and read by writeImageFile as the write target.
     */
    public String sav_pathName = null; public String sav_fileName = null;

    // Image Properties
    public String fir_Type;
    /**
     * Info_Action fills these from ImageInfo, except the Size fields, which come from the file
     * length.
     */
    public long fir_Size;
    public String fir_Format;
    public int fir_Depth;
    public int fir_Width;
    public int fir_Height;
    public int fir_HRes;
    public int fir_VRes;

    public String sec_Type;
    public long sec_Size;
    public String sec_Format;
    public int sec_Depth;
    public int sec_Width;
    public int sec_Height;
    public int sec_HRes;
    public int sec_VRes;

    /**
     * Eight rows built by Info_Action for ImageInfoDialog. Column 0 holds a label from the table
     * and columns 1 and 2 hold the values for the first and second file.
     */
    public String[][] iminfdata;

    // Settings persisted with the recent file lists
    File firstRecentFile = null;
    /**
     * saveRecentFiles writes these fields in a fixed order and loadRecentFiles reads them back in
     * the same order. A null value read from the file leaves the current value in place.
     */
    File secondRecentFile = null;
    File firstFile = null;
    File secondFile = null;
    Dimension frameDimension = null;
    Dimension saveDialogSize = null;

    // Options settings
    public boolean view_Tbar = true; // view toolbar checkbox
    /**
     * Read by exitDalsalio: true only hides rootComponent, while false disposes the frame and ends
     * the JVM.
     */
    public boolean no_Exit = true; // hide the window rather than exit

    public boolean asav_Sets_Prompt = true;
    public boolean asav_Sets_Quiet = false;

    // current font for panel text
    public Font dalsalioMatchfont;

    // match colors
    public Color dalsalioMatchBackg;
    public Color dalsalioMatchColor;

    // insert colors
    public Color dalsalioInserBackg;
    public Color dalsalioInserColor;

    // delete colors
    public Color dalsalioDeletBackg;
    public Color dalsalioDeletColor;

    // locale to use where locale specific resources are used
    public Locale guiLocale = null;
    /**
     * split_View makes clearScreen choose between the two image panes and the single toggle pane.
     * Compare_Action sets it to true before it clears the screen.
     */
    public boolean split_View = true;
    public boolean split_Vert = true;

    String[] nameList;

    // Recent files list
    String fileFilterDescription = null; // the file chooser filter in use: its description
    String[] fileFilterExtensions; // and its extensions
    /**
     * The two lists are parallel: index i of each holds the two paths of one compared pair.
     * addRecentFiles inserts into and removes from both together and caps them at 8 entries.
     */
    Vector recentFirstList = new Vector(8);
    Vector recentSecondList = new Vector(8);
    JMenu[] recentFileMenus;
    JMenuItem[] recentFileItems;

    /**
     * These are the combo box histories for the file pair dialog. saveRecentFiles trims each to 50
     * entries before writing it.
     */
    Vector firstFileHistory = new Vector(50);
    Vector secondFileHistory = new Vector(50);

    public String set_pathName = null;

    Vector diffHistory = new Vector (50);

    Vector fileFilterDescriptions = new Vector (30,10);
    Vector fileFilterPatterns = new Vector (30,10);
    int fileFilterIndex = 0;

    // JavaHelp components
    HelpSet helpSet = null;
    HelpBroker helpBroker;

    // invisible button for layout purposes
    JButton hiddenButton;

// ---------------------------------------------------------------------------------------------------
    // frame bounds from last stored prefs
    public Rectangle O_frBounds = new Rectangle(640,480);

    // split pane bounds from last stored prefs
    public Rectangle O_guBounds = new Rectangle(632,316);

    // frame location (top left corner) from last stored prefs
    public Point O_frlocation = null;

    // number of screens when prefs stored
    public int number_of_Screens = 0; public int saved_number_of_Screens = 0;
// ---------------------------------------------------------------------------------------------------
    boolean enabledFlagA = true, enabledFlagB = true;
// ---------------------------------------------------------------------------------------------------
    GridBagLayout gridLayout = new GridBagLayout();
// ---------------------------------------------------------------------------------------------------
    // Current action indicator
    public boolean allow_Compare_Files = true;
    public boolean allow_saves = true;
    public boolean editable_1stHdr = true;
    public boolean editable_2ndHdr = true;
    /**
     * runLazyInit sets this to table entry 181 when it finishes wiring the listeners.
     */
    public String curr_Act = strings[99];
    /**
     * The constructor overwrites lookAndFeelName and the three system values. sizeToolButton tests
     * lookAndFeelName, and the save and library path code test osName with startsWith.
     */
    String lookAndFeelName = " ";
    String osName = " ";
    String osArch = " ";
    String javaHomeProp = " ";
    Font matchFont = null;
    Font headerFont = null;
    /**
     * Shown on rootComponent while Compare_Action loads and compares. Each exit from that method
     * restores the default cursor.
     */
    Cursor waitCursor = new Cursor (Cursor.WAIT_CURSOR);

// ---------------------------------------------------------------------------------------------------
    // Recent file menu command listener
    ActionListener recentActionListener = new RecentFileListener (this);
    // when set, menu items are created without mnemonics
    String menuMnemonicProp = System.getProperty (strings[73]);

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * these menus get their text from ReBu.grbGet when the object is created.
     */
    JMenu recentFilesMenu = new JMenu (ReBu.grbGet (strings[102]));
    JMenu optionsRecentMenu = new JMenu (ReBu.grbGet (strings[108]));
    JMenu helpRecentMenu = new JMenu (ReBu.grbGet (strings[32]));
    JMenu noRecentMenu = new JMenu (ReBu.grbGet (strings[104]));
    JMenuItem noRecentItem = new JMenuItem (ReBu.grbGet (strings[104]));

    /**
     * createMenuItem reads menuMnemonicProp. Field initializers run in text order, so that field
     * has to stay declared above these items or it would still be null here.
     */
    JMenuItem openItem    = createMenuItem (ReBu.grbGet (strings[117]), ReBu.grbGetc (strings[30]));
    JMenuItem saveAsItem  = createMenuItem (ReBu.grbGet (strings[62]), ReBu.grbGetc (strings[68]));
    JMenuItem saveItem  = createMenuItem (ReBu.grbGet (strings[88]), ReBu.grbGetc (strings[66]));
    JMenuItem closeItem   = createMenuItem (ReBu.grbGet (strings[84]), ReBu.grbGetc (strings[51]));
    JMenuItem quitItem  = createMenuItem (ReBu.grbGet (strings[120]), ReBu.grbGetc (strings[89]));

    JMenuItem prefsItem  = createMenuItem (ReBu.grbGet (strings[119]), ReBu.grbGetc (strings[77]));
    JMenuItem optionsItem  = createMenuItem (ReBu.grbGet (strings[74]), ReBu.grbGetc (strings[107]));

    // checked
    JCheckBoxMenuItem showToolbarItem  = new JCheckBoxMenuItem (ReBu.grbGet (strings[76]), true);
    JCheckBoxMenuItem showStatusItem  = new JCheckBoxMenuItem (ReBu.grbGet (strings[64]), true);
    JCheckBoxMenuItem showTitleItem  = new JCheckBoxMenuItem (ReBu.grbGet (strings[63]), true);

    /**
     * The radio items for the view mode; fitViewItem starts selected.
     */
    JRadioButtonMenuItem fitViewItem = new JRadioButtonMenuItem (ReBu.grbGet (strings[71]), true);
    JRadioButtonMenuItem splitViewItem = new JRadioButtonMenuItem (ReBu.grbGet (strings[118]), false);

    JMenuItem zoomInItem  = createMenuItem (ReBu.grbGet (strings[83]), ReBu.grbGetc (strings[111]));
    JMenuItem zoomOutItem  = createMenuItem (ReBu.grbGet (strings[75]), ReBu.grbGetc (strings[82]));

    JMenuItem contentsItem  = createMenuItem (ReBu.grbGet (strings[72]), ReBu.grbGetc (strings[123]));
    JMenuItem indexItem  = createMenuItem (ReBu.grbGet (strings[94]), ReBu.grbGetc (strings[105]));
    JMenuItem searchItem  = createMenuItem (ReBu.grbGet (strings[103]), ReBu.grbGetc (strings[78]));
    JMenuItem websiteItem  = createMenuItem (ReBu.grbGet (strings[81]), ReBu.grbGetc (strings[69]));
    JMenuItem supportItem  = createMenuItem (ReBu.grbGet (strings[110]), ReBu.grbGetc (strings[114]));
    JMenuItem licenseItem  = createMenuItem (ReBu.grbGet (strings[35]), ReBu.grbGetc (strings[85]));
    JMenuItem aboutItem  = createMenuItem (ReBu.grbGet (strings[42]), ReBu.grbGetc (strings[57]));

    /**
     * Icons are loaded as resources relative to this class from paths in the table. clazz has to
     * be declared above the buttons that use it, because initializers run in order.
     */
    Class clazz = getClass ();
    // toolbar button icons
    JButton openButton = new JButton (new ImageIcon (clazz.getResource (strings[121])));
    JButton saveButton = new JButton (new ImageIcon (clazz.getResource (strings[98])));
    JButton bestFitButton = new JButton (new ImageIcon (clazz.getResource (strings[100])));
    JButton zoomInButton = new JButton (new ImageIcon (clazz.getResource (strings[65])));
    JButton zoomOutButton = new JButton (new ImageIcon (clazz.getResource (strings[47])));
    JButton actualSizeButton = new JButton (new ImageIcon (clazz.getResource (strings[50])));
    JButton infoButton = new JButton (new ImageIcon (clazz.getResource (strings[37])));
// ---------------------------------------------------------------------------------------------------
    // Listeners
    ComponentListener resizeListener = new WindowResizeListener (this);
// --------------------------------------------------------------------------------------------------
    public static boolean fc = false;
    static boolean toggleLoopBreak = false;

    // ================= Methods ================= //

    static
    {
        // Each entry is masked text. The loop below decodes every entry in place before the array
        // is assigned to strings, so all code reading strings sees decoded text. Code refers to
        // entries by position, so inserting or removing an entry would shift every later
        // reference.
        String[] table = {
            "xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25",
            "<=\023t;01\024vp*",
            "\034=\024~z?",
            "6;\005`z5$\001",
            "\0225\003s]=8\0052v7!\031v56;\0012f,5\007f",
            "01\031b:\0345\031at4=\032[Qv<\006",
            "\014\0336",
            "\014<\0202}=8\0052f= Uqz-8\0212{7 Uppx8\032sq=0",
            "\021:\021wm",
            "0 \001bfb{Zvt4'\024~|7z\020jt5$\031w:<5\031at4=\032{qw'\000be7&\001",
            ":&\032ef=&[qz(-[\177p+'\024up",
            ":&\032ef=&[qz(-[f|,8\020",
            "-'\007Me9 \035a",
            "v6\030b",
            "(:\022",
            "v3\034t",
            "\015:\036|z/:U{x93\0202a!$\020(5-'\0202;(:\022>5v>\005u9xz\022{sx;\0072;:9\005",
            "\014<\0202q12\023wg=:\026w519\024upx7\032gy<t\033}ax6\0202b*=\001fp6",
            ":9\005",
            "+5\003w;<;\033w",
            "+5\003w;7\042\020`b*=\001w;,=\001~p",
            "v$\033u",
            "v>\005u",
            "2$\022",
            "+5\003w;6;\001}c=&\002`|, \020|",
            "?=\023",
            "+5\003w;7\042\020`b*=\001w",
            "\0219\024upx#\007{a=t\020`g7&O2",
            "v0\024~f98\034}|<",
            "\036=\007aax=\030sr=",
            "51\033g;7$\020|;5:",
            "51\033g;7$\001{z6'",
            "51\033g;01\031b;*1\026w{,",
            "51\033g;>=\031w",
            "\034=\023tp*1\033qp",
            "51\033g;4=\026w{+1",
            "01\024vp*z\023{g+ ",
            "19\024up+{\034|s7z\005|r",
            ",;\032~w9&[t|4 \020`",
            "\026;\033w",
            "-'\020`;0;\030w",
            "xt",
            "51\033g;96\032ga",
            ",=\005<z(1\033",
            "-'\020`;<=\007",
            "\037&\024kf;5\031w",
            "25\003s;0;\030w",
            "19\024up+{\017}z5;\000f;(:\022",
            ",;\032~w9&[}c=&\031sl",
            "h",
            "19\024up+{\024qa-5\031<e63",
            "51\033g;;8\032apv9\033",
            "\013=\033uy=t\003{p/",
            ",=\005<|62\032",
            "51\033g;.=\020e",
            ",=\005<o7;\030}`,",
            "xt",
            "51\033g;96\032gav9\033",
            "51\033g;01\031b;5:",
            "51\033g;01\031b",
            "-'\020`;0;\030w",
            "\0105\033wyv6\024q~?&\032g{<",
            "51\033g;+5\003wt+",
            "51\033g;+<\032e;,=\001~p",
            "51\033g;+<\032e;+ \024f`+",
            "19\024up+{\017}z5=\033<e63",
            "51\033g;+5\003w;5:",
            "\0331\033fp*",
            "51\033g;+5\003wt+z\030|",
            "51\033g;/1\027a|,1[\177{",
            "51\033g;7$\001{z6'[\177{",
            "51\033g;>=\001",
            "51\033g;;;\033fp6 \006",
            "<5\031at4=\032{qv:\032\177{=9\032||;'",
            "51\033g;7$\001{z6'[{a=9",
            "51\033g;\042;\032\177z- ",
            "51\033g;+<\032e;,;\032~w9&",
            "51\033g;(&\020tfv9\033",
            "51\033g;+1\024`v0z\030|",
            "51\033g;.=\020e;5:",
            ",=\005<w='\001t|,",
            "51\033g;/1\027a|,1",
            "51\033g;\042;\032\177z- [\177{",
            "51\033g;\042;\032\177|6",
            "51\033g;;8\032ap",
            "51\033g;4=\026w{+1[\177{",
            "7'[|t51",
            ",;\032~w9&[f}*1\006zz40",
            "51\033g;+5\003w",
            "51\033g;)!\034f;5:",
            "-'\020`;0;\030w",
            ",=\005<f9\042\020",
            "51\033g;>=\031w;5:",
            "0=\021vp6z\027ga,;\033",
            "51\033g;1:\021wm",
            "\026;U{x93\020",
            "+ \024f`+z\007wt<-",
            ";;\033fg78&zt<;\002",
            "19\024up+{\006sc=z\005|r",
            "+ \024`a1:\022",
            "19\024up+{\027wf,2\034f;(:\022",
            "01\024vp*z\006wv7:\021",
            "51\033g;*1\026w{,",
            "51\033g;+1\024`v0",
            "51\033g;*1\026w{,z\033}{=",
            "51\033g;1:\021wmv9\033",
            ",=\005<t; \000sy",
            "51\033g;7$\001{z6'[{a=9[\177{",
            "51\033g;7$\001{z6'[`p;1\033f",
            ">=\031w;+1\005sg9 \032`",
            "51\033g;+!\005bz* ",
            "51\033g;\042;\032\177|6z\030|",
            "idE",
            ",=\005<o7;\030{{",
            "51\033g;+!\005bz* [\177{",
            "\0139\032}a0",
            "\0131\026}{<t\034\177t?1",
            "51\033g;7$\020|",
            "51\033g;+$\031{a",
            "51\033g;(&\020tf",
            "51\033g;)!\034f",
            "19\024up+{\032bp6z\005|r",
            "7'[sg;<",
            "51\033g;;;\033fp6 \006<x6",
            "\026;U{x93\020",
            "xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25xtU25",
            "\0131\024`v0",
            "\014-\005w",
            "\0201\034u},",
            "19\024upv2\034`f,z\030{f+=\033u",
            "\014<\0202|55\022w5>;\007\177t,t\026}`40U|z,t\027w5*1\024v",
            "\0161\007f|;5\0312g='\032~`,=\032|5p0\005{<",
            "19\024upv2\034`f,z\000|g=5\021sw41",
            "p:\032|px7\035}f=:\134",
            "19\024upv'\020qz60[g{*1\024vt:8\020",
            "\013=\017w5p6\014fp+}",
            "=&\007}gv \034fy=",
            "19\024upv'\020qz60[\177|+'\034|r",
            "\036;\007\177t,",
            "\0341\005f}x|\027{a+t\005wgx$\034jp4}",
            "\020;\007{o7:\001syx&\020az4!\001{z6t]ve1}",
            "\017=\021f}",
            "0 \001b",
            "4=\026w{+1",
            "\0219\024upx'\034hp+t\021{s>1\007",
            "\035&\007}gx&\020sq1:\0222a01U{x93\020a",
            "\014<\0202|55\022wfx7\032gy<t\033}ax6\0202w*;\000u},t\001}5,<\0202f99\0202f1.\020",
            "\033;\030bt*1Uqt67\020~y=0",
            "(&\032\177e,",
            "\013=\017wfx0\034ts=&O2{7t\021{s>1\007w{;1U{x93\020",
            "\014<\0202f=7\032|qx=\030sr=t\034a5+9\024~y=&[2G='\026sy=t\034f5,;Uf}=t\006{o=t\032t5,<\0202s1&\006f519\024upg",
            "xtU25x\027\032~z-&Uv|>2\020`p67\020(5",
            "\0121\006qt41Ut|*'\0012|55\022w",
            "\0121\006qt41Uap;;\033v519\024up",
            "+<\032e",
            "\014<\0202s1&\006f519\024upx=\0062f55\031~p*zU@p+7\024~px=\0012a7t\001zpx'\034hpx;\0232a01Uap;;\033v519\024upg",
            "\033;\030bt*=\033u;vz",
            "\010=\015wy+t\021{s>1\007{{?nU",
            "*1\026w{,z\006wg",
            "\0131\001f|63\0062P*&\032`",
            "bt",
            "*1\026w{,z\006wv7:\021",
            "*1\026w{,z\023{g+ ",
            ":;\000|q+z\006wg",
            ":;\000|q+y\024~av'\020`",
            "+5\003w;;5\033qp48\020v",
            "\0255\0262Z\013t-",
            "\014<\020`px=\0062{7t\021{s>1\007w{;1U{x93\0202a7t\006sc=t\014wavt6}x(5\007w5,#\0322|55\022wfx2\034`f,z",
            "+5\003w;6;\033sx=",
            "\0255\026",
            "\026;\001z|63Ufzx'\024dp",
            "\017=\033vz/'",
            "+5\003w;,=\001~p",
            "\0135\003w5\034=\023tp*1\033qpx\035\030sr=",
            "0 \001bfb{Zvt4'\024~|7z\020jt5$\031w:<5\031at4=\032{qw",
            "\014<\0202f= \001{{?'Utz40\020`5;;\000~qx:\032f5:1Utz-:\021",
            "/1\027a|,1",
            "96\032ga",
            "\042;\032\177z- ",
            "+5\003wt+",
            ")!\034f",
            "*1\024vl",
            "+5\003w",
            "+!\005bz* ",
            ",;\030s}9#\036",
            "97\001gt4",
            "\042;\032\177|6",
            "+<\032ey17\020|f=",
            "25\003s;4=\027`t*-[bt,<",
            "1:\023}",
            "7$\020|",
            ";;\033fp6 \006",
            ":1\006fs1 ",
            "v",
            "\037\000>"};
        // Decoding happens once, when the class loads; later reads use the decoded array.
        for (int idx = 0; idx < table.length; idx++)
        {
            table[idx] = decode (table[idx]);
        }
        // Assigned only after every entry has been decoded.
        strings = table;
        // Assigned here instead of at its declaration: static initializers run in text order, and
        // the table only holds decoded values from this point on.
        DF_match = new Font (strings[2], Font.PLAIN, 12);
    } // static init

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode (String masked)
    {
        // toCharArray returns a new array, so the masked entry passed in is not changed; the
        // caller stores the result back into the table.
        char[] chars = masked.toCharArray ();
        for (int pos = 0; pos < chars.length; pos++)
        {
            int key;
            // The key depends only on the position modulo 5. For example, position 7 gives 7 % 5 =
            // 2 and uses the third key value, the same as position 2.
            switch (pos % 5)
            {
            case 0:
                key = 88;
                break;
            case 1:
                key = 84;
                break;
            case 2:
                key = 117;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 21;
                break;
            }
            // XOR with the same key undoes itself, so applying this method to its own output gives
            // back the masked text. The cast keeps the result a char.
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // intern makes equal decoded entries share one String object. Several masked entries in
        // the table occur more than once. All comparisons in this class use equals, which does not
        // depend on this sharing.
        return new String (chars).intern ();
    } // decode

// --------------------------------------------------------------------------------------------------
    public void doLazyInit ()
    {
        // run the listener setup on the event-dispatching thread
        LazyInitTask lazyTask = new LazyInitTask (this);
        // invokeLater queues the task on the event thread and doLazyInit returns before it runs,
        // so the listener setup waits until the event in progress has finished.
        SwingUtilities.invokeLater (lazyTask);
    } // doLazyInit

// --------------------------------------------------------------------------------------------------
    /** clearScreen
    * resets the image labels, the split view and the file name headers
    **/
// --------------------------------------------------------------------------------------------------
    public void clearScreen (boolean pv, boolean pn)
    {
        // padFill supplies pad characters through substring starting at index 1, so every pad
        // length computed below must fit within its length. Entry 125 has the same masked text as
        // entry 0, which format_Headers uses.
        String padFill = strings[125], h = "";

        // Only the text is cleared; an icon already on a label stays until a compare replaces it.
        firstLabel.setText (strings[124]);
        secondLabel.setText (strings[124]);
        diffLabel.setText (strings[124]);

        // set scrollbars according to the view setting
        if (!split_View)
        {
            togpScroll_Bar.setVisible (true);
            guifScroll_Bar.setVisible (false);

            togpScrollPane.setHorizontalScrollBar (leftHScrollBar);
            guifLeftScroll.setHorizontalScrollBar (togpHScrollBar);
            guifRightScroll.setHorizontalScrollBar (togpHScrollBar);
        }
        else
        {
            guifScroll_Bar.setVisible (true);
            togpScroll_Bar.setVisible (false);

            guifLeftScroll.setHorizontalScrollBar (leftHScrollBar);
            guifRightScroll.setHorizontalScrollBar (leftHScrollBar);
            togpScrollPane.setHorizontalScrollBar (togpHScrollBar);
        }

        if (!split_View)
        {
            // With a divider size of 0, a location of 0.0 and no right component, the toggle pane
            // fills the split pane. Split view restores the divider size saved in the constructor
            // and splits the pane evenly.
            setDividerSize (0);
            setLeftComponent (togpScrollPane);
            setRightComponent (null);
            setDividerLocation (0.0);
        }
        else
        {
            setDividerSize (dividerSize);
            setLeftComponent (guifLeftScroll);
            setRightComponent (guifRightScroll);
            setDividerLocation (0.5);
        }
        if (split_View)
        {
            guifScroll_Bar.setVisible (true);
        }
        else
        {
            togpScroll_Bar.setVisible (true);
        }

        //=====================================================================================
        // FORMAT THE FILE NAME HEADERS
        //=====================================================================================
        // trailing pad for the first name
        String firstTrailPad = "";
        // leading pad for the first name
        String firstLeadPad = "";

        // leading pad for the second name
        String secondLeadPad = "";

        // trailing pad for the second name
        String secondTrailPad = "";

        // Picks the header text: the explicit header if set, then the prefix plus the path, then
        // the path alone. Unless headers are set, the path fields must not be null here, because
        // length is called on the result.
        String pat1 = fir_Header != null ? fir_Header : fir_Prefix == null ? fir_pathName : fir_Prefix + fir_pathName;

        String pat2 = sec_Header != null ? sec_Header : sec_Prefix == null ? sec_pathName : sec_Prefix + sec_pathName;

        int len1 = pat1.length();
        int len2 = pat2.length();
        // Pads the shorter name on both sides to the length of the longer one. Example: len1 = 20
        // and len2 = 13 give a gap of 7, so each side gets 7 / 2 = 3 characters from substring(1,
        // 4). Because 20 > 13 + 6, the trailing pad is widened to substring(1, 5), so the result
        // is 3 + 13 + 4 = 20 characters.
        if (len1 > len2)
        {
            secondLeadPad = padFill.substring (1, (len1 - len2) / 2 + 1);
            secondTrailPad = padFill.substring (1, (len1 - len2) / 2 + 1);
            if (len1 > len2 + (len1 - len2) / 2 * 2)
            {
                secondTrailPad = padFill.substring (1, (len1 - len2) / 2 + 2);
            }
        }
        if (len1 < len2)
        {
            firstLeadPad = padFill.substring (1, (len2 - len1) / 2 + 1);
            firstTrailPad = padFill.substring (1, (len2 - len1) / 2 + 1);
            if (len2 > len1 + (len2 - len1) / 2 * 2)
            {
                firstTrailPad = padFill.substring (1, (len2 - len1) / 2 + 2);
            }
        }
        // center the names in their header fields
        Font userFont = statusLabel.getFont ();
        // The font size follows the status label but is capped at 11, the same rule the
        // constructor uses for the header fields, so the width measured here matches what is
        // drawn.
        int fSize = userFont.getSize ();
        if (fSize > 11)
        {
            fSize = 11;
        }
        userFont = new Font (strings[2], Font.PLAIN, fSize);
        FontMetrics fm = getFontMetrics (userFont);
        // The width of 'w' is used as the width of one character. In a proportional font most
        // letters are narrower, so the character count below is on the low side.
        int charWidth = fm.charWidth ('w');
        int hwid = headerPanel.getWidth ();
        hwid = (hwid / 2);
        hwid = hwid - infoToolBar.getWidth () / 2;
        // wid2 is how many such characters fit in one header: half the panel width minus half the
        // info toolbar. Example: a panel 800 px wide, a toolbar 30 px wide and a 'w' 8 px wide
        // give (400 - 15) / 8 = 48 characters.
        int wid2 = hwid / charWidth;
        fir_buttName = firstLeadPad + pat1 + firstTrailPad;
        sec_buttName = secondLeadPad + pat2 + secondTrailPad;
        h = "";
        // The leading pad of (wid2 - length) / 2 - 1 characters centers the name. The + 1 guard
        // keeps the substring end at 1 or more. Example: wid2 = 48 and a 30-character name give
        // substring(1, 9), which is 8 pad characters.
        if (wid2 > fir_buttName.length () + 1)
        {
            h = padFill.substring (1, (wid2 - fir_buttName.length ()) / 2);
        }
        firstHeaderField.setText (h + fir_buttName);
        h = "";
        if (wid2 > sec_buttName.length () + 1)
        {
            h = padFill.substring (1, (wid2 - sec_buttName.length ()) / 2);
        }
        secondHeaderField.setText (h + sec_buttName);
        //==================================================================
        if (fir_Prefix != null || fir_Header != null)
        {
            firstHeaderField.setToolTipText (pat1);
        }
        else
        {
            firstHeaderField.setToolTipText (ReBu.grbGet (strings[36]) + pat1);
        }
        if (sec_Prefix != null || sec_Header != null)
        {
            secondHeaderField.setToolTipText (pat2);
        }
        else
        {
            secondHeaderField.setToolTipText (ReBu.grbGet (strings[101]) + pat2);
        }
        //==================================================================
        reWrapBars (0); // block increments follow the scrollbar extents
        // pv requests a layout pass on the content pane; Compare_Action passes false.
        if (pv)
        {
            contentPane.validate ();
        }
    } // clearScreen

// --------------------------------------------------------------------------------------------------
    public void reWrapBars (int vx)
    {
        // ownerFrame can still be null if rootComponent was not yet inside a frame when the
        // constructor ran, so the lookup is tried again here.
        if (ownerFrame == null)
        {
            ownerFrame = getFrameForComponent (rootComponent);
        }
        // Setting the block increment to the visible extent makes a click in the track scroll by
        // one screenful. The vx argument is not read.
        guifScroll_Bar.setBlockIncrement (guifScroll_Bar.getModel ().getExtent ());
        leftHScrollBar.setBlockIncrement (leftHScrollBar.getModel ().getExtent ());
    } // reWrapBars

// --------------------------------------------------------------------------------------------------
    // OPEN 1 ACTION - show the file pair dialog, then compare the chosen files
// --------------------------------------------------------------------------------------------------
    public boolean Open1_Action (boolean fromD)
    {
        // The result is true only when the dialog's compare choice was made. A failed help setup
        // or a dismissed dialog returns false without running a compare.
        boolean compareHit = false;

        // The dialog is created once and reused, so the paths and lists are pushed into it on
        // every call. fromD only matters on the call that creates it.
        if (fileComboDialog == null)
        {
            fileComboDialog = new FileComboDialog (ownerFrame, true, fromD, this);
        }
        // The current paths take priority over the persisted firstFile and secondFile. A pending
        // dropped name, applied next, overrides either one.
        if (fir_pathName != null)
        {
            fileComboDialog.set1stFilePath (fir_pathName);
            fileComboDialog.set2ndFilePath (sec_pathName);
        }
        else
        {
            if (firstFile != null)
            {
                fileComboDialog.set1stFilePath (firstFile.getPath ());
            }
            if (secondFile != null)
            {
                fileComboDialog.set2ndFilePath (secondFile.getPath ());
            }
        }

        if (fir_dropName != null)
        {
            fileComboDialog.set1stFilePath (fir_dropName);
            fir_dropName = null;
        }
        if (sec_dropName != null)
        {
            fileComboDialog.set2ndFilePath (sec_dropName);
            sec_dropName = null;
        }

        // Histories are pushed only when they are non-empty, so an empty history leaves the list
        // the dialog already holds.
        if (firstFileHistory.size () > 0)
        {
            fileComboDialog.set1stFileList (firstFileHistory);
        }
        if (secondFileHistory.size () > 0)
        {
            fileComboDialog.set2ndFileList (secondFileHistory);
        }

        //------------------------------------------------------------------------------------------------------
        if (ready_Help () != 0)
        {
            return compareHit;
        }
        //------------------------------------------------------------------------------------------------------
        fileComboDialog.showFileCombo ();
        if (fileComboDialog.getCompareHit ())
        {
            compareHit = true;
            // selected files go up to the top of the recent files list
            fir_pathName = fileComboDialog.get1stFilePath ();
            sec_pathName = fileComboDialog.get2ndFilePath ();
            // The order matters: the pair moves to the top of the recent lists before
            // saveRecentFiles writes them and before buildRecentFileMenus rebuilds the menu from
            // them.
            addRecentFiles (fir_pathName, sec_pathName);
            firstFile = new File (fir_pathName);
            secondFile = new File (sec_pathName);
            // the combo lists are kept as history
            firstFileHistory = fileComboDialog.get1stFileList ();
            secondFileHistory = fileComboDialog.get2ndFileList ();
            saveRecentFiles ();
            buildRecentFileMenus ();
            if (fileComboDialog.getCompareHit ())
            {
                // Entry 148 makes Compare_Action ask for confirmation before it rescales images of
                // different sizes.
                Compare_Act_Next = strings[148];
                Compare_Action (false);
            }
        }
        return compareHit;
    } // Open1_Action

// --------------------------------------------------------------------------------------------------
    // add a recent file pair to the front of both lists, up to 8 pairs are kept
// --------------------------------------------------------------------------------------------------
    public void addRecentFiles (String p, String q)
    {
        // Finds p in the first list, then looks for q in the second list from that same index on.
        // The pair counts as already present only when q is found at exactly that index; otherwise
        // the search resumes one entry after the match.
        int foundFirst = -1;
        int foundSecond = -1;
        int insertAt = 0;

        // Example: first list [a, b, a], second [x, y, z], adding (a, z). a is found at 0 but z is
        // first found at 2, so the search resumes at 1. a is then found at 2 with z at 2, so entry
        // 2 moves to the top, giving [a, a, b] and [z, x, y].
        while (insertAt != -1)
        {
            // no match, so add the pair in and return
            if (insertAt >= recentFirstList.size ())
            {
                recentFirstList.insertElementAt (p, 0);
                recentSecondList.insertElementAt (q, 0);
                // Caps both lists at 8 by removing the ninth entry, the oldest. Both lists grow
                // together, so one removal from each is enough.
                if (recentFirstList.size () > 8)
                {
                    recentFirstList.removeElementAt (8);
                    recentSecondList.removeElementAt (8);
                }
                return;
            }

            // search for the first name starting at the insert point
            foundFirst = -1;
            for (int f = insertAt; f < recentFirstList.size (); ++f)
            {
                if ( ((String) recentFirstList.elementAt (f)).equals (p))
                {
                    foundFirst = f;
                    break;
                }
            }
            // if not found, just insert the new recent files set
            if (foundFirst == -1)
            {
                recentFirstList.insertElementAt (p, 0);
                recentSecondList.insertElementAt (q, 0);
                if (recentFirstList.size () > 8)
                {
                    recentFirstList.removeElementAt (8);
                    recentSecondList.removeElementAt (8);
                }
                return;
            }

            foundSecond = -1;
            // If q is not found at or after foundFirst, foundSecond stays -1, cannot equal
            // foundFirst, and the loop moves past this match.
            for (int f = foundFirst; f < recentSecondList.size (); ++f)
            {
                if ( ((String) recentSecondList.elementAt (f)).equals (q))
                {
                    foundSecond = f;
                    break;
                }
            }
            // the pair is already present, move it to the top
            if (foundSecond == foundFirst)
            {
                // The same index is removed from both lists before the insertion at 0, which keeps
                // the lists aligned. The sizes do not change, so the cap is not needed.
                recentFirstList.removeElementAt (foundFirst);
                recentFirstList.insertElementAt (p, 0);
                recentSecondList.removeElementAt (foundFirst);
                recentSecondList.insertElementAt (q, 0);
                return;
            }
            // continue searching after this entry
            insertAt = foundFirst + 1;
        }
    } // addRecentFiles

// --------------------------------------------------------------------------------------------------
    // BUILD the recent files menu from both lists
// --------------------------------------------------------------------------------------------------
    public void buildRecentFileMenus ()
    {
        String pName, subMenuName;
        int i = 0;

        // Each stored pair becomes a submenu labelled with the first path. The submenu holds one
        // item labelled with the second path, and that item's action command is the first path.
        int s = recentFirstList.size ();
        // remove any existing items
        recentFilesMenu.removeAll ();
        recentFileMenus = new JMenu[s];
        recentFileItems = new JMenuItem[s];
        int q = 1;
        while (q <= s)
        {
            i = q - 1;
            pName = (String) recentFirstList.elementAt (i);
            subMenuName = pName;
            recentFileMenus[i] = new JMenu ();
            // The labels get prefixes from ReBu.grbGet for entries 162 and 161.
            recentFileMenus[i].setText (ReBu.grbGet (strings[162]) + subMenuName);
            recentFilesMenu.add (recentFileMenus[i]);
            pName = (String) recentSecondList.elementAt (i);
            recentFileItems[i] = new JMenuItem ();
            recentFileItems[i].setActionCommand (subMenuName);
            subMenuName = pName;
            recentFileItems[i].setText (ReBu.grbGet (strings[161]) + subMenuName);
            recentFileMenus[i].add (recentFileItems[i]);
            recentFileItems[i].addActionListener (recentActionListener);
            q++ ;
        }
    } // buildRecentFileMenus

// --------------------------------------------------------------------------------------------------
    void compareAgain ()
    {
        // Entry 148 makes the compare ask before rescaling mismatched images.
        Compare_Act_Next = strings[148];
        Compare_Action (false);
    }
// --------------------------------------------------------------------------------------------------
    void compareNoPrompt ()
    {
        // Entry 3 is neither entry 148 nor entry 154, so this compare skips the rescale prompts
        // and does not queue ShowCompareTask.
        Compare_Act_Next = strings[3];
        Compare_Action (false);
    }
// --------------------------------------------------------------------------------------------------
    // COMPARE ACTION - load the two image files and compute the image difference
// --------------------------------------------------------------------------------------------------
    public void Compare_Action (boolean yes)
    {
        DalsalioImageDiff new_diff = null;

        // Without both paths the method returns at once, before the percentages, the view or the
        // status line change.
        if (fir_pathName == null || sec_pathName == null)
        {
            return;
        }
        diffPct = 0;
        colorPct = 0;

        // The compare forces split view. The pane setup that follows repeats clearScreen's split
        // branch and also attaches the shared scrollbars to the difference pane.
        split_View = true;
        clearScreen (false, false);

        statusLabel.setText (strings[156]);
        // Painting now makes the progress text visible while the image reads below keep the event
        // thread busy.
        statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());

        guifScroll_Bar.setVisible (true);
        togpScroll_Bar.setVisible (false);
        guifLeftScroll.setHorizontalScrollBar (leftHScrollBar);
        guifRightScroll.setHorizontalScrollBar (leftHScrollBar);
        togpScrollPane.setHorizontalScrollBar (togpHScrollBar);

        setDividerSize (dividerSize);
        setLeftComponent (guifLeftScroll);
        setRightComponent (guifRightScroll);
        setDividerLocation (0.5);

        // show the pane holding the difference image
        if ( ! (bottomSplit.isVisible ()))
        {
            bottomSplit.setBorder (new EmptyBorder (0, 0, 0, 0));
            bottomSplit.setVisible (true);
        }
        // The difference pane now shares guifScroll_Bar with both image panes, so all three scroll
        // vertically together.
        guifScrollPane.setVerticalScrollBar (guifScroll_Bar);
        guifScrollPane.setHorizontalScrollBar (guifHScrollBar);

        rootComponent.setCursor (waitCursor);

        try
        {
            // ImageIO.read returns null instead of throwing when no installed reader handles the
            // file. That case is handled by the null checks below.
            fir_img = ImageIO.read (new File (fir_pathName));
            sec_img = ImageIO.read (new File (sec_pathName));
        }
        catch (IOException e)
        {
            e.printStackTrace ();
            System.err.println (strings[145]);
            rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            return;
        }

        // an image that could not be decoded stops the compare
        if (fir_img == null)
        {
            rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            String the_mess = ReBu.grbGet (strings[132]);
            Object[] messageArguments =
            {
                fir_pathName
            };
            MessageFormat formatter = new MessageFormat (the_mess);
            String output = formatter.format (messageArguments);
            JOptionPane.showMessageDialog (rootComponent, output, ReBu.grbGet (strings[136]), JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (sec_img == null)
        {
            rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            String the_mess = ReBu.grbGet (strings[134]);
            Object[] messageArguments =
            {
                sec_pathName
            };

            MessageFormat formatter = new MessageFormat (the_mess);
            String output = formatter.format (messageArguments);
            JOptionPane.showMessageDialog (rootComponent, output, ReBu.grbGet (strings[136]), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // if dimensions are not equal, offer to rescale the smaller image or quit
        if (fir_img.getWidth () != sec_img.getWidth () || fir_img.getHeight () != sec_img.getHeight ())
        {
            int firDim = fir_img.getWidth () * fir_img.getHeight ();
            int secDim = sec_img.getWidth () * sec_img.getHeight ();
            if (firDim <= secDim)
            {
                // scale the first image to the second image's size
                if (Compare_Act_Next.equals (strings[148])
                    && JOptionPane.showConfirmDialog (rootComponent, strings[155], strings[152],
                                                      JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
                {
                    rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
                    statusLabel.setText (strings[147]);
                    statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());
                    return;
                }

                int w = sec_img.getWidth ();
                int h = sec_img.getHeight ();

                // Scalr.resize with a width and height keeps the image's proportions by default,
                // so an image with a different aspect ratio can still end up a different size; the
                // check below measures that.
                fir_img = Scalr.resize (fir_img, Scalr.Method.ULTRA_QUALITY, w, h, Scalr.OP_ANTIALIAS);
            }
            // This uses the pixel counts taken before any resizing, so at most one of the two
            // branches resizes.
            if (secDim < firDim)
            {
                // scale the second image to the first image's size
                if (Compare_Act_Next.equals (strings[148])
                    && JOptionPane.showConfirmDialog (rootComponent, strings[150], strings[153],
                                                      JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
                {
                    rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
                    statusLabel.setText (strings[147]);
                    statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());
                    return;
                }

                int w = fir_img.getWidth ();
                int h = fir_img.getHeight ();

                sec_img = Scalr.resize (sec_img, Scalr.Method.ULTRA_QUALITY, w, h, Scalr.OP_ANTIALIAS);
            }

            // final check for difference within 2 pixels.
            int width_dif = Math.abs (fir_img.getWidth () - sec_img.getWidth ());
            int height_dif = Math.abs (fir_img.getHeight () - sec_img.getHeight ());
            // sizes still differ: pad the smaller image with white and show an empty difference
            if (width_dif > 2 || height_dif > 2)
            {
                JOptionPane.showMessageDialog (rootComponent, strings[146], strings[144], JOptionPane.ERROR_MESSAGE);

                int wf = fir_img.getWidth ();
                int hf = fir_img.getHeight ();
                if (secDim > firDim)
                {
                    wf = sec_img.getWidth ();
                    hf = sec_img.getHeight ();
                }
                dif_img = new BufferedImage (wf, hf, fir_img.getType ());
                Graphics2D gc = (Graphics2D) dif_img.getGraphics ();
                gc.setColor (Color.white);
                gc.fillRect (0, 0, wf, hf);
                gc.dispose ();

                // The resized image is copied pixel by pixel into the top-left corner of a white
                // canvas. imw and imh are clipped so the copy stays inside the canvas when the
                // resized image is larger in one direction.
                if (firDim <= secDim)
                {
                    // white filled copy of the first image
                    fil_img = new BufferedImage (wf, hf, fir_img.getType ());
                    gc = (Graphics2D) fil_img.getGraphics ();
                    gc.setColor (Color.white);
                    gc.fillRect (0, 0, wf, hf);
                    int imw = fir_img.getWidth ();
                    int imh = fir_img.getHeight ();
                    if (wf < imw)
                    {
                        imw = wf;
                    }
                    if (hf < imh)
                    {
                        imh = hf;
                    }
                    for (int i = 0; i < imh; i++)
                    {
                        for (int j = 0; j < imw; j++)
                        {
                            int rgb = fir_img.getRGB (j, i);
                            fil_img.setRGB (j, i, rgb);
                        }
                    }
                    gc.dispose ();
                    fir_img = fil_img;
                }
                else
                {
                    // white filled copy of the second image
                    fil_img = new BufferedImage (wf, hf, fir_img.getType ());
                    gc = (Graphics2D) fil_img.getGraphics ();
                    gc.setColor (Color.white);
                    gc.fillRect (0, 0, wf, hf);
                    int imw = sec_img.getWidth ();
                    int imh = sec_img.getHeight ();
                    if (wf < imw)
                    {
                        imw = wf;
                    }
                    if (hf < imh)
                    {
                        imh = hf;
                    }

                    for (int i = 0; i < imh; i++)
                    {
                        for (int j = 0; j < imw; j++)
                        {
                            int rgb = sec_img.getRGB (j, i);
                            fil_img.setRGB (j, i, rgb);
                        }
                    }
                    gc.dispose ();
                    sec_img = fil_img;
                }

                firstLabel.setIcon (new ImageIcon (fir_img));
                firstLabel.setText (null);
                secondLabel.setIcon (new ImageIcon (sec_img));
                secondLabel.setText (null);
                diffLabel.setIcon (new ImageIcon (dif_img));
                diffLabel.setText (null);

                // Hiding the difference header is what file_Save_Action checks, so this white
                // result cannot be saved.
                if (diffHeaderPanel.isVisible ())
                {
                    diffHeaderPanel.setVisible (false);
                }
                diffPct = 100;
                colorPct = 100;

                rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
                statusLabel.setText (strings[149]);
                statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());
                return;
            }
        }

        // scale as needed for the selected size
        if (bestFitVal)
        {
            best_Action (false);
        }

        if (scaleVal != 100)
        {
            // Both images are resized to the first image's scaled size, multiplying before
            // dividing so that integer division does not lose the fraction. Example: 1000×800 at
            // 75 gives 750×600.
            int w = fir_img.getWidth () * scaleVal / 100;
            int h = fir_img.getHeight () * scaleVal / 100;
            fir_img = Scalr.resize (fir_img, Scalr.Method.ULTRA_QUALITY, w, h, Scalr.OP_ANTIALIAS);
            sec_img = Scalr.resize (sec_img, Scalr.Method.ULTRA_QUALITY, w, h, Scalr.OP_ANTIALIAS);
        }

        new_diff = new DalsalioImageDiff ();
        // the difference image starts as the overlay or as black
        if (showOvVal)
        {
            dif_img = new_diff.luminosity (fir_img);
        }
        else
        {
            dif_img = new BufferedImage (fir_img.getWidth (), fir_img.getHeight (), BufferedImage.TYPE_INT_RGB);
            Graphics2D gc = (Graphics2D) dif_img.getGraphics ();
            gc.setColor (Color.black);
            gc.fillRect (0, 0, dif_img.getWidth (), dif_img.getHeight ());
            gc.dispose ();
        }

        firstLabel.setIcon (new ImageIcon (fir_img));
        firstLabel.setText (null);
        secondLabel.setIcon (new ImageIcon (sec_img));
        secondLabel.setText (null);
        diffLabel.setIcon (new ImageIcon (dif_img));
        diffLabel.setText (null);

        if ( ! (diffHeaderPanel.isVisible ()))
        {
            diffHeaderPanel.setVisible (true);
        }

        // The diff object reads its settings from these fields, so they must be set before
        // imageDiff runs. imageDiff draws into dif_img, which diffLabel was just given as its
        // icon.
        new_diff.threshVal = threshVal;
        new_diff.filterVal = filterVal;
        new_diff.showOvVal = showOvVal;
        new_diff.imageDiff (fir_img, sec_img, dif_img);

        diffPct = new_diff.diffPct;
        colorPct = new_diff.colorPct;

        // format percents to two decimal places
        NumberFormat nf = NumberFormat.getPercentInstance ();
        nf.setMinimumFractionDigits (2);
        String two_decimal_diff_percent = nf.format (diffPct / 100);
        String two_decimal_color_percent = nf.format (colorPct / 100);

        statusLabel.setText (strings[157] + two_decimal_diff_percent + strings[151] + two_decimal_color_percent);
        statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());

        // PostCompareTask runs after the current event has finished. ShowCompareTask is queued
        // only when Compare_Act_Next is entry 154, and compareMode is set to 1 before it is
        // queued.
        SwingUtilities.invokeLater (new PostCompareTask (this));

        if (Compare_Act_Next.equals (strings[154]))
        {
            compareMode = 1;
            SwingUtilities.invokeLater (new ShowCompareTask (this));
        }
        rootComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        return;
    } // Compare_Action

// ---------------------------------------------------------------------------------------------------
    // SAVE FILE ACTION - ask for a target file and write the difference image
// ---------------------------------------------------------------------------------------------------
    public void file_Save_Action ()
    {
        JFileChooser chooser = null;
        // Nothing is saved unless a difference image exists and the difference header is visible.
        // A compare that could not match sizes hides that header, so its white image cannot be
        // saved.
        if (dif_img == null || !diffHeaderPanel.isVisible ())
        {
            JOptionPane.showMessageDialog (rootComponent, strings[167], strings[173], JOptionPane.ERROR_MESSAGE);
            statusLabel.setText (strings[170]);
            statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());
            return;
        }
        // Repaints so the window is current before a dialog takes over.
        RePaint_Immed ();

        int status = 0;
        // On systems whose name starts with entry 171, the save runs on a SaveThread and this
        // method returns at once, leaving the dialog and the write to that thread.
        if (osName.startsWith (strings[171]))
        {
            // the native dialog runs on its own thread
            SaveThread saveThread = new SaveThread (this);
            saveThread.start ();
            return;
        }
        // -------------------------------------------------------------------------------------------
        if (osName.startsWith (strings[166]) || osName.startsWith (strings[169]))
        {
            // AWT file dialog
            FileDialog dialog = null;
            Rectangle r = frame.getBounds ();

            dialog = new FileDialog (frame);
            dialog.setFilenameFilter (null);

            dialog.setMode (FileDialog.SAVE);
            dialog.setTitle (ReBu.grbGet (strings[172]));

            // The dialog is placed 40 px right and 80 px down from the frame's top-left corner.
            if (r != null)
            {
                Point location = new Point ();
                int title_bar_offset = 80;
                location.setLocation (r.x + 40, r.y + title_bar_offset);
                dialog.setLocation (location);
            }

            dialog.toFront ();
            dialog.setAlwaysOnTop (true);
            // FileDialog is modal, so this call returns only after the user closes it, and then
            // the directory and file can be read.
            dialog.show ();

            String directory = dialog.getDirectory ();
            String file = dialog.getFile ();
            dialog.dispose ();
            // if abort action, do nothing
            if (directory == null || file == null)
            {
                statusLabel.setText (ReBu.grbGet (strings[165]));
                return;
            }
            if (directory.length () == 0 || file.length () == 0)
            {
                statusLabel.setText (ReBu.grbGet (strings[168]));
                return;
            }
            sav_fileName = file;
            sav_pathName = directory + file;
        }
        // -------------------------------------------------------------------------------------------
        else
        {

            if (chooser == null)
            {
                chooser = new JFileChooser ();
            }

            if (guiLocale != null)
            {
                chooser.setLocale (guiLocale);
                chooser.updateUI ();
            }

            chooser.setDialogTitle (ReBu.grbGet (strings[172]));
            chooser.setMultiSelectionEnabled (false);

            // Reuses the size the user last gave the chooser. The size is stored after an approved
            // save and persisted by saveRecentFiles.
            if (saveDialogSize != null)
            {
                chooser.setPreferredSize (saveDialogSize);
            }
            status = chooser.showSaveDialog (frame);

            if (status != JFileChooser.APPROVE_OPTION)
            {
                statusLabel.setText (ReBu.grbGet (strings[165]));
                return;
            }
            // if abort action, do nothing
            if (chooser.getSelectedFile () == null)
            {
                statusLabel.setText (ReBu.grbGet (strings[168]));
                return;
            }
            sav_fileName = chooser.getSelectedFile ().getName ();
            sav_pathName = chooser.getSelectedFile ().getPath ();
            saveDialogSize = chooser.getSize ();
        }

        // Both dialog branches reach this point only with sav_pathName set.
        writeImageFile ();
    } // file_Save_Action

    // ========================================================================================================
    private int saveWithNativeDialog ()
    {
        // Returns 0 when a path was chosen and stored in sav_fileName and sav_pathName. It returns
        // -1, with the status line set, when the dialog was cancelled or returned an empty name.
        XFileDialog.setTraceLevel (0);
        XFileDialog xfd = new XFileDialog (frame);
        xfd.setTitle (ReBu.grbGet (strings[172]));
        String saveFile = xfd.getSaveFile ();
        String directory = xfd.getDirectory ();

        // if abort action, do nothing
        if (directory == null || saveFile == null)
        {
            statusLabel.setText (ReBu.grbGet (strings[165]));
            return -1;
        }
        if (directory.length () == 0 || saveFile.length () == 0)
        {
            statusLabel.setText (ReBu.grbGet (strings[168]));
            return -1;
        }
        sav_fileName = saveFile;
        sav_pathName = directory + saveFile;
        return 0;
    } // saveWithNativeDialog

    // ========================================================================================================
    private void writeImageFile ()
    {
        String the_mess;

        // saveRecentFiles runs first, so the lists and the dialog size are written even when the
        // overwrite prompt is then declined.
        saveRecentFiles ();
        File target = new File (sav_pathName);
        // An existing target needs a Yes answer; any other answer shows entry 24 and writes
        // nothing.
        if (target.exists ())
        {
            the_mess = ReBu.grbGet (strings[26]);
            Object[] messageArguments =
            {
                sav_pathName
            };
            MessageFormat formatter = new MessageFormat (the_mess);
            String output = formatter.format (messageArguments);
            String name = ReBu.grbGet (strings[20]);
            if (JOptionPane.showConfirmDialog (frame, output, name, JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
            {
                statusLabel.setText (ReBu.grbGet (strings[24]));
                return;
            }
        }
        // the file extension selects the image format
        String fExt = null;

        // The format is chosen only from the path's ending, tested in this order. Any other ending
        // shows entry 16 and writes nothing.
        if (sav_pathName.endsWith (strings[21]))
        {
            fExt = strings[14];
        }
        else if (sav_pathName.endsWith (strings[22]))
        {
            fExt = strings[23];
        }
        else if (sav_pathName.endsWith (strings[15]))
        {
            fExt = strings[25];
        }
        else if (sav_pathName.endsWith (strings[13]))
        {
            fExt = strings[18];
        }
        else
        {
            statusLabel.setText (strings[16]);
            return;
        }

        boolean wrote = false;
        try
        {
            // ImageIO.write returns false when no writer exists for the format. That result and an
            // IOException both end in the failure text, entry 17.
            wrote = ImageIO.write (dif_img, fExt, target);
        }
        catch (IOException e)
        {
            System.err.println (strings[27] + e);
        }

        if (wrote)
        {
            statusLabel.setText (ReBu.grbGet (strings[19]));
        }
        else
        {
            statusLabel.setText (strings[17]);
        }
        return;
    } // writeImageFile

// ---------------------------------------------------------------------------------------------------
    // VIEW an ACTUAL SCALE compare
// ---------------------------------------------------------------------------------------------------
    public void actual_Action ()
    {
        // Does nothing when the view is already at actual size.
        if (actualSizeVal)
        {
            return;
        }
        actualSizeVal = true;
        bestFitVal = false;
        scaleVal = 100;
        scaleT.setText (strings[112]);
        // The first compare uses whatever Compare_Act_Next holds; compareNoPrompt then runs a
        // second full compare without prompts.
        Compare_Action (false);
        compareNoPrompt ();
        return;
    } // actual_Action

// ---------------------------------------------------------------------------------------------------
    // VIEW a BEST FIT scale
// ---------------------------------------------------------------------------------------------------
    public void best_Action (boolean recompare)
    {
        if (fir_pathName == null || sec_pathName == null)
        {
            return;
        }
        // With recompare true both files are reread, so the fit is computed from the original size
        // and not from a copy that is already scaled. A read error is only printed.
        if (recompare)
        {
            try
            {
                fir_img = ImageIO.read (new File (fir_pathName));
                sec_img = ImageIO.read (new File (sec_pathName));
            }
            catch (IOException e)
            {
                e.printStackTrace ();
            }
        }

        // The image size comes from the first image and the visible area from the left pane's
        // viewport.
        int imageWidth = fir_img.getWidth (null);
        int imageHeight = fir_img.getHeight (null);
        int visibleHeight = guifLeftScroll.getViewport ().getSize ().height;
        int visibleWidth = guifLeftScroll.getViewport ().getSize ().width;

        // An image strictly smaller than the viewport in both directions stays at 100% and best
        // fit is switched off.
        if (imageWidth < visibleWidth && imageHeight < visibleHeight)
        {
            actualSizeVal = true;
            bestFitVal = false;
            scaleVal = 100;
            scaleT.setText (strings[112]);
            if (recompare)
            {
                compareNoPrompt ();
            }
            return;
        }
        actualSizeVal = false;
        bestFitVal = true;

        // The smaller ratio makes the whole image fit. Example: an image of 1600×1200 in a 700×500
        // viewport gives ratios of 0.4375 and 0.4167, so scaleVal is truncated to 41.
        double widRatio = (double) visibleWidth / imageWidth;
        double higRatio = (double) visibleHeight / imageHeight;

        double bestRatio = widRatio < higRatio ? widRatio : higRatio;

        scaleVal = (int) (bestRatio * 100);

        scaleT.setText (String.valueOf (scaleVal));
        if (recompare)
        {
            compareNoPrompt ();
        }
        return;
    } // best_Action

// ---------------------------------------------------------------------------------------------------
    // VIEW a ZOOM IN scale
// ---------------------------------------------------------------------------------------------------
    public void zoomin_Action ()
    {
        actualSizeVal = false;
        bestFitVal = false;

        // Moves to the first step above the current value: 25, 50, 75, 100, 150, 200, 300, 400. A
        // value between steps goes to the step above its bracket; for example, 41 from best fit
        // becomes 50. 400 stays 400, and values below 25 become 25.
        if (scaleVal >= 300)
        {
            scaleVal = 400;
        }
        else
        {
            if (scaleVal >= 200)
            {
                scaleVal = 300;
            }
            else
            {
                if (scaleVal >= 150)
                {
                    scaleVal = 200;
                }
                else
                {
                    if (scaleVal >= 100)
                    {
                        scaleVal = 150;
                    }
                    else
                    {
                        if (scaleVal >= 75)
                        {
                            scaleVal = 100;
                            // Only a step that lands on 100 counts as actual size.
                            actualSizeVal = true;
                        }
                        else
                        {
                            if (scaleVal >= 50)
                            {
                                scaleVal = 75;
                            }
                            else
                            {
                                if (scaleVal >= 25)
                                {
                                    scaleVal = 50;
                                }
                                else
                                {
                                    scaleVal = 25;
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = String.valueOf (scaleVal);
        scaleT.setText (s);
        compareNoPrompt ();
        return;
    } // zoomin_Action

// ---------------------------------------------------------------------------------------------------
    // VIEW a ZOOM OUT scale
// ---------------------------------------------------------------------------------------------------
    public void zoomout_Action ()
    {
        actualSizeVal = false;
        bestFitVal = false;

        // Values of 50 or less become 25, or stay put if already smaller: 41 becomes 25 while 10
        // stays 10.
        if (scaleVal <= 50)
        {
            scaleVal = Math.min (scaleVal, 25);
        }
        else
        {
            if (scaleVal <= 75)
            {
                scaleVal = 50;
            }
            else
            {
                if (scaleVal <= 100)
                {
                    scaleVal = 75;
                }
                else
                {
                    if (scaleVal <= 150)
                    {
                        scaleVal = 100;
                        // Only a step that lands on 100 counts as actual size.
                        actualSizeVal = true;
                    }
                    else
                    {
                        if (scaleVal <= 200)
                        {
                            scaleVal = 150;
                        }
                        else
                        {
                            if (scaleVal <= 300)
                            {
                                scaleVal = 200;
                            }
                            else
                            {
                                // A value above 400 leaves scaleVal and its label unchanged and
                                // skips the compare.
                                if (scaleVal <= 400)
                                {
                                    scaleVal = 300;
                                }
                                else
                                {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = String.valueOf (scaleVal);
        scaleT.setText (s);
        compareNoPrompt ();

        return;
    } // zoomout_Action

// ---------------------------------------------------------------------------------------------------
    // IMAGE INFO
// ---------------------------------------------------------------------------------------------------
    public void Info_Action ()
    {
        // Each file is checked in turn for existence and then readability. The first failure shows
        // an error naming that path and returns. Otherwise the file lengths become the Size
        // fields.
        if ((fir_pathName != null) && (sec_pathName != null))
        {
            File file = new File (fir_pathName);

            if ( ! (file.exists ()))
            {
                Object[] messageArguments =
                {
                    fir_pathName
                };

                String the_mess = ReBu.grbGet (strings[129]);

                MessageFormat formatter = new MessageFormat (the_mess);
                String output = formatter.format (messageArguments);
                JOptionPane.showMessageDialog (rootComponent, output,
                                               ReBu.grbGet (strings[136]),
                                               JOptionPane.ERROR_MESSAGE);
                return;
            }
            if ( ! (file.canRead ()))
            {
                String the_mess = ReBu.grbGet (strings[132]);
                Object[] messageArguments =
                {
                    fir_pathName
                };

                MessageFormat formatter = new MessageFormat (the_mess);
                String output = formatter.format (messageArguments);
                JOptionPane.showMessageDialog (rootComponent, output,
                                               ReBu.grbGet (strings[136]),
                                               JOptionPane.ERROR_MESSAGE);
                return;
            }
            fir_Size = file.length ();

            File file1 = new File (sec_pathName);

            if ( ! (file1.exists ()))
            {
                String the_mess = ReBu.grbGet (strings[137]);
                Object[] messageArguments =
                {
                    sec_pathName
                };

                MessageFormat formatter = new MessageFormat (the_mess);
                String output = formatter.format (messageArguments);
                JOptionPane.showMessageDialog (rootComponent, output,
                                               ReBu.grbGet (strings[136]),
                                               JOptionPane.ERROR_MESSAGE);
                return;
            }
            if ( ! (file1.canRead ()))
            {
                String the_mess = ReBu.grbGet (strings[134]);
                Object[] messageArguments =
                {
                    sec_pathName
                };

                MessageFormat formatter = new MessageFormat (the_mess);
                String output = formatter.format (messageArguments);
                JOptionPane.showMessageDialog (rootComponent, output,
                                               ReBu.grbGet (strings[136]),
                                               JOptionPane.ERROR_MESSAGE);
                return;
            }
            sec_Size = file1.length ();
            contentPane.invalidate ();
            contentPane.validate ();
            RePaint_Immed ();
        }
        else if (fir_pathName == null)
        {
            String the_mess = ReBu.grbGet (strings[129]);
            Object[] messageArguments =
            {
                strings[133]
            };

            MessageFormat formatter = new MessageFormat (the_mess);
            String output = formatter.format (messageArguments);
            JOptionPane.showMessageDialog (rootComponent, output, ReBu.grbGet (strings[136]),
                                           JOptionPane.ERROR_MESSAGE);
            return;
        }
        else if (sec_pathName == null)
        {
            String the_mess = ReBu.grbGet (strings[137]);
            Object[] messageArguments =
            {
                strings[133]
            };

            MessageFormat formatter = new MessageFormat (the_mess);
            String output = formatter.format (messageArguments);
            JOptionPane.showMessageDialog (rootComponent, output, ReBu.grbGet (strings[136]),
                                           JOptionPane.ERROR_MESSAGE);
            return;
        }

        // One ImageInfo object is reused: setInput and check are called again for the second file.
        ImageInfo ii = new ImageInfo ();
        ii.setDetermineImageNumber (true);

        InputStream is = null;
        try
        {
            // Paths starting with entry 142 are opened as URL connections; all others go through
            // the de.schlichtherle FileInputStream.
            if (fir_pathName.startsWith (strings[142]))
            {
                is = new URL (fir_pathName).openConnection ().getInputStream ();
            }
            else
            {
                is = new FileInputStream (fir_pathName);
            }
            ii.setInput (is);
            // When check returns false the format was not recognised: the stream is closed, entry
            // 130 is logged, and no dialog is shown.
            if (ii.check ())
            {
                fir_Type = ii.getMimeType ();
                fir_Format = ii.getFormatName ();
                fir_Depth = ii.getBitsPerPixel ();
                fir_Width = ii.getWidth ();
                fir_Height = ii.getHeight ();
                fir_HRes = ii.getPhysicalWidthDpi ();
                fir_VRes = ii.getPhysicalHeightDpi ();
                is.close ();
            }
            else
            {
                is.close ();
                System.err.println (strings[130]);
                return;
            }

            if (sec_pathName.startsWith (strings[142]))
            {
                is = new URL (sec_pathName).openConnection ().getInputStream ();
            }
            else
            {
                is = new FileInputStream (sec_pathName);
            }
            ii.setInput (is);
            if (ii.check ())
            {
                sec_Type = ii.getMimeType ();
                sec_Format = ii.getFormatName ();
                sec_Depth = ii.getBitsPerPixel ();
                sec_Width = ii.getWidth ();
                sec_Height = ii.getHeight ();
                sec_HRes = ii.getPhysicalWidthDpi ();
                sec_VRes = ii.getPhysicalHeightDpi ();
                is.close ();
            }
            else
            {
                is.close ();
                System.err.println (strings[130]);
                return;
            }
        }
        catch (Exception e)
        {
            // The inner catch also absorbs the failure when no stream was open yet.
            System.out.println (e);
            try
            {
                is.close ();
            }
            catch (Exception e2)
            {
            }
            return;
        }

        // The rows hold, in order, type, size, format, depth, width, height, horizontal resolution
        // and vertical resolution of the two files.
        iminfdata = new String[8][3];
        int rw = 0;
        while (rw < 8)
        {
            if (rw == 0)
            {
                iminfdata[rw][0] = strings[127];
                iminfdata[rw][1] = fir_Type;
                iminfdata[rw][2] = sec_Type;
            }
            if (rw == 1)
            {
                iminfdata[rw][0] = strings[135];
                iminfdata[rw][1] = String.valueOf (fir_Size);
                iminfdata[rw][2] = String.valueOf (sec_Size);
            }
            if (rw == 2)
            {
                iminfdata[rw][0] = strings[138];
                iminfdata[rw][1] = fir_Format;
                iminfdata[rw][2] = sec_Format;
            }

            if (rw == 3)
            {
                iminfdata[rw][0] = strings[139];
                iminfdata[rw][1] = String.valueOf (fir_Depth);
                iminfdata[rw][2] = String.valueOf (sec_Depth);
            }

            if (rw == 4)
            {
                iminfdata[rw][0] = strings[141];
                iminfdata[rw][1] = String.valueOf (fir_Width);
                iminfdata[rw][2] = String.valueOf (sec_Width);
            }

            if (rw == 5)
            {
                iminfdata[rw][0] = strings[128];
                iminfdata[rw][1] = String.valueOf (fir_Height);
                iminfdata[rw][2] = String.valueOf (sec_Height);
            }
            if (rw == 6)
            {
                iminfdata[rw][0] = strings[140];
                iminfdata[rw][1] = String.valueOf (fir_HRes);
                iminfdata[rw][2] = String.valueOf (sec_HRes);
            }
            if (rw == 7)
            {
                iminfdata[rw][0] = strings[131];
                iminfdata[rw][1] = String.valueOf (fir_VRes);
                iminfdata[rw][2] = String.valueOf (sec_VRes);
            }
            rw ++ ;
        }
        // A new modal-flagged dialog is made on each call, owned by ownerFrame.
        imageInfoDialog = new ImageInfoDialog (ownerFrame, true, this);
        imageInfoDialog.showImInf ();

        if ( ! (imageInfoDialog.getOKHit ()))
        {
            return;
        }
    } // Info_Action

// ---------------------------------------------------------------------------------------------------
    // HELP ACTIONS
// ---------------------------------------------------------------------------------------------------
    public void Content_Action ()
    {
        RePaint_Immed ();
        // The help set is loaded once, from the resource named by entry 5, through this class's
        // loader. A failure is printed and the request dropped; helpSet stays null, so the next
        // request tries again.
        if (helpSet == null)
        {
            try
            {
                ClassLoader cl = DalsalioID.class.getClassLoader ();
                URL hsURL = getClass ().getResource (strings[5]);
                helpSet = new HelpSet (cl, hsURL);
            }
            catch (Exception ee)
            {
                System.err.println (strings[7]);
                return;
            }
            catch (java.lang.ExceptionInInitializerError eie)
            {
                System.err.println (strings[4]);
                eie.getException ().printStackTrace ();
                return;
            }
        }
        // Each request creates a new broker and selects a navigator view by name: entry 6 here,
        // entry 8 for the index and entry 126 for search.
        helpBroker = helpSet.createHelpBroker ();
        helpBroker.setCurrentView (strings[6]);
        helpBroker.setDisplayed (true);
    } // Content_Action

// ---------------------------------------------------------------------------------------------------
    public void Index_Action ()
    {
        RePaint_Immed ();
        if (helpSet == null)
        {
            try
            {
                ClassLoader cl = DalsalioID.class.getClassLoader ();
                URL hsURL = getClass ().getResource (strings[5]);
                helpSet = new HelpSet (cl, hsURL);
            }
            catch (Exception ee)
            {
                System.err.println (strings[7]);
                return;
            }
            catch (java.lang.ExceptionInInitializerError eie)
            {
                System.err.println (strings[4]);
                eie.getException ().printStackTrace ();
                return;
            }
        }
        helpBroker = helpSet.createHelpBroker ();
        // Entry 8 is also the index item's action command.
        helpBroker.setCurrentView (strings[8]);
        helpBroker.setDisplayed (true);
    } // Index_Action

// ---------------------------------------------------------------------------------------------------
    public void Search_Action ()
    {
        RePaint_Immed ();
        if (helpSet == null)
        {
            try
            {
                ClassLoader cl = DalsalioID.class.getClassLoader ();
                URL hsURL = getClass ().getResource (strings[5]);
                helpSet = new HelpSet (cl, hsURL);
            }
            catch (Exception ee)
            {
                System.err.println (strings[7]);
                return;
            }
            catch (java.lang.ExceptionInInitializerError eie)
            {
                System.err.println (strings[4]);
                eie.getException ().printStackTrace ();
                return;
            }
        }
        helpBroker = helpSet.createHelpBroker ();
        // Entry 126 is also the search item's action command.
        helpBroker.setCurrentView (strings[126]);
        helpBroker.setDisplayed (true);
    } // Search_Action

// ---------------------------------------------------------------------------------------------------
    void openWebsite ()
    {
        RePaint_Immed ();
        if (browserControl == null)
        {
            browserControl = new BrowserControl (ownerFrame, this);
        }
        String urlstr = strings[174];
        // if the browser cannot be opened, show the address for copying
        int code = browserControl.displayURL (urlstr);
        if (code != 0)
        {
            JOptionPane.showInputDialog (rootComponent, ReBu.grbGet (strings[10]),
                                         ReBu.grbGet (strings[11]), JOptionPane.QUESTION_MESSAGE, null, null, urlstr);
        }
        return;
    } // openWebsite

// ---------------------------------------------------------------------------------------------------
    void openProjectPage ()
    {
        RePaint_Immed ();
        if (browserControl == null)
        {
            browserControl = new BrowserControl (ownerFrame, this);
        }
        // Same flow as openWebsite, with the address in entry 9.
        String urlstr = strings[9];
        // if the browser cannot be opened, show the address for copying
        int code = browserControl.displayURL (urlstr);
        if (code != 0)
        {
            JOptionPane.showInputDialog (rootComponent, ReBu.grbGet (strings[10]),
                                         ReBu.grbGet (strings[11]), JOptionPane.QUESTION_MESSAGE, null, null, urlstr);
        }
        return;
    } // openProjectPage

// ---------------------------------------------------------------------------------------------------
    void showHelpTopic ()
    {
        RePaint_Immed ();
        if (helpSet == null)
        {
            try
            {
                ClassLoader cl = DalsalioID.class.getClassLoader ();
                URL hsURL = getClass ().getResource (strings[5]);
                helpSet = new HelpSet (cl, hsURL);
            }
            catch (Exception ee)
            {
                System.err.println (strings[7]);
                return;
            }
            catch (java.lang.ExceptionInInitializerError eie)
            {
                System.err.println (strings[4]);
                eie.getException ().printStackTrace ();
                return;
            }
        }
        // Create a HelpBroker object
        helpBroker = helpSet.createHelpBroker ();
        // Opens the index view and moves to the topic whose id is entry 143.
        helpBroker.setCurrentView (strings[8]);
        helpBroker.setCurrentID (strings[143]);
        // Show the help
        helpBroker.setDisplayed (true);
    } // showHelpTopic

// ---------------------------------------------------------------------------------------------------
    // ABOUT ACTION
// ---------------------------------------------------------------------------------------------------
    public void About_Action ()
    {
        RePaint_Immed ();

        // The dialog and its components are created on the first call only.
        if (aboutDialog == null)
        {
            aboutDialog = new AboutDialog (ownerFrame, this, true);
            aboutDialog.createComponents ();
        }
        aboutDialog.showAbout ();
    } // About_Action

// ---------------------------------------------------------------------------------------------------
    // EXIT DALSALIO
// ---------------------------------------------------------------------------------------------------
    void exitDalsalio ()
    {
        // save the settings
        save_Sets_Now (false);
        if (no_Exit)
        {
            // Hiding keeps the object and its state alive, so the window can be shown again.
            rootComponent.setVisible (false);
        }
        else
        {
            if (frame != null)
            {
                frame.dispose ();
            }
            System.exit (0);
        }
        return;
    } // exitDalsalio

// ---------------------------------------------------------------------------------------------------
    // Misc support routines
// ---------------------------------------------------------------------------------------------------
    public int ready_Help ()
    {
        // Returns 0 with a broker ready on the index view, or -1 when the help set cannot load.
        // Unlike the other help methods, it does not display the help.
        if (helpSet == null)
        {
            try
            {
                ClassLoader cl = DalsalioID.class.getClassLoader ();
                URL hsURL = getClass ().getResource (strings[5]);
                helpSet = new HelpSet (cl, hsURL);
            }
            catch (Exception ee)
            {
                System.err.println (strings[7]);
                return -1;
            }
            catch (java.lang.ExceptionInInitializerError eie)
            {
                System.err.println (strings[4]);
                eie.getException ().printStackTrace ();
                return -1;
            }
        }
        helpBroker = helpSet.createHelpBroker ();
        helpBroker.setCurrentView (strings[8]);
        return 0;
    } // ready_Help

// ---------------------------------------------------------------------------------------------------
    // create a menu item, with a mnemonic unless the mnemonic property is set
// ---------------------------------------------------------------------------------------------------
    JMenuItem createMenuItem (String text, char ch)
    {
        JMenuItem jmi = null;

        // Mnemonics are turned off when the system property named by entry 73 exists, whatever its
        // value.
        if (menuMnemonicProp == null)
        {
            jmi = new JMenuItem (text, ch);
        }
        else
        {
            jmi = new JMenuItem (text);
        }
        return jmi;
    } // createMenuItem

// ---------------------------------------------------------------------------------------------------
/**
DalsalioID constructor
**/
// ---------------------------------------------------------------------------------------------------
    public DalsalioID (JFrame dalsalioFrame, JPanel dalsalioPanel, boolean option, boolean addButtonPanel)
    {
        // Horizontal split with continuous layout off. The field initializers, which create the
        // menu items, icons and listeners, run right after this call.
        super (JSplitPane.HORIZONTAL_SPLIT, false);
        this.frame = dalsalioFrame;
        this.contentPanel = dalsalioPanel;
        contentPane = null;

        // When both a frame and a panel are given, the panel wins as contentPane and
        // rootComponent. The menu bar, toolbar holder and button panel still go on the frame, so
        // the frame must not be null.
        if (this.frame != null)
        {
            contentPane = this.frame.getContentPane ();
        }
        if (this.contentPanel != null)
        {
            contentPane = this.contentPanel;
        }
        // the component the window operations apply to
        rootComponent = this;
        if (this.frame != null)
        {
            rootComponent = this.frame;
        }
        if (this.contentPanel != null)
        {
            rootComponent = this.contentPanel;
        }
        ownerFrame = getFrameForComponent (rootComponent);
        selfRef = this;
        // instance is set before the scroll panes are built, because each pane is handed this
        // reference.
        instance = this;
        lookAndFeelName = UIManager.getLookAndFeel ().getName ();

        dalsalioMatchBackg = DC_matcg;
        dalsalioMatchColor = DC_match;
        dalsalioInserBackg = DC_inseg;
        dalsalioInserColor = DC_inser;
        dalsalioDeletBackg = DC_deleg;
        dalsalioDeletColor = DC_delet;
        // The scrollbars are created before the panes so that one bar object can be shared by
        // several panes.
        togpScroll_Bar = new JScrollBar (JScrollBar.VERTICAL);
        guifScroll_Bar = new JScrollBar (JScrollBar.VERTICAL);
        lowerScrollBar = new JScrollBar (JScrollBar.VERTICAL);
        guifHScrollBar = new JScrollBar (JScrollBar.HORIZONTAL);
        leftHScrollBar = new JScrollBar (JScrollBar.HORIZONTAL);

        togpHScrollBar = new JScrollBar (JScrollBar.HORIZONTAL);
        setBorder (new EmptyBorder (0, 0, 0, 0));

        // === BUILD THE TOGGLE PANE ===
        JLabel hJLabel = new JLabel (strings[52]);
        togpScrollPane = new JTogpScroll (hJLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, instance);

        togpScrollPane.setVerticalScrollBar (togpScroll_Bar);
        togpScrollPane.setHorizontalScrollBar (togpHScrollBar);

        // === BUILD THE DIFFERENCE PANE ===
        diffLabel = new JLabel (strings[95]);

        // Compare_Action later sets this pane's bars to guifScroll_Bar and guifHScrollBar.
        guifScrollPane = new JGuifScroll (diffLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS, instance);
        guifScrollPane.setVerticalScrollBar (pScrollBar);
        guifScrollPane.setHorizontalScrollBar (togpHScrollBar);

        // === BUILD THE LEFT IMAGE PANE ===
        firstLabel = new JLabel (strings[95]);
        guifLeftScroll = new JGuifScroll (firstLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS, instance);
        // Both image panes get the same vertical and horizontal bars, which ties their scrolling
        // together.
        guifLeftScroll.setVerticalScrollBar (guifScroll_Bar);
        guifLeftScroll.setHorizontalScrollBar (leftHScrollBar);

        // === BUILD THE RIGHT IMAGE PANE ===
        secondLabel = new JLabel (strings[95]);
        guifRightScroll = new JGuifScroll (secondLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS, instance);

        guifRightScroll.setVerticalScrollBar (guifScroll_Bar);
        guifRightScroll.setHorizontalScrollBar (leftHScrollBar);

        // Captures the look and feel's divider width before anything sets it to 0, so clearScreen
        // and Compare_Action can restore it for split view.
        dividerSize = getDividerSize (); // for split view

        // The system properties are wrapped once per JVM, as the defaults of a new Properties
        // object that every instance shares.
        if (sharedProps == null)
        {
            sharedProps = new Properties (System.getProperties ());
        }

        // Each value is looked up by a key from the table and stored in the field it is assigned
        // to; settingsDir is later used as the base of the settings folder.
        osName = sharedProps.getProperty (strings[86]);
        osArch = sharedProps.getProperty (strings[122]);
        javaHomeProp = sharedProps.getProperty (strings[46]);
        fileSeparator = sharedProps.getProperty (strings[109]);
        homeDir = sharedProps.getProperty (strings[40]);
        settingsDir = sharedProps.getProperty (strings[90]);
        appDataDir = sharedProps.getProperty (strings[60]);
        tempDir = sharedProps.getProperty (strings[44]);

        //--------------------------------------------------------------------------------------------------
        // build the menu item hierarchy
        menuBar = new JMenuBar ();
        fileMenu = new JMenu (ReBu.grbGet (strings[33]));
        fileMenu.setMnemonic (ReBu.grbGetc (strings[92]));

        optsMenu = new JMenu (ReBu.grbGet (strings[31]));
        optsMenu.setMnemonic (ReBu.grbGetc (strings[70]));

        viewMenu = new JMenu (ReBu.grbGet (strings[54]));
        viewMenu.setMnemonic (ReBu.grbGetc (strings[79]));

        helpMenu = new JMenu (ReBu.grbGet (strings[59]));
        helpMenu.setMnemonic (ReBu.grbGetc (strings[58]));
        // =========================================================================================
        // FILE MENU
        // =========================================================================================
        fileMenu.add (openItem);
        fileMenu.add (recentFilesMenu);
        // disabled placeholder until recent files are loaded
        noRecentMenu.setEnabled (false);
        recentFilesMenu.add (noRecentMenu);

        noRecentItem.setEnabled (false);
        noRecentMenu.add (noRecentItem);

        fileMenu.addSeparator ();
        fileMenu.add (saveItem);
        fileMenu.addSeparator ();
        fileMenu.add (closeItem);
        fileMenu.add (quitItem);
        // =========================================================================================
        // OPTIONS MENU
        // =========================================================================================
        prefsItem.setEnabled (true);
        optsMenu.add (prefsItem);
        optionsItem.setEnabled (true);
        optsMenu.add (optionsItem);

        // =========================================================================================
        // VIEW MENU
        // =========================================================================================
        viewMenu.add (showToolbarItem);
        viewMenu.add (showStatusItem);
        viewMenu.add (showTitleItem);
        viewMenu.addSeparator ();
        viewMenu.add (fitViewItem);
        viewMenu.add (splitViewItem);

        viewMenu.addSeparator ();
        viewMenu.add (zoomInItem);
        viewMenu.add (zoomOutItem);
        // =========================================================================================
        // HELP MENU
        // =========================================================================================
        contentsItem.setEnabled (true);
        helpMenu.add (contentsItem);
        indexItem.setEnabled (true);
        helpMenu.add (indexItem);
        searchItem.setEnabled (true);
        helpMenu.add (searchItem);

        helpMenu.addSeparator ();

        websiteItem.setEnabled (true);
        helpMenu.add (websiteItem);
        supportItem.setEnabled (true);
        helpMenu.add (supportItem);
        licenseItem.setEnabled (true);
        helpMenu.add (licenseItem);
        helpMenu.addSeparator ();
        helpMenu.add (aboutItem);
        // =========================================================================================
        // Add menus to menubar
        menuBar.add (fileMenu);
        menuBar.add (helpMenu);
        this.frame.setJMenuBar (menuBar);
        // =========================================================================================
        // LAYOUT
        // =========================================================================================

        contentPane.setLayout (gridLayout);
        GridBagConstraints c = new GridBagConstraints ();

        Insets tweenInsets = new Insets (2, 2, 2, 2);
        Insets bottomRightInsets = new Insets (0, 0, 0, 0);
        Insets leftInsets = new Insets (0, 6, 0, 0);
        Insets gridRow3Insets = new Insets (0, 0, 4, 0);
        Insets statusInsets = new Insets (3, 6, 6, 6);
        Insets rightInsets = new Insets (0, 0, 0, 6);

        //-----------------------------------v----------------------------------
        // STATUS LINE
        //-----------------------------------v----------------------------------
        statusPanel = new JPanel (gridLayout);
        statusPanel.setBorder (BorderFactory.createLineBorder (UIManager.getColor (strings[97])));
        statusLabel = new JLabel ();
        statusLabel.setText (ReBu.grbGet (strings[96]));
        statusLabel.setBackground (menuBar.getBackground ());
        // The label takes all extra width in the status panel, which spans six columns in row 10.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = tweenInsets;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridLayout.setConstraints (statusLabel, c);
        statusPanel.add (statusLabel);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 10;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 6;
        c.gridheight = 1;
        c.ipadx = 0;
        c.ipady = 0;
        c.insets = statusInsets;
        gridLayout.setConstraints (statusPanel, c);
        contentPane.add (statusPanel);
        // ===================================================================================
        c.insets = bottomRightInsets;
        EmptyBorder noBorder = new EmptyBorder (0, 0, 0, 0);

        //-----------------------------------v----------------------------------
        // THE TOOLBAR
        //-----------------------------------v----------------------------------
        buttonHolder = new JPanel ();
        FlowLayout flowLayout = new FlowLayout (FlowLayout.LEFT, 1, 1);
        buttonHolder.setLayout (flowLayout);
        toolBar = new JToolBar ();
        toolBar.setFloatable (false);
        infoToolBar = new JToolBar ();
        infoToolBar.setFloatable (false);
        infoToolBar.setBorder (noBorder);
        // Toolbar buttons are fixed at 24×24 px unless the look and feel name starts with entry
        // 194.
        Dimension size = new Dimension (24, 24);
        sizeToolButton (openButton, size);
        openButton.setToolTipText (ReBu.grbGet (strings[43]));
        openButton.setFocusPainted (false);
        openButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        sizeToolButton (saveButton, size);
        saveButton.setToolTipText (ReBu.grbGet (strings[91]));
        saveButton.setFocusPainted (false);
        saveButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        toolBar.add (openButton);
        toolBar.add (saveButton);
        toolBar.add (new JSeparator(JSeparator.VERTICAL));
        // ===================================================================================
        // Threshold
        // ===================================================================================
        JLabel threshL = new JLabel (" " + ReBu.grbGet (strings[87]) + "");
        threshL.setBackground (menuBar.getBackground ());
        threshT = new JLabel (strings[49]);
        // match font to threshL
        Font labelFont = threshL.getFont ();
        threshT.setFont (labelFont);
        // threshT's preferred and minimum width is fixed at its first text's width plus 10 px.
        Dimension threshSize = threshT.getPreferredSize ();
        threshSize.width += 10;
        threshT.setPreferredSize (threshSize);
        threshT.setMinimumSize (threshSize);
        // Range 0 to 100, starting at 0 like threshVal. Labels every 25 and ticks every 5 use an
        // 8-point font.
        threshS = new JSlider (JSlider.HORIZONTAL, 0, 100, 0);
        Font tickFont = new Font (strings[2], Font.PLAIN, 8);
        threshS.setFont (tickFont);
        threshS.setMajorTickSpacing (25);
        threshS.setMinorTickSpacing (5);
        threshS.setPaintTicks (true);
        threshS.setPaintLabels (true);
        Dimension dim = new Dimension (160, 40);
        threshS.setPreferredSize (dim);
        // ===================================================================================
        // Filter
        // ===================================================================================
        JLabel filterL = new JLabel (strings[41] + ReBu.grbGet (strings[38]));
        filterCB = new JComboBox ();
        // The first item equals the initial filterVal.
        filterCB.addItem (strings[39]);
        filterCB.addItem (strings[45]);
        filterCB.addItem (strings[115]);

        JLabel filterS = new JLabel (strings[56]);
        Dimension filterSize = filterCB.getPreferredSize ();
        // Capping the maximum at the preferred size stops the combo box from stretching across the
        // toolbar.
        filterCB.setMaximumSize (filterSize);
        // ===================================================================================
        // Show Overlay
        // ===================================================================================
        showOverC = new JCheckBox (ReBu.grbGet (strings[48]) + " ");

        // ===================================================================================
        // ADD THESE TO THE TOOLBAR
        // ===================================================================================
        toolBar.setBackground (menuBar.getBackground ());
        toolBar.setBorder (noBorder);
        toolBar.setOpaque (false);

        toolBar.add (threshL);
        toolBar.add (threshT);
        toolBar.add (threshS);
        toolBar.add (filterL);
        toolBar.add (filterCB);
        toolBar.add (filterS);
        toolBar.add (showOverC);
        // ===================================================================================
        toolBar.add (new JSeparator(JSeparator.VERTICAL));
        // ===================================================================================
        sizeToolButton (bestFitButton, size);
        bestFitButton.setToolTipText (ReBu.grbGet (strings[80]));
        bestFitButton.setFocusPainted (false);
        bestFitButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        toolBar.add (bestFitButton);
        // === zoom In ===
        sizeToolButton (zoomInButton, size);
        zoomInButton.setToolTipText (ReBu.grbGet (strings[113]));
        zoomInButton.setFocusPainted (false);
        zoomInButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        toolBar.add (zoomInButton);

        // === zoom Out ===
        sizeToolButton (zoomOutButton, size);
        zoomOutButton.setToolTipText (ReBu.grbGet (strings[55]));
        zoomOutButton.setFocusPainted (false);
        zoomOutButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        toolBar.add (zoomOutButton);
        // === actual size ===
        sizeToolButton (actualSizeButton, size);
        actualSizeButton.setToolTipText (ReBu.grbGet (strings[106]));
        actualSizeButton.setFocusPainted (false);
        actualSizeButton.setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
        toolBar.add (actualSizeButton);
        // === zoom % ===
        scaleT = new JLabel (strings[112]);
        scaleT.setFont (labelFont);
        toolBar.add (scaleT);
        JLabel percentLabel = new JLabel ("%") ;
        percentLabel.setFont (labelFont);
        toolBar.add (percentLabel);
        // ===================================================================================
        // the info button between the file name headers
        // ===================================================================================
        sizeToolButton (infoButton, size);
        infoButton.setToolTipText (ReBu.grbGet (strings[53]));
        infoButton.setFocusPainted (false);
        infoToolBar.add (infoButton);
        // The info button sits in infoToolBar, between the two name headers, not in the main
        // toolbar.
        infoButton.setBorder (BorderFactory.createLineBorder (UIManager.getColor (strings[97])));
        buttonHolder.add (toolBar);
        // Hidden, but sized like the other buttons. It is added to buttonHolder and then to
        // buttonPanel; a Swing component has only one parent, so the second add moves it.
        hiddenButton = new JButton (ReBu.grbGet (strings[93]));
        sizeToolButton (hiddenButton, size);
        hiddenButton.setVisible (false);
        buttonHolder.add (hiddenButton);
        // ===================================================================================
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 6;
        c.gridheight = 1;
        c.insets = bottomRightInsets;
        gridLayout.setConstraints (buttonHolder, c);
        // The toolbar holder goes straight into the frame's content pane, in row 0.
        this.frame.getContentPane ().add (buttonHolder);
        //-----------------------------------v----------------------------------
        // the button panel with its separator line
        //-----------------------------------v----------------------------------
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 6;
        c.gridheight = 1;
        buttonPanel = new JPanel ();
        // buttonPanel shares the FlowLayout object with buttonHolder.
        buttonPanel.setLayout (flowLayout);
        buttonPanel.add (hiddenButton);

        Color fillColor = DC_fillg;
        Color lineColor = UIManager.getColor (strings[97]);

        if (lineColor == null)
        {
            lineColor = DC_linoc;
        }
        // Two one-pixel bottom lines: the fill colour outermost and the look and feel's line
        // colour just inside it.
        CompoundBorder twoline = new CompoundBorder (new MatteBorder (0, 0, 1, 0, fillColor),
                                                     new MatteBorder (0, 0, 1, 0, lineColor));
        buttonPanel.setBorder (twoline);
        c.insets = gridRow3Insets;
        gridLayout.setConstraints (buttonPanel, c);
        // buttonPanel is built either way, but it is only placed in the frame when addButtonPanel
        // is true.
        if (addButtonPanel)
        {
            this.frame.getContentPane ().add (buttonPanel);
        }

        //---------------------------------------------------------------------------
        // difference header panel, hidden until a compare is shown
        //---------------------------------------------------------------------------
        diffHeaderPanel = new JPanel ();
        diffHeaderPanel.setLayout (new BorderLayout ());
        diffHeaderPanel.setBorder (new EmptyBorder (1, 0, 0, 0));

        // Compare_Action makes this panel visible after a successful compare and hides it when the
        // sizes cannot be matched.
        diffHeaderPanel.setVisible (false);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 3;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.ipady = 0;
        c.ipadx = 0;
        c.insets = leftInsets;
        gridLayout.setConstraints (diffHeaderPanel, c);
        contentPane.add (diffHeaderPanel);

        // header font size follows the status label, at most 11
        int cSize = statusLabel.getFont ().getSize ();
        // Capped at 11 points; clearScreen and format_Headers measure with the same rule.
        if (cSize > 11)
        {
            cSize = 11;
        }
        Font font = new Font (strings[2], Font.PLAIN, cSize);

        diffHeaderField = new JTextField ();
        diffHeaderField.setBorder (BorderFactory.createLineBorder (UIManager.getColor (strings[97])));
        diffHeaderField.setText (ReBu.grbGet (strings[1]));
        diffHeaderField.setBackground (dalsalioMatchBackg);
        diffHeaderField.setForeground (dalsalioMatchColor);
        diffHeaderField.setFont (font);
        diffHeaderField.setToolTipText (ReBu.grbGet (strings[1]));
        diffHeaderField.setEditable (false);
        // Placed with the BorderLayout constraint given by entry 67.
        diffHeaderPanel.add (diffHeaderField, strings[67]);
        // === the file name headers panel ===
        headerPanel = new JPanel (gridLayout);
        headerPanel.setBorder (new EmptyBorder (1, 0, 0, 0));
        //-----------------------------------v----------------------------------
        // left side filename
        //-----------------------------------v----------------------------------
        firstHeaderField = new JTextField ();
        firstHeaderField.setBorder (BorderFactory.createLineBorder (UIManager.getColor (strings[97])));
        firstHeaderField.setText (ReBu.grbGet (strings[36]));
        firstHeaderField.setBackground(dalsalioMatchBackg);
        firstHeaderField.setForeground (dalsalioMatchColor);
        firstHeaderField.setFont (font);
        firstHeaderField.setToolTipText (ReBu.grbGet (strings[36]));
        firstHeaderField.setEditable (false);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.ipady = 0;
        c.insets = bottomRightInsets;
        gridLayout.setConstraints (firstHeaderField, c);
        headerPanel.add (firstHeaderField);
        //-----------------------------------v----------------------------------
        // info toolbar between the filenames
        //-----------------------------------v----------------------------------
        c.fill = GridBagConstraints.VERTICAL;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridx = 2;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.ipady = 0;
        c.insets = bottomRightInsets;
        gridLayout.setConstraints (infoToolBar, c);
        headerPanel.add (infoToolBar);

        //-----------------------------------v----------------------------------
        // right side filename
        //-----------------------------------v----------------------------------
        secondHeaderField = new JTextField ();
        secondHeaderField.setBorder (BorderFactory.createLineBorder (UIManager.getColor (strings[97])));
        secondHeaderField.setBackground(dalsalioMatchBackg);
        secondHeaderField.setForeground (dalsalioMatchColor);
        secondHeaderField.setText (ReBu.grbGet (strings[101]));
        secondHeaderField.setFont (font);
        secondHeaderField.setToolTipText (ReBu.grbGet (strings[101]));
        secondHeaderField.setEditable (false);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridx = 3;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.ipady = 0;
        c.insets = bottomRightInsets;
        gridLayout.setConstraints (secondHeaderField, c);
        headerPanel.add (secondHeaderField);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 6;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.ipady = 0;
        c.insets = leftInsets;
        gridLayout.setConstraints (headerPanel, c);
        contentPane.add (headerPanel);

        //-----------------------------------v----------------------------------
        // difference pane, hidden until a compare is shown
        //-----------------------------------v----------------------------------
        bottomSplit = new JSplitPane ();
        // Hidden with no divider and only a left component. Its weighty of 2.0 equals that of the
        // image split pane, so when both are shown they share extra height equally.
        bottomSplit.setVisible (false);
        bottomSplit.setOrientation (JSplitPane.HORIZONTAL_SPLIT);
        bottomSplit.setDividerSize (0);
        bottomSplit.setLeftComponent (guifScrollPane);
        bottomSplit.setRightComponent (null);
        bottomSplit.setDividerLocation (0.0);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 4;
        c.weightx = 1.0;
        c.weighty = 2.0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.insets = leftInsets;
        gridLayout.setConstraints (bottomSplit, c);
        contentPane.add (bottomSplit);
        //-----------------------------------v----------------------------------
        // the split image panes
        //-----------------------------------v----------------------------------
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 8;
        c.weightx = 1.0;
        c.weighty = 2.0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.ipadx = 0;
        c.ipady = 0;
        c.insets = leftInsets;
        // The split pane itself goes in row 8, below the name headers.
        gridLayout.setConstraints (this, c);
        contentPane.add (this);
        //-----------------------------------v----------------------------------
        // vertical scrollbars on the right
        //-----------------------------------v----------------------------------
        c.fill = GridBagConstraints.VERTICAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 4;
        c.gridy = 3;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 7;
        c.ipadx = 0;
        c.insets = rightInsets;
        // Both vertical bars share one cell; clearScreen and Compare_Action make only one of them
        // visible.
        gridLayout.setConstraints (guifScroll_Bar, c);
        gridLayout.setConstraints (togpScroll_Bar, c);
        contentPane.add (guifScroll_Bar);
        contentPane.add (togpScroll_Bar);
        //-----------------------------------v----------------------------------
        // horizontal scrollbar below the image panes
        //-----------------------------------v----------------------------------
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 9;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.ipadx = 0;
        c.insets = leftInsets;
        gridLayout.setConstraints (leftHScrollBar, c);
        contentPane.add (leftHScrollBar);
        //-----------------------------------v----------------------------------
        rootComponent.setSize (new Dimension (640, 480));
    } // DalsalioID constructor

// ---------------------------------------------------------------------------------------------------
    // give the toolbar buttons a fixed size
// ---------------------------------------------------------------------------------------------------
    void sizeToolButton (JButton toolButton, Dimension size)
    {
        // Look and feel names starting with entry 194 keep the buttons at their natural size.
        if (lookAndFeelName.startsWith (strings[194]))
        {
            return;
        }
        toolButton.setMaximumSize (size);
        toolButton.setMinimumSize (size);
        toolButton.setPreferredSize (size);
    } // sizeToolButton

// ---------------------------------------------------------------------------------------------------
    // get the Frame that contains this component
// ---------------------------------------------------------------------------------------------------
    public static Frame getFrameForComponent (Component component)
    {
        // Walks up the parent chain and returns the first Frame, which can be the component
        // itself. It returns null when the top is reached without finding one.
        if (component == null)
        {
            return null;
        }
        if (component instanceof Frame)
        {
            return (Frame) component;
        }
        return getFrameForComponent (component.getParent ());
    } // getFrameForComponent

// ---------------------------------------------------------------------------------------------------
    // Listeners are added only after the GUI is created
// ---------------------------------------------------------------------------------------------------
    public void runLazyInit ()
    {
        // One MotionListener handles every button and menu item and tells them apart by action
        // command. The save button and save item share entry 182, and the close and quit items
        // share entry 180, so each pair triggers the same action.
        MotionListener commandListener = new MotionListener (this);
        ThresholdChangeListener thresholdListener = new ThresholdChangeListener (this);
        FilterItemListener filterListener = new FilterItemListener (this);
        ShowOverlayListener overlayListener = new ShowOverlayListener (this);
        ScrollAdjustListener scrollListener = new ScrollAdjustListener (this);

        // Only leftHScrollBar gets the adjustment listener.
        leftHScrollBar.addAdjustmentListener (scrollListener);
        // =========================================================================================
        // FILE LISTENERS
        // =========================================================================================
        openItem.addActionListener (commandListener);
        openItem.setActionCommand (strings[190]);
        openButton.addActionListener (commandListener);
        openButton.setActionCommand (strings[190]);

        saveButton.addActionListener (commandListener);
        saveButton.setActionCommand (strings[182]);

        // =========================================================================================
        // toolbar control listeners
        // =========================================================================================
        threshS.addChangeListener (thresholdListener);

        filterCB.addItemListener (filterListener);
        showOverC.addItemListener (overlayListener);
        bestFitButton.addActionListener (commandListener);
        bestFitButton.setActionCommand (strings[192]);
        zoomInButton.addActionListener (commandListener);
        zoomInButton.setActionCommand (strings[186]);
        zoomOutButton.addActionListener (commandListener);
        zoomOutButton.setActionCommand (strings[178]);
        actualSizeButton.addActionListener (commandListener);
        actualSizeButton.setActionCommand (strings[185]);
        // ---------------------------------------------------------------------------------------
        saveAsItem.addActionListener (commandListener);
        saveAsItem.setActionCommand (strings[179]);
        saveItem.addActionListener (commandListener);
        saveItem.setActionCommand (strings[182]);
        infoButton.addActionListener (commandListener);
        infoButton.setActionCommand (strings[189]);

        // ===============================================

        closeItem.addActionListener (commandListener);
        closeItem.setActionCommand (strings[180]);

        quitItem.addActionListener (commandListener);
        quitItem.setActionCommand (strings[180]);
        contentsItem.addActionListener (commandListener);
        contentsItem.setActionCommand (strings[191]);
        indexItem.addActionListener (commandListener);
        indexItem.setActionCommand (strings[8]);

        searchItem.addActionListener (commandListener);
        searchItem.setActionCommand (strings[126]);
        websiteItem.addActionListener (commandListener);
        websiteItem.setActionCommand (strings[176]);

        supportItem.addActionListener (commandListener);
        supportItem.setActionCommand (strings[183]);

        licenseItem.addActionListener (commandListener);
        licenseItem.setActionCommand (strings[187]);
        aboutItem.addActionListener (commandListener);
        aboutItem.setActionCommand (strings[177]);
        rootComponent.addComponentListener (resizeListener);

        // add the folder of the matching library path entry to the native library path
        if (osName.startsWith (strings[171]))
        {
            String thePath = strings[193];
            String libraryPath = System.getProperty (strings[188]);
            String[] paths = libraryPath.split (File.pathSeparator);
            for (String pathEntry : paths)
            {
                if (pathEntry.endsWith (strings[184]))
                {
                    File file = new File (pathEntry);
                    if (file != null)
                    {
                        thePath = file.getParent ();
                    }
                }
            }
            try
            {
                addLibraryPath (thePath);
            }
            catch (Exception e)
            {
            }
        }
        // Marks the end of the lazy setup.
        curr_Act = strings[181];
    } // runLazyInit

// ---------------------------------------------------------------------------------------------------
    // FORCE A REPAINT
// ---------------------------------------------------------------------------------------------------
    public void RePaint_Immed ()
    {
        // Paints this pane, re-centers the headers, then paints each strip at once. The callers
        // run this before dialogs and long work, so the window is current while the event thread
        // is busy.
        paintImmediately (0, 0, getWidth (), getHeight ());
        format_Headers ();
        headerPanel.paintImmediately (0, 0, headerPanel.getWidth (), headerPanel.getHeight ());
        buttonPanel.paintImmediately (0, 0, buttonPanel.getWidth (), buttonPanel.getHeight ());
        buttonHolder.paintImmediately (0, 0, buttonHolder.getWidth (), buttonHolder.getHeight ());
        menuBar.paintImmediately (0, 0, menuBar.getWidth (), menuBar.getHeight ());
        leftHScrollBar.paintImmediately (0, 0, leftHScrollBar.getWidth (), leftHScrollBar.getHeight ());
        statusLabel.paintImmediately (0, 0, statusLabel.getWidth (), statusLabel.getHeight ());
    } // RePaint_Immed

// ---------------------------------------------------------------------------------------------------
    // center the file name headers and the difference header
// ---------------------------------------------------------------------------------------------------
    public void format_Headers ()
    {
        // Entry 0 supplies the pad characters; the pad lengths must stay within its length.
        String padFill = strings[0];

        String h = "";

        Font font;
        int cSize;
        font = statusLabel.getFont ();
        cSize = font.getSize ();
        if (cSize > 11)
        {
            cSize = 11;
        }
        font = new Font (strings[2], Font.PLAIN, cSize);

        FontMetrics fm = getFontMetrics (font);
        int charWidth = fm.charWidth ('w');
        int hwid = headerPanel.getWidth ();

        // With the info toolbar shown each name gets half the panel minus half the toolbar width;
        // without it each gets exactly half.
        if (infoToolBar.isVisible ())
        {
            hwid = (hwid / 2);
            hwid = hwid - infoToolBar.getWidth () / 2;
        }
        else
        {
            hwid = (hwid / 2);
        }
        int wid2 = hwid / charWidth; // header width in characters
        // Before clearScreen has run the name is null, so the field's current text is taken as the
        // name once and kept.
        if (fir_buttName == null)
        {
            fir_buttName = firstHeaderField.getText ();
        }

        h = "";
        if (wid2 > fir_buttName.length () + 1)
        {
            h = padFill.substring (1, (wid2 - fir_buttName.length ()) / 2);
        }
        firstHeaderField.setText (h + fir_buttName);
        if (sec_buttName == null)
        {
            sec_buttName = secondHeaderField.getText ();
        }
        h = "";
        if (wid2 > sec_buttName.length () + 1)
        {
            h = padFill.substring (1, (wid2 - sec_buttName.length ()) / 2);
        }
        secondHeaderField.setText (h + sec_buttName);

        // Tooltip: the explicit header, else ReBu text for entry 1 followed by the name, else the
        // prefix followed by the name.
        if (dif_Header != null)
        {
            diffHeaderField.setToolTipText (dif_Header);
        }
        else if (dif_Prefix == null)
        {
            diffHeaderField.setToolTipText (ReBu.grbGet (strings[1]) + dif_buttName);
        }
        else
        {
            diffHeaderField.setToolTipText (dif_Prefix + dif_buttName);
        }
        // With a name: the explicit header, else the name alone or the prefix plus the name.
        // Without one: the header, else the ReBu text for entry 1, else the prefix alone. Example:
        // all three fields null gives the text for entry 1.
        String diffHeaderText = dif_buttName != null ? dif_Header != null ? dif_Header : dif_Prefix == null ? dif_buttName : dif_Prefix + dif_buttName
                          : dif_Header != null ? dif_Header : dif_Prefix == null ? ReBu.grbGet (strings[1]) : dif_Prefix;
        int hwid2 = diffHeaderPanel.getWidth ();
        // A width of 0 means the panel has not been laid out yet, so the status panel's width less
        // one pixel is used for the width.
        if (hwid2 == 0)
        {
            hwid2 = statusPanel.getWidth () - 1;
        }
        int wid3 = hwid2 / charWidth;
        h = "";
        if (wid3 > diffHeaderText.length () + 1)
        {
            h = padFill.substring (1, (wid3 - diffHeaderText.length ()) / 2);
        }
        diffHeaderField.setText (h + diffHeaderText);
        // The match colours are applied again on every call, so changes to those fields show here
        // on the next repaint.
        diffHeaderField.setForeground (dalsalioMatchColor);
        diffHeaderField.setBackground (dalsalioMatchBackg);
        return;
    } // format_Headers

// ========================================================================================================
    // write the window bounds, location and screen count to the settings file
// ========================================================================================================
    public void save_Sets_Now (boolean pv)
    {
        // Refreshes the scroll increments and the layout first, so the bounds written are current.
        reWrapBars (0);

        contentPane.validate ();

        try
        {
            FileOutputStream fos = new FileOutputStream (settingsDir + fileSeparator + appFolderName + fileSeparator +
                                        strings[163]);

            ObjectOutputStream os = new ObjectOutputStream (fos);
            // Four objects in a fixed order: window bounds, split pane bounds, window location and
            // screen count. getSavedSettings reads them back in that order, so a change must be
            // made in both methods.
            os.writeObject (rootComponent.getBounds ());

            // While the difference pane is shown, the stored height is doubled plus 20 px, so 300
            // px becomes 620 px, to include the difference pane.
            if (bottomSplit.isVisible ())
            {
                // include the difference pane in the stored height
                int h = getHeight ();
                int w = getWidth ();
                Rectangle b = getBounds ();
                b.setSize (w, (h * 2) + 20);
                os.writeObject (b);
            }
            else
            {
                os.writeObject (getBounds ());
            }

            os.writeObject (rootComponent.getLocation ());

            os.writeObject (new Integer (number_of_Screens));
            os.flush ();
            os.close ();
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog (rootComponent, e.getClass ().getName () + strings[160] + e.getMessage (),
                                           strings[159], JOptionPane.ERROR_MESSAGE);
        }
    } // save_Sets_Now

// ========================================================================================================
    // write the recent file lists and dialog settings
// ========================================================================================================
    void saveRecentFiles ()
    {
        try
        {
            FileOutputStream fos = new FileOutputStream (settingsDir + fileSeparator + appFolderName +
                                   fileSeparator + strings[158]);

            ObjectOutputStream os = new ObjectOutputStream (fos);
            // Ten objects in this order, which loadRecentFiles reads back one for one.
            os.writeObject (recentFirstList);
            os.writeObject (recentSecondList);
            os.writeObject (firstRecentFile);
            os.writeObject (secondRecentFile);
            os.writeObject (frameDimension);
            os.writeObject (firstFile);
            os.writeObject (secondFile);
            // keep at most 50 entries in each history list
            int s = firstFileHistory.size ();
            if (s > 50)
            {
                for (int t = 50; t < s; ++t)
                {
                    firstFileHistory.removeElementAt (50);
                }
            }
            os.writeObject (firstFileHistory);
            s = secondFileHistory.size ();
            if (s > 50)
            {
                for (int t = 50; t < s; ++t)
                {
                    secondFileHistory.removeElementAt (50);
                }
            }
            os.writeObject (secondFileHistory);

            os.writeObject (saveDialogSize);
            os.flush ();
            os.close ();
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog (rootComponent, e.getClass ().getName () + strings[160] + e.getMessage (),
                                           strings[159], JOptionPane.ERROR_MESSAGE);
        }
    } // saveRecentFiles

// ========================================================================================================
    // create the settings folder if it is missing
// ========================================================================================================
    public boolean ensureSettingsDir ()
    {
        boolean gotHomeSlashDalsalioSettingsDir = true;

        // The override, when set, replaces settingsDir for this and every later settings path.
        if (settingsDirOverride != null)
        {
            settingsDir = settingsDirOverride;
        }
        java.io.File g_dir = new java.io.File (settingsDir + fileSeparator + appFolderName);

        if (g_dir == null)
        {
            System.err.println (strings[175]);
        }
        // mkdir creates only the last folder level, so settingsDir itself must already exist. The
        // method returns true on every path.
        if ( ! (g_dir.exists ()))
        {
            g_dir.mkdir ();
        }

        return gotHomeSlashDalsalioSettingsDir;
    } // ensureSettingsDir

// ========================================================================================================
    // read the recent file lists and dialog settings
// ========================================================================================================
    public void loadRecentFiles (DalsalioID dalsalioID)
    {
        // The lists and histories go into the dalsalioID argument, while the remembered files and
        // dialog sizes go into this object's fields.
        if (settingsDirOverride != null)
        {
            settingsDir = settingsDirOverride;
        }

        try
        {
            FileInputStream fis = new FileInputStream (settingsDir + fileSeparator + appFolderName + fileSeparator +
                                  strings[158]);

            ObjectInputStream is = new ObjectInputStream (fis);
            dalsalioID.recentFirstList = (Vector) is.readObject ();
            dalsalioID.recentSecondList = (Vector) is.readObject ();

            // build the menu of the recent files
            if (dalsalioID.recentSecondList.size () > 0)
            {
                dalsalioID.buildRecentFileMenus ();
            }

            Dimension dim = null;

            File svd = null;

            svd = (File) is.readObject ();
            // A stored null keeps the current value.
            if (svd != null)
            {
                firstRecentFile = svd;
            }
            svd = (File) is.readObject ();
            if (svd != null)
            {
                secondRecentFile = svd;
            }

            dim = (Dimension) is.readObject ();
            if (dim != null)
            {
                frameDimension = dim;
            }

            svd = (File) is.readObject ();
            if (svd != null)
            {
                firstFile = svd;
            }
            svd = (File) is.readObject ();
            if (svd != null)
            {
                secondFile = svd;
            }

            // read the recent pathnames lists
            dalsalioID.firstFileHistory = (Vector) is.readObject ();
            dalsalioID.secondFileHistory = (Vector) is.readObject ();

            dim = (Dimension) is.readObject ();
            if (dim != null)
            {
                saveDialogSize = dim;
            }

            is.close ();
        }
        catch (Exception e)
        {}

        // empty histories are seeded from the recent file lists
        if (dalsalioID.firstFileHistory.size () == 0)
        {
            int s = dalsalioID.recentFirstList.size ();
            if (s > 0)
            {
                for (int t = 0; t < s; ++t)
                {
                    dalsalioID.firstFileHistory.addElement (dalsalioID.recentFirstList.elementAt (t));
                }
            }
        }
        if (dalsalioID.secondFileHistory.size () == 0)
        {
            int s = dalsalioID.recentSecondList.size ();
            if (s > 0)
            {
                for (int t = 0; t < s; ++t)
                {
                    dalsalioID.secondFileHistory.addElement (dalsalioID.recentSecondList.elementAt (t));
                }
            }
        }
    } // loadRecentFiles

// ========================================================================================================
    // load the stored window bounds, location and screen count
// ========================================================================================================
    public void getSavedSettings (JFrame dalsalioFrame, DalsalioID dalsalioID, boolean mlsc)
    {
        if (settingsDirOverride != null)
        {
            settingsDir = settingsDirOverride;
        }
        try
        {
            FileInputStream fis = null;

            // mlsc selects the file named by entry 164 instead of entry 163; both use the
            // four-object layout written by save_Sets_Now.
            if (! (mlsc))
            {
                fis = new FileInputStream (settingsDir + fileSeparator + appFolderName + fileSeparator +
                                           strings[163]);
            }
            else
            {
                fis = new FileInputStream (settingsDir + fileSeparator + appFolderName + fileSeparator +
                                           strings[164]);
            }

            ObjectInputStream is = new ObjectInputStream (fis);

            // The read order must match save_Sets_Now: window bounds, split pane bounds, window
            // location.
            dalsalioID.O_frBounds = (Rectangle) is.readObject ();
            dalsalioID.O_guBounds = (Rectangle) is.readObject ();
            dalsalioID.O_frlocation = (Point) is.readObject ();

            // The screen count goes into this object, not the argument.
            saved_number_of_Screens = ( (Integer) is.readObject ()).intValue ();

            is.close ();
        }
        catch (Exception e)
        {}
    } // getSavedSettings

// --------------------------------------------------------------------------------------------------
    // ADD A NATIVE LIBRARY PATH
// --------------------------------------------------------------------------------------------------
    public void addLibraryPath (String pathToAdd) throws Exception
    {
        // Reads, by reflection, the class loader's private static field named by entry 12 and
        // replaces it with a copy one element longer. A path that is already present leaves the
        // field unchanged, and reflection errors pass to the caller.
        Field usrPathsField = ClassLoader.class.getDeclaredField (strings[12]);
        usrPathsField.setAccessible (true);

        // get the array of paths
        String[] paths = (String[]) usrPathsField.get (null);

        // check if the path to add is already present
        for (String path : paths)
        {
            if (path.equals (pathToAdd))
            {
                return;
            }
        }

        // add the new path
        String[] newPaths = Arrays.copyOf (paths, paths.length + 1);
        newPaths[newPaths.length - 1] = pathToAdd;
        usrPathsField.set (null, newPaths);
    } // addLibraryPath

// --------------------------------------------------------------------------------------------------
    static int saveImageDialog (DalsalioID si)
    {
        // A static wrapper that gives code outside the class access to the private native save
        // dialog. It returns 0 when a path was chosen and -1 otherwise.
        return si.saveWithNativeDialog ();
    } // saveImageDialog

// --------------------------------------------------------------------------------------------------
    static void writeImageNow (DalsalioID si)
    {
        // A static wrapper around the private write step, which writes dif_img to sav_pathName.
        si.writeImageFile ();
    } // writeImageNow

} // DalsalioID
