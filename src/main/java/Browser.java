/*
 * Implements a Swing desktop browser window that renders pages in a read-only JEditorPane, keeps a
 * back/forward trail and a persisted history, and manages favorites and a list of allowed download
 * extensions. Navigation from the location field, the search panel, favorites and clicked
 * hyperlinks all funnels into showPage, which loads on a background thread, disables the editor
 * pane while busy, and on success records the URL in pageList and histList. Favorites, history and
 * extensions are kept as CR LF separated text files under .securebrowser in the user's home
 * directory; they are read at construction and rewritten after each change. Modifier flags set by
 * the key listeners decide in hyperlinkUpdate whether a link opens externally, in a new process or
 * in place, and preFormat rewrites link URLs first when its checkbox is on.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Acts as its own listener for hyperlinks, for key events from the editor pane and the search
 * field, and for the search panel's three radio buttons; searchPanel's jTextField1, jLabel1 and
 * jRadioButton1 to 3 fields are used directly.
 */
public class Browser extends JFrame implements HyperlinkListener, KeyListener, ActionListener {

	/**
	 * Modifier state kept by the key listeners: ctrl makes the next activated link open
	 * externally, shift makes it open in a new process, and each is cleared on key release or
	 * after hyperlinkUpdate uses it.
	 */
	boolean ctrl = false;
	boolean shift = false;
	/**
	 * Query prefix for the search field; the URL-encoded search text is appended to it, and
	 * actionPerformed swaps it for the web, image or news variant.
	 */
	String search = "http://www.govome.com/web?q=";
	Search searchPanel;

	/**
	 * Each radio handler updates the prefix first and then repeats the current search at once if
	 * the field holds more than one character, so switching category re-runs the query. The
	 * isSelected test keeps a button from acting on an event where it is not the selected one.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == searchPanel.jRadioButton1 && searchPanel.jRadioButton1.isSelected()) {
			search = "http://www.govome.com/web?q=";
			if (searchPanel.jTextField1.getText().length() > 1) {
				// URLEncoder with UTF-8 turns spaces into '+', so the text 'a b' is appended as
				// 'a+b'.
				String url = search + java.net.URLEncoder.encode(searchPanel.jTextField1.getText(), java.nio.charset.StandardCharsets.UTF_8);
				// A failure here, such as a malformed URL, is ignored and the page stays as it
				// was.
				try {showPage(this, new URL(url), true);}catch (Exception er) {}
			}
		}
		if (e.getSource() == searchPanel.jRadioButton2 && searchPanel.jRadioButton2.isSelected()) {
			search = "http://www.govome.com/image?q=";
			if (searchPanel.jTextField1.getText().length() > 1) {
				String url = search + java.net.URLEncoder.encode(searchPanel.jTextField1.getText(), java.nio.charset.StandardCharsets.UTF_8);
				try {showPage(this, new URL(url), true);}catch (Exception er) {}
			}
		}
		if (e.getSource() == searchPanel.jRadioButton3 && searchPanel.jRadioButton3.isSelected()) {
			search = "http://www.govome.com/news?q=";
			if (searchPanel.jTextField1.getText().length() > 1) {
				String url = search + java.net.URLEncoder.encode(searchPanel.jTextField1.getText(), java.nio.charset.StandardCharsets.UTF_8);
				try {showPage(this, new URL(url), true);}catch (Exception er) {}
			}
		}
	}

	/**
	 * Consumes every key event whose source is not the search field; consumed events skip the
	 * editor pane's own key bindings, so only the search field keeps normal typing.
	 */
	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_CONTROL) {
			System.out.println("CTRL pressed");
			ctrl = true;
			e.consume();
		}
		if(e.getKeyCode()==KeyEvent.VK_SHIFT) {
			shift = true;
			e.consume();
		}
		if(e.getSource()!=searchPanel.jTextField1)
		e.consume();
	}
	public void keyReleased(KeyEvent e){		
		// Enter released in the search field runs the search with the current prefix, with the
		// same more-than-one-character minimum as actionPerformed.
		if (e.getSource()==searchPanel.jTextField1 && e.getKeyCode()==KeyEvent.VK_ENTER) {
			if (searchPanel.jTextField1.getText().length() > 1) {
				String url = search + java.net.URLEncoder.encode(searchPanel.jTextField1.getText(), java.nio.charset.StandardCharsets.UTF_8);
				try {showPage(this, new URL(url), true);}catch (Exception er) {}
			}
		}
		if(e.getKeyCode()==KeyEvent.VK_CONTROL) {
			System.out.println("CTRL released");
			ctrl = false;
			e.consume();
		}
		if(e.getKeyCode()==KeyEvent.VK_SHIFT) {
			shift = false;
			e.consume();
		}
		if(e.getSource()!=searchPanel.jTextField1)
		e.consume();
	}
	public void keyTyped(KeyEvent e){}


	/**
	 * Message shown when no external browser could be started; each translate method replaces it
	 * with its own language.
	 */
	private String fferror = "Sorry, no Firefox found on your system.";
	private JFrame Source;
	private JTextArea sourceCode;
	private JEditorPane displayEditorPane;
	/**
	 * pageList holds URL strings in visiting order for back and forward and is cut when a new page
	 * loads after going back; histList holds every visited URL and is written to history.txt;
	 * favList and extList mirror favlist.txt and extlist.txt and back the favs and exts combo
	 * boxes.
	 */
	private ArrayList pageList = new ArrayList();
	private ArrayList histList = new ArrayList();
	private ArrayList favList = new ArrayList();
	private ArrayList extList = new ArrayList();
	private javax.swing.JMenuItem fileImage;
	private JComboBox favs;
	private JComboBox hist;
	private JComboBox exts;
	/**
	 * showPage sets this progress bar to indeterminate while a page loads and resets it
	 * afterwards.
	 */
	public static JProgressBar prog;
	private JLabel info;
	private JCheckBox preformat;
	private JCheckBox newwin;
	final JPanel statuspanel = new JPanel();
	final JPanel infopanel = new JPanel();
	final JPanel southpanel = new JPanel();
	JButton read;
	JButton goButton, addE, remE;
	JLabel allowed;

	/**
	 * Label of the delete links on the history page, swapped by the translate methods.
	 */
	String deletehistory = "DELETE HISTORY";

	JRadioButton langDE = new JRadioButton("Deutsch");
	JRadioButton langEN = new JRadioButton("English");
	JRadioButton langES = new JRadioButton("Español");
	JRadioButton langFR = new JRadioButton("Français");
	JRadioButton langGR = new JRadioButton("Eλληνικά");
	ButtonGroup languages = new ButtonGroup();

	JMenuBar menuBar;
	JMenu fileMenu, selectLanguage;
	JToggleButton togfavs;
		javax.swing.JMenuItem fileExitMenuItem;

	/**
	 * Builds the window in a fixed order: favorites and extensions are loaded once their combo
	 * boxes exist, the widgets are laid out, the start page or args[0] is loaded, the interface
	 * language is chosen, history is read, and the saved maximized state or position is restored
	 * last.
	 */
	public Browser(String[] args) {
		super("SecureBrowser ©2013 by Alex Sample");
		// Keeps the window_maximized setting in step with the frame; the constructor reads it back
		// at its end.
		addWindowStateListener(new WindowStateListener() {
			public void windowStateChanged(WindowEvent e) {
				if (getExtendedState()==JFrame.MAXIMIZED_BOTH) {
					Settings.setBoolean("window_maximized", true);
				} else {
					Settings.setBoolean("window_maximized", false);
				}
			}
		});
		searchPanel = new Search();
		searchPanel.jRadioButton1.addActionListener(this);
		searchPanel.jRadioButton2.addActionListener(this);
		searchPanel.jRadioButton3.addActionListener(this);
		// On close the position is stored only when the window is not maximized, matching the
		// constructor, which restores either the maximized state or this position but not both;
		// the new-window checkbox state is saved as well.
		addWindowListener(new WindowListener(){
			public void windowDeactivated(WindowEvent e) {}
			public void windowActivated(WindowEvent e) {}
			public void windowDeiconified(WindowEvent e) {}
			public void windowIconified(WindowEvent e) {}
			public void windowClosed(WindowEvent e) {}
			public void windowOpened(WindowEvent e) {}
			public void windowClosing(WindowEvent e) {
				if (getExtendedState()!=JFrame.MAXIMIZED_BOTH) {
					int x = getLocation().x;
					int y = getLocation().y;
					Settings.set("window_x", ""+x);
					Settings.set("window_y", ""+y);
				}
				Settings.setBoolean("open_in_new_window", newwin.isSelected());
			}
		});

		languages.add(langDE);
		languages.add(langEN);
		languages.add(langES);
		languages.add(langFR);
		languages.add(langGR);

		// The info label starts with the frame title and later shows the rewritten URL of a
		// hovered link.
		info = new JLabel(getTitle());
		setSize(800, 600);
		setMinimumSize(new Dimension(800,600));
		java.net.URL p = getClass().getResource("Browser.png");
		try {
			Image raw = new javax.swing.ImageIcon(p).getImage();
			setIconImage(raw);
		} catch (Exception r) {}//Image file not needed
		favs = new JComboBox();
		// Uses the full URL of the selected favorite as tooltip; with nothing selected, index -1
		// makes get throw and the tooltip becomes empty.
		favs.addItemListener(new java.awt.event.ItemListener(){public void itemStateChanged(java.awt.event.ItemEvent e){
			String a = "";
			try {
				a = favList.get(favs.getSelectedIndex()).toString();
			} catch (Exception er) {}
			favs.setToolTipText(a);
			}});
		favs.setPreferredSize( new java.awt.Dimension( 300, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 300, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 300, 21 ) );
		favs.setFocusable(false);
		exts = new JComboBox();
		// readFavs and readExt fill favs and exts, so both boxes must be created before these
		// calls.
		readFavs();
		readExt();
		// Second close listener: System.exit ends the whole JVM, including any other windows it
		// holds.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionExit();
			}
		});
		menuBar = new JMenuBar();

		newwin = new JCheckBox("Open in new window");
		newwin.setOpaque(false);
		newwin.setFocusable(false);
		newwin.setToolTipText("Opens hyperlinks in a new browser window");
		// The checkbox starts in the state saved on close or by openNewWindow.
		newwin.setSelected(Settings.getBoolean("open_in_new_window", false));

		preformat = new JCheckBox("Preformat Hyperlinks");
		preformat.setOpaque(false);
		preformat.setFocusable(false);
		preformat.setToolTipText("Pre-formats clicked hyperlinks (more secure)");
		// Link rewriting by preFormat is on at every start; its state is not saved by this class.
		preformat.setSelected(true);

		prog = new JProgressBar();
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);

		read = new JButton("Go!");
		read.setToolTipText("Visit selected Favorite");
		fileExitMenuItem = new javax.swing.JMenuItem("Exit", KeyEvent.VK_X);
		
		fileImage = new javax.swing.JMenuItem("Save Image", KeyEvent.VK_S);
		fileExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			// Exit raises a normal closing event instead of exiting directly, so both
			// windowClosing listeners run and the window settings are stored.
			public void actionPerformed(java.awt.event.ActionEvent e) {dispatchEvent(new WindowEvent(Browser.this, WindowEvent.WINDOW_CLOSING));}});
		
		// Loads the selected favorite by copying it into the location field and running actionGo,
		// so it is handled exactly like typed input; index -1 means nothing is selected.
		read.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			int d = favs.getSelectedIndex();
			if (d < 0) return;
			String g = favList.get(d).toString();
			setPageURL(g);
			actionGo();
		}});

		fileImage.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(java.awt.event.ActionEvent e){
			// imageUrl is set by showPage while an image is displayed, and this item is enabled
			// only in that same branch.
			try{download(new URL(imageUrl.toString()));}catch (Exception re) {}
		}});
		fileMenu.add(fileImage);
		fileImage.setEnabled(false);
		
		selectLanguage = new JMenu("Language:");
		fileMenu.add(selectLanguage);
		selectLanguage.add(langDE);selectLanguage.add(langEN);selectLanguage.add(langES);selectLanguage.add(langFR);selectLanguage.add(langGR);
		fileMenu.add(fileExitMenuItem);
		menuBar.add(fileMenu);
		// The toggle shows or hides all favorite controls at once through showFavBar; they start
		// hidden.
		togfavs = new JToggleButton("Favorites:");
		togfavs.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			showFavBar();
		}});
		favs.setVisible(false);
		togfavs.setFocusable(false);
		read.setVisible(false);
		setJMenuBar(menuBar);
		JPanel buttonPanel = new JPanel();
		JPanel TopPanel = new JPanel();
		TopPanel.setLayout(new BorderLayout());
		FlowLayout lay = new FlowLayout();
		lay.setAlignment(FlowLayout.LEFT);
		buttonPanel.setLayout(lay);
		statuspanel.setLayout(lay);
		infopanel.setLayout(lay);
		southpanel.setLayout(lay);
		backButton = new JButton("< Back");
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionBack();
			}
		});
		backButton.setEnabled(false);
		buttonPanel.add(backButton);
		forwardButton = new JButton("Forward >");
		forwardButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionForward();
			}
		});
		forwardButton.setEnabled(false);
		buttonPanel.add(forwardButton);
		addF = new JButton("Add");
		addF.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			addFav(locationTextField.getText());
		}});
		addF.setEnabled(true);
		addF.setToolTipText("Add actual page to favorites");
		remF = new JButton("Remove");
		remF.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			remFav();
		}});
		remF.setEnabled(true);
		addF.setVisible(false);
		remF.setVisible(false);
		remF.setToolTipText("Remove selected Favorite");
		locationTextField = new JTextField(35);
		// The location field tracks the modifier keys too, so holding Ctrl or Shift there also
		// affects the next clicked link; Enter loads the typed address.
		locationTextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_ENTER) {
					actionGo();
				}
				if(e.getKeyCode()==KeyEvent.VK_CONTROL) {
					ctrl=false;
					System.out.println("CTRL r");
				}if(e.getKeyCode()==KeyEvent.VK_SHIFT) {
					shift=false;
				}
			}
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_CONTROL) {
					ctrl=true;
					System.out.println("CTRL p");
					e.consume();
				}
				if(e.getKeyCode()==KeyEvent.VK_SHIFT) {
					shift=true;
					e.consume();
				}
			}
		});
		// A click selects the whole address so typing replaces it.
		locationTextField.addMouseListener(new java.awt.event.MouseListener(){
			public void mousePressed(java.awt.event.MouseEvent e) {}
			public void mouseReleased(java.awt.event.MouseEvent e) {}
			public void mouseClicked(java.awt.event.MouseEvent e) {
				locationTextField.selectAll();
			}
			public void mouseEntered(java.awt.event.MouseEvent e) {}
			public void mouseExited(java.awt.event.MouseEvent e) {}
		});
		buttonPanel.add(locationTextField);
		goButton = new JButton("Go!");
		goButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionGo();
			}
		});
		buttonPanel.add(goButton);

		prog.setPreferredSize(new java.awt.Dimension(190, 25));
		buttonPanel.add(prog);

		allowed = new JLabel("Allowed Download Extensions");
		addE = new JButton("Add");
		addE.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {addExt();}});
		addE.setEnabled(true);
		remE = new JButton("Remove");
		remE.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {remExt();}});
		remE.setEnabled(true);

		// Setup and Done are two toggles with the same label that swap the bottom bar between
		// infopanel (history, images, link info) and statuspanel (extensions, source view,
		// preformat option); each resets the other's selection so the pair stays consistent.
		Setup = new JToggleButton("Setup");
		Setup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				infopanel.setVisible(false);
				statuspanel.setVisible(true);
				Done.setSelected(true);
			}
		});
		Done = new JToggleButton("Setup");
		Done.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				infopanel.setVisible(true);
				statuspanel.setVisible(false);
				Setup.setSelected(false);
			}
		});
		statuspanel.add(Done);

		statuspanel.add(allowed);
		// Four-column input for a new download extension, added to the list by addE through
		// addExt.
		ext = new JTextField(4);
		statuspanel.add(exts);
		statuspanel.add(ext);
		statuspanel.add(addE);
		statuspanel.add(remE);

		ListFavs = new JButton("Show all");
		ListFavs.setFocusable(false);
		ListFavs.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			showFavs();
		}});
		ListHistory = new JButton("History");
		ListHistory.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			showHistory();
		}});
		ShowSource = new JButton("Show source");
		// The source window is created on first use and only hidden on close, so later clicks
		// reuse it and refresh its text from the editor pane's current HTML.
		ShowSource.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			if (Source==null) {
				Source = new JFrame("Source:");
				Source.setLayout(new BorderLayout());
				sourceCode = new JTextArea();
				Source.getContentPane().add(new JScrollPane(sourceCode), BorderLayout.CENTER);
				Source.setSize(640, 480);
				Source.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			}
			String a = displayEditorPane.getText();
			sourceCode.setText(a);
			Source.setVisible(true);
		}});
		Firefox = new JButton("Firefox");
		Firefox.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {openFirefox(locationTextField.getText());}});
		Firefox.setFocusable(false);
		Firefox.setToolTipText("Open current page in Firefox browser");
		
		getImages = new JButton("!");
		getImages.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {showImages();}});
		getImages.setFocusable(false);
		getImages.setToolTipText("Show all images from this page");
		
		buttonPanel.add(Firefox);
		ListFavs.setVisible(false);
		infopanel.add(getImages);
		infopanel.add(Setup);
		statuspanel.add(ShowSource);
		
		menuBar.add(togfavs);
		menuBar.add(ListFavs);
		menuBar.add(favs);
		menuBar.add(read);
		menuBar.add(addF);
		menuBar.add(remF);
		menuBar.add(newwin);
		
		infopanel.add(ListHistory);
		infopanel.add(info);
		// The pane shows HTML read-only; links go to hyperlinkUpdate and keys go to this frame's
		// key listener for the modifier flags.
		displayEditorPane = new JEditorPane();
		displayEditorPane.setFont(new java.awt.Font("MONOSPACED", java.awt.Font.BOLD | java.awt.Font.ITALIC, 13));
		displayEditorPane.setContentType("text/html");
		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener(this);
		displayEditorPane.addKeyListener(this);
		searchPanel.jTextField1.addKeyListener(this);
		getContentPane().setLayout(new BorderLayout());
		TopPanel.add(buttonPanel, BorderLayout.NORTH);
		TopPanel.add(searchPanel, BorderLayout.CENTER);
		getContentPane().add(TopPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(displayEditorPane), BorderLayout.CENTER);
		getContentPane().add(southpanel, BorderLayout.SOUTH);
		southpanel.add(infopanel);southpanel.add(statuspanel);
		statuspanel.add(preformat);
		statuspanel.setVisible(false);
		// index.html is loaded first, then replaced by start.html unless a URL was passed on the
		// command line, in which case that URL is loaded as if it had been typed.
		try {
			java.net.URL u = getClass().getResource("index.html");
			displayEditorPane.setPage(u);
		} catch (Exception e) {}
		if (args != null && args.length > 0) {
			setPageURL(args[0]);
			actionGo();
		} else{
			try {
				java.net.URL u = getClass().getResource("start.html");
				displayEditorPane.setPage(u);
			} catch (Exception e) {}
		}
		// The language is first guessed from the default locale, for example 'de_DE', or any
		// string containing 'fr' such as 'fr_CA'; a saved language setting is applied afterwards
		// and so overrides the guess.
		String locale = localeToString(Locale.getDefault());
		if (locale.toLowerCase().contains("es_es")) {
			translateToSpanish();
		} else if (locale.toLowerCase().contains("de_de")) {
			translateToGerman();
		} else if (locale.toLowerCase().contains("fr")) {
			translateToFrench();
		} else if (locale.toLowerCase().contains("gr")) {
			translateToGreek();
		}
		
		// The saved value is one of the codes written by the radio button listeners below.
		String g = Settings.get("language", null);
		
		if (g != null) {
			if (g.toLowerCase().contains("de_de")) {
				translateToGerman();
			}
			if (g.toLowerCase().contains("en_en")) {
				translateToEnglish();
			}
			if (g.toLowerCase().contains("es_es")) {
				translateToSpanish();
			}
			if (g.toLowerCase().contains("fr_fr")) {
				translateToFrench();
			}
			if (g.toLowerCase().contains("gr_gr")) {
				translateToGreek();
			}
		}
		
		// These listeners are added after the initial translation, so the setSelected calls the
		// translate methods make at startup do not write the setting. Each stores its own code on
		// every item change, selection or deselection.
		langDE.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			if (langDE.isSelected()) translateToGerman();
			Settings.set("language", "de_DE");
		}});
		langEN.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			if (langEN.isSelected()) translateToEnglish();
			Settings.set("language", "en_EN");
		}});
		langES.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			if (langES.isSelected()) translateToSpanish();
			Settings.set("language", "es_ES");
		}});
		langFR.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			if (langFR.isSelected()) translateToFrench();
			Settings.set("language", "fr_FR");
		}});
		langGR.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {
			if (langGR.isSelected()) translateToGreek();
			Settings.set("language", "gr_GR");
		}});
		
		// readHistory appends the file's entries to histList.
		readHistory();
		
		// A window_x of -1, the default, means no position was saved, so the platform placement is
		// kept; y is only applied together with x.
		boolean ismaximized = Settings.getBoolean("window_maximized", false);
		if (ismaximized) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else{
			int x = Integer.parseInt(Settings.get("window_x", "-1"));
			int y = Integer.parseInt(Settings.get("window_y", "-1"));
			if (x>-1)
			setLocation(x, y);
		}
	}

	/**
	 * All five favorite controls follow the toggle's selection state.
	 */
	protected void showFavBar() {
		favs.setVisible(togfavs.isSelected());
		read.setVisible(togfavs.isSelected());
		addF.setVisible(togfavs.isSelected());
		remF.setVisible(togfavs.isSelected());
		ListFavs.setVisible(togfavs.isSelected());
	}

	/**
	 * Each translate method selects its language button, relabels the controls and the search
	 * panel, replaces the texts used later (fferror, deletehistory), and resizes the favorites box
	 * and progress bar; the favorites box is 300 pixels wide in English, 230 in Spanish and
	 * German, 180 in French and 150 in Greek.
	 */
	protected void translateToSpanish() {
		langES.setSelected(true);
		ListFavs.setText("Mostrar todo");
		ShowSource.setText("Código fuente");
		addF.setText("Añadir");
		remF.setText("Eliminar");
		newwin.setText("Abrir en ventana nueva");
		newwin.setToolTipText("Abre hipervínculos en una ventana nueva del navegador");
		togfavs.setText("Favoritos");
		fileImage.setText("Grabar imagen");
		fileMenu.setText("Fichero");
		fileExitMenuItem.setText("Salir");
		read.setText("¡Ir!");
		goButton.setText("¡Ir!");
		allowed.setText("Extensiones de descarga autorizadas");
		addE.setText("Añadir");
		remE.setText("Eliminar");
		Firefox.setToolTipText("Abrir la página actual en el navegador Firefox");
		read.setToolTipText("Visitar el Favorito seleccionado");
		forwardButton.setText("Adelante >");
		backButton.setText("< Atrás");
		addF.setToolTipText("Añadir la página actual a Favoritos");
		remF.setToolTipText("Eliminar el Favorito seleccionado");
		fferror = "Ubicación del navegador Firefox desconocida.";
		preformat.setText("Filtrar hipervínculos");
		preformat.setToolTipText("Filtra los hipervínculos al abrirlos (más seguro)");
		getImages.setToolTipText("Mostrar todas las imágenes de esta página");
		selectLanguage.setText("Idioma");
		ListHistory.setText("Historial");
		Setup.setText("Configurar");
		Done.setText("Configurar");
		deletehistory = "ELIMINAR EL HISTORIAL";
		
		favs.setPreferredSize( new java.awt.Dimension( 230, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 230, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 230, 21 ) );
		prog.setPreferredSize(new java.awt.Dimension(180, 25));
		
		searchPanel.jLabel1.setText("Búsqueda");
		searchPanel.jRadioButton1.setText("La Web");
		searchPanel.jRadioButton2.setText("Imágenes");
		searchPanel.jRadioButton3.setText("Noticias");
	}

	public void translateToGerman() {
		langDE.setSelected(true);
		ListFavs.setText("Alle zeigen");
		ShowSource.setText("Quelltext");
		addF.setText("Zufügen");
		remF.setText("Entfernen");
		newwin.setText("Im neuen Fenster öffnen");
		newwin.setToolTipText("Öffnet Hyperlinks in einem neuen Browserfenster");
		togfavs.setText("Favoriten");
		fileImage.setText("Bild speichern...");
		fileMenu.setText("Datei");
		fileExitMenuItem.setText("Beenden");
		read.setText("Los!");
		goButton.setText("Los!");
		allowed.setText("Erlaubte Dateien für Downloads");
		addE.setText("Zufügen");
		remE.setText("Entfernen");
		Firefox.setToolTipText("Öffne aktuelle Seite im Firefox Browser");
		read.setToolTipText("Besuche ausgewählten Favoriten");
		forwardButton.setText("Vorwärts >");
		backButton.setText("< Zurück");
		addF.setToolTipText("Füge die aktuelle Seite den Favoriten zu");
		remF.setToolTipText("Entferne ausgewählten Favoriten");
		fferror = "Entschuldigung, aber es wurde kein Firefox auf dem System gefunden.";
		preformat.setText("Vorformatierte Hyperlinks");
		preformat.setToolTipText("Formatiert geklickte Hyperlinks um (Mehr Sicherheit)");
		getImages.setToolTipText("Zeige alle Bilder von der aktuellen Seite");
		selectLanguage.setText("Sprache:");
		ListHistory.setText("Verlauf");
		Setup.setText("Konfig.");
		Done.setText("Konfig.");
		deletehistory = "VERLAUF LÖSCHEN";
		
		favs.setPreferredSize( new java.awt.Dimension( 230, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 230, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 230, 21 ) );
		prog.setPreferredSize(new java.awt.Dimension(180, 25));
		
		
		searchPanel.jLabel1.setText("Websuche");
		searchPanel.jRadioButton1.setText("Web");
		searchPanel.jRadioButton2.setText("Bilder");
		searchPanel.jRadioButton3.setText("Nachrichten");
	}

	/**
	 * Greek uses the narrowest favorites box, 150 pixels, and a 170 pixel progress bar.
	 */
	public void translateToGreek() {
		langGR.setSelected(true);
		ListFavs.setText("Εμφάνιση όλων");
		ShowSource.setText("Πηγαίος Κώδικας");
		addF.setText("Προσθήκη");
		remF.setText("Αφαίρεση");
		newwin.setText("Άνοιγμα σε νέο παράθυρο");
		newwin.setToolTipText("Ανοίγει τους συνδέσμους σε νέο παράθυρο");
		togfavs.setText("Αγαπημένα");
		fileImage.setText("Αποθήκευση Εικόνας");
		fileMenu.setText("Αρχείο");
		fileExitMenuItem.setText("Έξοδος");
		read.setText("Πήγαινε!");
		goButton.setText("Πήγαινε!");
		allowed.setText("Επιτρεπτοί τύποι αρχείων για μεταφόρτωση");
		addE.setText("Προσθήκη");
		remE.setText("Αφαίρεση");
		Firefox.setToolTipText("Άνοιξε την σελίδα στον Firefox");
		read.setToolTipText("Άνοιξε το επιλεγμένο Αγαπημένο");
		forwardButton.setText("Εμπρός >");
		backButton.setText("< Πίσω");
		addF.setToolTipText("Προσθήκη σελίδας στα Αγαπημένα");
		remF.setToolTipText("Αφαίρεση σελίδας απο  τα Αγαπημένα");
		fferror = "Συγγνώμη, δεν βρέθηκε ο Firefox στο σύστημά σας.";
		preformat.setText("Εμφάνιση κρυφών συνδέσμων");
		preformat.setToolTipText("Εμφάνιση πραγματικών κρυφών συνδέσμων (πιο ασφαλές)");
		getImages.setToolTipText("Εμφάνιση όλων των εικόνων από αυτή τη σελίδα");
		selectLanguage.setText("Γλώσσα:");
		ListHistory.setText("Ιστορικό");
		Setup.setText("Ρυθμίσεις");
		Done.setText("Ρυθμίσεις");
		deletehistory = "ΔΙΑΓΡΑΦΗ ΙΣΤΟΡΙΚΟΥ";
		
		favs.setPreferredSize( new java.awt.Dimension( 150, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 150, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 150, 21 ) );
		prog.setPreferredSize(new java.awt.Dimension(170, 25));
		
		
		searchPanel.jLabel1.setText("Αναζήτηση στο Web");
		searchPanel.jRadioButton1.setText("Web");
		searchPanel.jRadioButton2.setText("Eικόνες");
		searchPanel.jRadioButton3.setText("Eιδήσεις");
	}

	public void translateToFrench() {
		langFR.setSelected(true);
		ListFavs.setText("Affichage complet");
		ShowSource.setText("Code source");
		addF.setText("Ajouter");
		remF.setText("Effacer");
		newwin.setText("Ouvrir dans une nouvelle fenêtre");
		newwin.setToolTipText("Ouvrir le lien dans une nouvelle fenêtre");
		togfavs.setText("Favoris");
		fileImage.setText("Sauver l'image");
		fileMenu.setText("Fichier");
		fileExitMenuItem.setText("Quitter");
		read.setText("Go!");
		goButton.setText("Go!");
		allowed.setText("Extension de téléchargement - Authorisé");
		addE.setText("Ajouter");
		remE.setText("Effacer");
		Firefox.setToolTipText("Ouvrir la page courrante dans le navigateur Firefox");
		read.setToolTipText("Visiter la liste des favoris");
		forwardButton.setText("Suivant >");
		backButton.setText("< Précédent");
		addF.setToolTipText("Ajouter la page courante dans les favoris");
		remF.setToolTipText("Effacer ce favoris");
		fferror = "Désolés, le navigateur Firefox n'a pas été trouvé.";
		preformat.setText("Liens - Preformat");
		preformat.setToolTipText("Preformats cliquer sur le lien (plus sécurisé)");
		getImages.setToolTipText("Voir toutes les images de la page réelle");
		selectLanguage.setText("Langue:");
		ListHistory.setText("Historique");
		Setup.setText("Configurer");
		Done.setText("Configurer");
		deletehistory = "SUPPRIMER L'HISTORIQUE";
		
		favs.setPreferredSize( new java.awt.Dimension( 180, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 180, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 180, 21 ) );
		prog.setPreferredSize(new java.awt.Dimension(180, 25));
		
		searchPanel.jLabel1.setText("Rechercher sur le Web");
		searchPanel.jRadioButton1.setText("Web");
		searchPanel.jRadioButton2.setText("Images");
		searchPanel.jRadioButton3.setText("Actualités");
	}

	/**
	 * Restores every label and size to the values the constructor set; it does not change the
	 * language button selection.
	 */
	public void translateToEnglish() {
		ListFavs.setText("Show all");
		ShowSource.setText("Sourcecode");
		addF.setText("Add");
		remF.setText("Remove");
		newwin.setText("Open in new window");
		newwin.setToolTipText("Opens hyperlinks in a new browser window");
		togfavs.setText("Favorites");
		fileImage.setText("Save Image");
		fileMenu.setText("File");
		fileExitMenuItem.setText("Exit");
		read.setText("Go!");
		goButton.setText("Go!");
		allowed.setText("Allowed Download Extensions");
		addE.setText("Add");
		remE.setText("Remove");
		Firefox.setToolTipText("Open current page in Firefox browser");
		read.setToolTipText("Visit selected Favorite");
		forwardButton.setText("Forward >");
		backButton.setText("< Back");
		addF.setToolTipText("Add actual page to favorites");
		remF.setToolTipText("Remove selected Favorite");
		fferror = "Sorry, no Firefox found on your system.";
		preformat.setText("Preformat Hyperlinks");
		preformat.setToolTipText("Pre-formats clicked hyperlinks (more secure)");
		getImages.setToolTipText("Show all images from this page");
		selectLanguage.setText("Language:");
		ListHistory.setText("History");
		Setup.setText("Setup");
		Done.setText("Setup");
		deletehistory = "DELETE HISTORY";
		favs.setPreferredSize( new java.awt.Dimension( 300, 21 ) );
		favs.setMaximumSize( new java.awt.Dimension( 300, 21 ) );
		favs.setMinimumSize( new java.awt.Dimension( 300, 21 ) );
		prog.setPreferredSize(new java.awt.Dimension(190, 25));
		
		searchPanel.jLabel1.setText("Websearch");
		searchPanel.jRadioButton1.setText("Web");
		searchPanel.jRadioButton2.setText("Images");
		searchPanel.jRadioButton3.setText("News");
	}

	/**
	 * A German locale for Germany gives 'de_DE'; a locale without a country gives a code ending in
	 * '_', such as 'fr_'.
	 */
	public String localeToString(java.util.Locale l) {
		return l.getLanguage() + "_" + l.getCountry();
	}

	/**
	 * Tries the executable paths in order, each failed exec falling through to the next; only when
	 * all four fail is the message shown and the button disabled for the rest of the session.
	 */
	public void openFirefox(String url) {try{
		String args[] = {"\"C:\\Program Files\\Mozilla Firefox\\firefox.exe\"", url};
		Runtime.getRuntime().exec(args);
	}catch (Exception e) {try{
		String args[] = {"\"C:\\Programme\\Mozilla Firefox\\firefox.exe\"", url};
		Runtime.getRuntime().exec(args);
	}catch (Exception er) {try{
		String args[] = {"\"C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe\"", url};
		Runtime.getRuntime().exec(args);
	}catch (Exception err) {try{
		String args[] = {"\"C:\\Program Files\\Cyberfox\\Cyberfox.exe\"", url};
		Runtime.getRuntime().exec(args);
	}catch (Exception errr) {
		javax.swing.JOptionPane.showMessageDialog(this, fferror);
		Firefox.setEnabled(false);
}}}}}

	private void actionExit() {
		System.exit(0);
	}
	
	/**
	 * Saves open_in_new_window as true and the current position before launching, so the new
	 * process reads them at startup and opens with its checkbox set at the same place. It tries a
	 * launcher in the working directory, then the jar with java from the path, then a fixed java
	 * executable; if all three fail, the option is switched off and disabled.
	 */
	private void openNewWindow(String url) {
		Settings.setBoolean("open_in_new_window", true);
		if (getExtendedState()!=JFrame.MAXIMIZED_BOTH) {
			int x = getLocation().x;
			int y = getLocation().y;
			Settings.set("window_x", ""+x);
			Settings.set("window_y", ""+y);
		}
		String[] commands = new String[2];
		commands[0] = "./SecureBrowser.exe";
		commands[1] = url;
		try {
			Runtime.getRuntime().exec(commands);
		}catch (Exception e) {try{
			String[] command = {"java", "-jar", "SecureBrowser.jar", url};
			Runtime.getRuntime().exec(command);
		}catch (Exception r) {r.printStackTrace();try{
			String[] command = {"C:\\Program Files (x86)\\Java\\jre7\\bin\\java.exe", "-jar", "SecureBrowser.jar", url};
			Runtime.getRuntime().exec(command);
		}catch (Exception are) {are.printStackTrace();newwin.setSelected(false);newwin.setEnabled(false);//disable feature on failure
		}}}
	}

	/**
	 * Uses exact string comparison, so 'a' and 'a/' count as different favorites; a duplicate
	 * leaves list and file unchanged. The combo box model is rebuilt from the list and the file
	 * rewritten after each change.
	 */
	public void addFav(String fa) {
		boolean skip = false;
		for (int i = 0; i < favList.size(); i++) {
			String r = favList.get(i).toString();
			if (fa.equals(r)){
				System.out.println("Exists:" + fa);
				skip = true;
			}
		}
		if (skip) return;
		favList.add(fa);
		favs.setModel(new DefaultComboBoxModel(favList.toArray()));
		writeFavs();
	}

	/**
	 * remove(Object) drops the first entry equal to the selected one, which is the selected entry
	 * itself when the list holds no duplicates.
	 */
	public void remFav() {
		favs.getSelectedIndex();
		if (favs.getSelectedIndex() < 0)
			return;
		favList.remove(favList.get(favs.getSelectedIndex()));
		favs.setModel(new DefaultComboBoxModel(favList.toArray()));
		writeFavs();
	}

	public void remExt() {
		if (exts.getSelectedIndex() < 0)
			return;
		extList.remove(extList.get(exts.getSelectedIndex()));
		exts.setModel(new DefaultComboBoxModel(extList.toArray()));
		writeExt();
	}

	/**
	 * Text is added after lower-casing, including empty text; the model and file are refreshed as
	 * for favorites.
	 */
	public void addExt() {
		extList.add(ext.getText().toLowerCase());
		exts.setModel(new DefaultComboBoxModel(extList.toArray()));
		writeExt();
	}

	/**
	 * Builds a page of links directly from favlist.txt rather than from favList: the file is read
	 * whole, LF characters are dropped and the text split on CR, so 'a CR LF b CR LF' gives 'a'
	 * and 'b'. Nothing happens if the file is missing, and read or render errors are ignored.
	 */
	protected void showFavs() {
		File a = new File(System.getProperty("user.home"), "/.securebrowser/favlist.txt");
		if (!a.exists()) return;
		try {
			byte[] d = new byte[(int) a.length()];
			BufferedInputStream bin = new BufferedInputStream(new FileInputStream(a));
			bin.read(d);bin.close();
			String p = new String(d, "UTF-8");
			p = p.replace("\n", "");
			String[] list = p.split("\r");
		
			String result = "<html><head></head><body bgcolor=\"#FFFFFF\">";
			for (int i = 0;i<list.length;i++) {
				result += "<b><font face=\"Tahoma\" color=#000000 size=\"4\"><a href=\"" + list[i] + "\">" + list[i] + "</a></font></b><br>";
			}
			result += "</body></html>";
			setContentPage(result);
			setTitle("SecureBrowser ©2013 by Alex Sample");
		} catch (Exception e) {}
	}
	

	/**
	 * Renders history.txt the same way, with a delete link above and below the list; its href
	 * 'deletehistory' resolves against the current document, and hyperlinkUpdate catches it by the
	 * '/deletehistory' it then contains.
	 */
	protected void showHistory() {
		File a = new File(System.getProperty("user.home"), "/.securebrowser/history.txt");
		if (!a.exists()) return;
		try {
			byte[] d = new byte[(int) a.length()];
			BufferedInputStream bin = new BufferedInputStream(new FileInputStream(a));
			bin.read(d);bin.close();
			String p = new String(d, "UTF-8");
			p = p.replace("\n", "");
			String[] list = p.split("\r");
		
			String result = "<html><head></head><body bgcolor=\"#FFFFFF\">";
			result += "<a href=\"deletehistory\"><b><font face=\"Tahoma\" color=#000000 size=\"6\">"+deletehistory+"</b></font></a><hr>";
			for (int i = 0;i<list.length;i++) {
				result += "<b><font face=\"Tahoma\" color=#8080FF size=\"4\"><a href=\"" + list[i] + "\">" + list[i] + "</a></font></b><br>";
			}
			result += "<hr><a href=\"deletehistory\"><b><font face=\"Tahoma\" color=#000000 size=\"6\">"+deletehistory+"</b></font></a>";
			result += "</body></html>";
			setContentPage(result);
			setTitle("SecureBrowser ©2013 by Alex Sample");
		} catch (Exception e) {}
	}
	
	/**
	 * On first run the settings directory is created and an empty favorites file written.
	 * Otherwise the file is split as in showFavs, loaded into favList and the box, and the first
	 * entry is selected and used as tooltip. An empty file splits into one empty string, so the
	 * list then holds one blank entry. Errors are printed and the list keeps what was added so
	 * far.
	 */
	protected void readFavs() {
		try {
			File g = new File(System.getProperty("user.home"), "/.securebrowser/");
			if (!g.exists()) {
				g.mkdir();
				writeFavs();
				return;
			}
			File a = new File(System.getProperty("user.home"), "/.securebrowser/favlist.txt");
			if (!a.exists())  {
				writeFavs();
				return;
			}
			byte[] d = new byte[(int) a.length()];
			BufferedInputStream bin = new BufferedInputStream(new FileInputStream(a));
			bin.read(d);bin.close();
			String p = new String(d, "UTF-8");
			p = p.replace("\n", "");
			String[] list = p.split("\r");
			for (int i = 0; i < favList.size(); i++) {
				favList.remove(favList.get(i));
			}
			favList.addAll(Arrays.asList(list));
			favs.setModel(new DefaultComboBoxModel(favList.toArray()));
			favs.setSelectedIndex(0);
			String ag = "";
			try {
				ag = favList.get(favs.getSelectedIndex()).toString();
			} catch (Exception er) {}
			favs.setToolTipText(ag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retries the delete every 100 ms, up to 101 attempts, and then continues whether or not the
	 * file is gone.
	 */
	protected void deleteHistory() {
		File a = new File(System.getProperty("user.home"), "/.securebrowser/history.txt");
		if (!a.exists()) return;
		int err = 0;
		while (a.exists()) {
			a.delete();
			try {Thread.sleep(100);}catch (Exception e) {}
			err++;
			if (err > 100) {break;}
		}
		// Each inner sweep removes every other remaining entry because indices shift after each
		// removal; repeating it 100 times halves the list each time and so empties it before
		// writeHistory writes an empty file.
		for (int g = 0;g<100;g++) {
			for (int i = 0; i < histList.size(); i++) {
				histList.remove(i);
			}
		}
		writeHistory();
	}
	
	/**
	 * If the directory is missing it is created and an empty favorites file written, leaving
	 * history empty; if only history.txt is missing an empty one is written. Entries are appended
	 * to histList rather than replacing it.
	 */
	protected void readHistory() {
		try {
			File g = new File(System.getProperty("user.home"), "/.securebrowser/");
			if (!g.exists()) {
				g.mkdir();
				writeFavs();
				return;
			}
			File a = new File(System.getProperty("user.home"), "/.securebrowser/history.txt");
			if (!a.exists())  {
				writeHistory();
				return;
			}
			byte[] d = new byte[(int) a.length()];
			BufferedInputStream bin = new BufferedInputStream(new FileInputStream(a));
			bin.read(d);bin.close();
			String p = new String(d, "UTF-8");
			p = p.replace("\n", "");
			String[] list = p.split("\r");
			for (int i = 0;i<list.length;i++) {
				histList.add(list[i]);
			}
			int at = histList.size();
			System.out.println("History read... "+at+" entries found");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	/**
	 * Defaults written to extlist.txt the first time; after that, extList as read from the file is
	 * what checkedExtension uses.
	 */
	protected String[] allowedExt = {"7z","rar","pdf","mpg","mpeg","avi","flv","mid","mp3","exe","swf","zip"};
	/**
	 * bufferUrl holds the URL of a page built with setText (image view or gallery), which has no
	 * page URL of its own, so the next showPage can treat it as the page being left; storedUrl is
	 * the last shown URL used by back and forward; imageUrl is the displayed image for Save Image.
	 */
	Thread showpage;
	java.net.URL bufferUrl;
	java.net.URL storedUrl;
	java.net.URL imageUrl;
	private JButton backButton, forwardButton, addF, remF, ListFavs, ListHistory;
	private JButton ShowSource;
	private JButton Firefox;
	private JButton getImages;
	private JToggleButton Done, Setup;
	private JTextField locationTextField, ext;
	FileDialog saveDialog;
	/**
	 * The download window and the save dialog are created on the first download and reused
	 * afterwards.
	 */
	Downloads download;

	/**
	 * If extlist.txt is missing it is seeded from allowedExt and then read back in the same call,
	 * so the defaults load through the same path as a saved list.
	 */
	protected void readExt() {
		try {
			File g = new File(System.getProperty("user.home"), "/.securebrowser/");
			if (!g.exists()) {
				g.mkdir();
				writeFavs();
				return;
			}
			File a = new File(System.getProperty("user.home"), "/.securebrowser/extlist.txt");
			if (!a.exists())  {
				writeFirstExt();
			}
			byte[] d = new byte[(int) a.length()];
			BufferedInputStream bin = new BufferedInputStream(new FileInputStream(a));
			bin.read(d);bin.close();
			String p = new String(d, "UTF-8");
			p = p.replace("\n", "");
			String[] list = p.split("\r");
			for (int i = 0;i<list.length;i++) {
				extList.add(list[i]);
			}
			exts.setModel(new DefaultComboBoxModel(extList.toArray()));
			exts.setSelectedIndex(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes each default followed by CR LF, the format the readers split on.
	 */
	protected void writeFirstExt() {
		int a = allowedExt.length-1;
		try {
			StringBuilder d = new StringBuilder();
			for (int i = 0; i <= a; i++) {
				d.append(allowedExt[i] + "\r\n");
			}
			File ae = new File(System.getProperty("user.home"), "/.securebrowser/extlist.txt");
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ae));
			bos.write(d.toString().getBytes("UTF-8"));
			bos.close();
		} catch (Exception e) {}
	}
	
	/**
	 * Rewrites the whole history from histList on each call, deleting any existing file first, so
	 * the file holds exactly the current list.
	 */
	protected void writeHistory() {
		int a = histList.size();
		System.out.println("Writing history... "+a+" entries");
		try {
			StringBuilder d = new StringBuilder();
			for (int i = 0; i < a; i++) {
				d.append(histList.get(i).toString() + "\r\n");
			}
			File ae = new File(System.getProperty("user.home"), "/.securebrowser/history.txt");
			byte[] buffer = null;
			if (ae.exists()) {
				buffer = new byte[(int)ae.length()];
				BufferedInputStream bin = new BufferedInputStream(new FileInputStream(ae));
				bin.read(buffer);bin.close();
				ae.delete();
				ae = new File(System.getProperty("user.home"), "/.securebrowser/history.txt");
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ae));
			bos.write(d.toString().getBytes("UTF-8"));
			bos.close();
		} catch (Exception e) {}
	}
	
	/**
	 * Unlike the history and extension writers, a failure here is reported to the user.
	 */
	protected void writeFavs() {
		int a = favList.size()-1;
		try {
			StringBuilder d = new StringBuilder();
			for (int i = 0; i <= a; i++) {
				d.append(favList.get(i).toString() + "\r\n");
			}
			File ae = new File(System.getProperty("user.home"), "/.securebrowser/favlist.txt");
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ae));
			bos.write(d.toString().getBytes("UTF-8"));
			bos.close();
		} catch (Exception e) {showError("Unable to save favorites");}
	}

	protected void writeExt() {
		int a = extList.size()-1;
		try {
			StringBuilder d = new StringBuilder();
			for (int i = 0; i <= a; i++) {
				d.append(extList.get(i).toString() + "\r\n");
			}
			File ae = new File(System.getProperty("user.home"), "/.securebrowser/extlist.txt");
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ae));
			bos.write(d.toString().getBytes("UTF-8"));
			bos.close();
		} catch (Exception e) {}
	}
	
	/**
	 * Finds the shown URL in pageList and loads the previous entry without adding it to the trail;
	 * at index 0, or for a URL not in the list, get throws and the click does nothing.
	 */
	private void actionBack() {
		URL currentUrl = storedUrl;
		int pageIndex = pageList.indexOf(currentUrl.toString());
		try {
			showPage(this, new URL((String) pageList.get(pageIndex - 1)), false);
		} catch (Exception e) {}
	}
	/**
	 * Same for the next entry; past the end the exception is swallowed and nothing loads.
	 */
	private void actionForward() {
		URL currentUrl = storedUrl;
		try{
			int pageIndex = pageList.indexOf(currentUrl.toString());
			showPage(this, new URL((String) pageList.get(pageIndex + 1)), false);
		}catch(Exception e) {}
	}
	private void actionGo() {
		String a = locationTextField.getText();
		if (!a.contains(":")){
			a = "http://"+a;
			setPageURL(a);
		}
		URL verifiedUrl = verifyUrl(a);
		if (verifiedUrl != null)
			showPage(this, verifiedUrl, true);
		else
			showError("Invalid URL");
	}

	private void showError(String errorMessage) {
		javax.swing.JOptionPane.showMessageDialog(this,errorMessage, "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Returns null for text with neither ':' nor '/', or for text java.net.URL rejects, which
	 * includes unknown schemes such as 'foo:bar'.
	 */
	private URL verifyUrl(String url) {
		if (!url.toLowerCase().contains(":") && !url.toLowerCase().contains("/"))
			return null;
		java.net.URL verifiedUrl = null;
		try{
			verifiedUrl = new URL(url);
			
		} catch (Exception e) {
			return null;
		}
		return verifiedUrl;
	}

	/**
	 * Loads a URL on a new thread; the editor pane stays disabled while loading and serves as the
	 * busy flag, so calls made meanwhile are dropped. addToList is false for back and forward, so
	 * they move within pageList without changing it or the history.
	 */
	private void showPage(final JFrame frame, final URL pageUrl, final boolean addToList) {
		System.out.println(addToList);
		if(!displayEditorPane.isEnabled())return;
		showpage = new Thread() {
			public void run() {
				displayEditorPane.setEnabled(false);
				prog.setIndeterminate(true);
				String g = pageUrl.toString();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					// currentUrl is the page being left; below it marks where pageList is cut.
					java.net.URL currentUrl = displayEditorPane.getPage();//Current URL
					if (bufferUrl != null) currentUrl = bufferUrl;//return to a refreshed URL (for click through images)
					bufferUrl = null;
					System.out.println("cur url = "+currentUrl);
					boolean force = false;
					// URLs ending in .jpg, .gif or .png, in any case, are not loaded directly but
					// wrapped in a small HTML page; force marks that the shown content has no page
					// URL of its own.
					if (g.toLowerCase().endsWith(".jpg") || g.toLowerCase().endsWith(".gif") || g.toLowerCase().endsWith(".png")) {
						imageUrl = pageUrl;
						g = "<html><head></head><body bgcolor=\"#808080\"><img src=\"" + g + "\"></body></html>";
						fileImage.setEnabled(true);
						java.net.URL u = getClass().getResource("index.html");
						displayEditorPane.setPage(u);
						Thread.sleep(500);
						frame.setTitle(imageUrl.toString());
						setPageURL(imageUrl.toString());
						setContentPage(g);
						force = true;
						
					} else {
						imageUrl = null;
						fileImage.setEnabled(false);
						String subject = pageUrl.toString();
						
						// First gallery rule: the URL is cut at its first '?' and twelve
						// thumbnails named base1.jpg to base12.jpg are shown, each linking to its
						// image; a break after pos reaches 4, 7 and 10 gives rows of three.
						if (subject.contains("s.rk.com") && subject.contains("?id")) {
							// Drops characters from the end until no '?' remains, so 'x/y?id=3'
							// becomes 'x/y'.
							while (subject.contains("?")) {subject = subject.substring(0,subject.length()-1);}
							String a = "<html><head></head><body bgcolor=\"#808080\">";
							int pos = 1;
							for (int i = 0;i<12;i++) {
								a += "<a href=\""+subject+pos+".jpg\"><img src=\""+subject+(pos++)+".jpg\" width=\"224\" height=\"158\"></a>";
								if (pos == 4 || pos == 7 || pos == 10) a+="<br>";
							}
							a += "</body></html>";
							setContentPage(a);
							frame.setTitle(subject);
							setPageURL(subject);
							Thread.sleep(500);
							force = true;
							
						} else if (subject.contains("lfori") && subject.contains("/gallery/")) {
							subject += "/";
							String t = subject;
							try {
								String a = "<html><head></head><body bgcolor=\"#808080\">";
								int pos = 0;
								for (int i = 0;i<12;i++) {
									String r = (i+1)+"";
									if (i<9) {r="0"+r;}
									String im = subject+r+".jpg";
									a += "<a href=\""+im+"\"><img src=\""+im+"\" width=\"158\" height=\"224\"></a>";
									if (++pos == 3) {pos=0;a+="<br>";}
								}
								a += "</body></html>";
								setContentPage(a);
								frame.setTitle(subject);
								setPageURL(subject);
								Thread.sleep(500);
								force = true;
							}catch (Exception e) {
								subject = t;
							}
						} else {
							// Normal pages load on a helper thread so the wait can be bounded:
							// after 12 s without completion the load counts as failed, and an
							// exception thrown in the helper is handed back through failed and
							// rethrown here.
							final Exception[] failed = new Exception[1];
							Thread page = new Thread() {
								public void run() {
									try {
										((javax.swing.text.AbstractDocument) displayEditorPane.getDocument()).setAsynchronousLoadPriority(-1);//opens the page here, so that a failure is thrown
										displayEditorPane.setPage(pageUrl);
									} catch (Exception e) {failed[0] = e;}
								}
							};
							page.start();
							page.join(12000);
							if (page.isAlive()) throw new java.io.IOException("no answer from " + pageUrl);
							if (failed[0] != null) throw failed[0];
							
							// After a 2 s pause the HTML text is polled every 500 ms, up to 21
							// times, for a title tag; without one the default title is used.
							Thread.sleep(2000);
							int a = 0;
							String pagetitle = "";
							while (!pagetitle.toLowerCase().contains("<title")) {
								pagetitle = displayEditorPane.getText();
								Thread.sleep(500);
								a++;
								if (a > 20) break;
							}
							if (!pagetitle.toLowerCase().contains("<title")) pagetitle = "SecureBrowser ©2013 by Alex Sample";
							else {			
								// Keeps the text between the title tag's '>' and the next '<', so
								// '<title>News</title>' gives 'News'.
								while (!pagetitle.toLowerCase().startsWith("<title")) {pagetitle = pagetitle.substring(1);}
								while (!pagetitle.startsWith(">")) {pagetitle = pagetitle.substring(1);}
								pagetitle = pagetitle.substring(1);
								while (pagetitle.contains("<")) {pagetitle = pagetitle.substring(0,pagetitle.length()-1);}
							}
							frame.setTitle(pagetitle);
						}
						
					}
					displayEditorPane.setEnabled(true);
					prog.setIndeterminate(false);
					// For forced pages the requested URL stands for the page and is kept in
					// bufferUrl for the next call; otherwise the URL the editor pane reports is
					// used.
					java.net.URL newUrl = force ? pageUrl : displayEditorPane.getPage();
					if (force) bufferUrl = newUrl;
					storedUrl = newUrl;
					System.out.println("new url = "+newUrl.toString());
					// Forward entries after the page being left are discarded before appending:
					// pageList [A,B,C] with B current and D loaded becomes [A,B,D]. If the page
					// being left is not in the list, indexOf gives -1 and every entry is removed.
					if (addToList) { int listSize = pageList.size();
						if (listSize > 0) {
							int pageIndex = pageList.indexOf(currentUrl.toString());
							if (pageIndex < (listSize - 1)) {
								for (int i = (listSize - 1); i > pageIndex; i--)
									pageList.remove(i);
								}
						}
						pageList.add(newUrl.toString());
						// Each new page also goes to histList, and the whole history file is
						// rewritten.
						histList.add(newUrl.toString());
						writeHistory();
					}
					setPageURL(newUrl.toString());
					updateButtons(force?newUrl:displayEditorPane.getPage());
				} catch (Exception e) {
					e.printStackTrace();
					showError("Unable to load page");
				} finally {
					setCursor(Cursor.getDefaultCursor());
					displayEditorPane.setEnabled(true);
					prog.setIndeterminate(false);
				}
			}
		};
		showpage.start();
	}

	/**
	 * setText runs on a new thread, so the content may appear only after this method has returned.
	 */
	public void setContentPage(final String a) {
		Thread g = new Thread() {public void run() {
			displayEditorPane.setText(a);
		}};
		g.start();
	}

	public void setPageURL(String subject) {
		locationTextField.setText(subject);
	}

	/**
	 * With fewer than two entries neither direction is possible. Otherwise the given URL, or the
	 * editor's page when null, is found in pageList: Back is enabled above index 0 and Forward
	 * below the last index, so an unlisted URL (-1) disables Back and enables Forward.
	 */
	private void updateButtons(java.net.URL page) {
		if (pageList.size() < 2) {
			backButton.setEnabled(false);
			forwardButton.setEnabled(false);
		} else {
			URL currentUrl = displayEditorPane.getPage();
			if (page != null) {
				 try {currentUrl = page;}catch (Exception e) {}
			}
			System.out.println("upd url = "+currentUrl);
			int pageIndex = pageList.indexOf(currentUrl.toString());
			backButton.setEnabled(pageIndex > 0);
			forwardButton.setEnabled(pageIndex < (pageList.size() - 1));
		}
	}
	
	protected void showImages() {
		String r = displayEditorPane.getText();
		String url = displayEditorPane.getPage().toString();
		r = r.replace("\r", "");
		String[] split = r.split("\n");
		String result = "<html><head></head><body bgcolor=\"#808080\">";
		int pos = 0;
		for (int i = 0; i < split.length; i++) {
			if (split[i].contains("<img")) {
				
				String s1 = split[i];
				while (!s1.startsWith("<img")) {s1 = s1.substring(1);}
				String s2 = s1;
				if (s2.contains("src=\"")) {
					while (!s2.startsWith("src=\"")) {s2 = s2.substring(1);}
					s2 = s2.substring(5);
				}
				if (s2.contains("src='")) {
					while (!s2.startsWith("src='")) {s2 = s2.substring(1);}
					s2 = s2.substring(5);
				}
				if (s2.contains("src=\\\"")) {
					while (!s2.startsWith("src=\\\"")) {s2 = s2.substring(1);}
					s2 = s2.substring(6);
				}
				while (s2.contains("\"")) {s2 = s2.substring(0,s2.length()-1);}
				while (s2.contains("'")) {s2 = s2.substring(0,s2.length()-1);}
				if (!s2.contains("http")) {
					String g = "";
					try{
						URL u = new URL(url);
						g = u.getHost();
					}catch (Exception e) {}
					s2 = "http://"+g+s2;
				}
				pos++;
				String ur = s2;
				ur = ur.replace("_tn", "");
				ur = ur.replace("tn_", "");
				ur = ur.replace("/tn/", "/");
				String s3 = "<a href=\""+ur+"\"><img src=\""+s2+"\"></a>";
				
				// pos counts images in the current row; a break after every fourth starts a new
				// row.
				if (pos == 4) {
					pos = 0;
					s3 += "<br>";
				}
				result += s3;
			}
		}
		result += "</body></html>";
		setContentPage(result);
		setTitle(url);
		setPageURL(url);
	}

	/**
	 * Hovering shows the rewritten target in the info label. On activation, frame links are passed
	 * to the document; the history delete link clears and redisplays history; a URL ending in an
	 * allowed extension is downloaded; otherwise Ctrl opens it externally, Shift or the new-window
	 * option starts a new process, and anything else loads here with history recorded.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {
		javax.swing.event.HyperlinkEvent.EventType eventType = event.getEventType();
		if (eventType == javax.swing.event.HyperlinkEvent.EventType.ENTERED) {
			java.net.URL url = event.getURL();
			url = preFormat(url);
			if (url != null) {
				info.setText(url.toString());
			}
		}
		if (eventType == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
			if ((event instanceof HTMLFrameHyperlinkEvent)) {
				HTMLFrameHyperlinkEvent linkEvent = (HTMLFrameHyperlinkEvent) event;
				HTMLDocument document = (HTMLDocument) displayEditorPane.getDocument();
				document.processHTMLFrameHyperlinkEvent(linkEvent);
			} else {
				if (event.getURL().toString().contains("/deletehistory")) {
					deleteHistory();
					showHistory();
					return;
				}
				// The extension check uses the raw URL before preFormat, so only the original
				// link's ending decides whether it is downloaded.
				if (checkedExtension(event.getURL().toString())) {
					download(event.getURL());
				}else {
					if (ctrl == true) {
						java.net.URL url = event.getURL();
						url = preFormat(url);
						openFirefox(url.toString());
						ctrl = false;
					} else {
						if (!newwin.isSelected() && !shift) {
							java.net.URL url = event.getURL();
							url = preFormat(url);
							showPage(this, url, true);
						}else {
							java.net.URL url = event.getURL();
							url = preFormat(url);
							openNewWindow(url.toString());
							if (shift == true) {shift = false;}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns url unchanged when the option is off or url is null; otherwise rewrites its text in
	 * stages and returns the result only if java.net.URL accepts it. The stages decode a few
	 * percent escapes, unwrap redirect parameters, cut further parameters and map certain gallery
	 * pages to image files.
	 */
	protected java.net.URL preFormat(java.net.URL url) {
		if (preformat.isSelected() && !(url == null)) {
			String subject = url.toString();
			// %25 is decoded first, so '%252F' becomes '%2F' and then '/'; decoding these escapes
			// lets the '=http' and parameter checks below also see encoded targets.
			subject = subject.replace("%25", "%");
			subject = subject.replace("%2C", ",");
			subject = subject.replace("%2F", "/");
			subject = subject.replace("%3A", ":");
			subject = subject.replace("%3F", "?");
			subject = subject.replace("%3D", "=");
			subject = subject.replace("%26", "&");
			// For URLs containing both tested substrings, everything from the last '?' on is
			// dropped.
			if (subject.contains("s.rk.com") && subject.contains("?id")) {
				while (!subject.endsWith("?")) {subject = subject.substring(0,subject.length()-1);}
				subject = subject.substring(0,subject.length()-1);
			}
			// Leading text is dropped until no '=http' is left, so for a link ending in 'go=http'
			// followed by a target only the text from that 'http' on is kept; if the kept target
			// has no '?', everything from its first '&' on is cut as well.
			if (subject.contains("=http")) {
				while (subject.contains("=http")) {subject = subject.substring(1);}
				if (!subject.contains("?")) {
					while (subject.contains("&")) {subject = subject.substring(0,subject.length()-1);}
				}
			}
			// These four loops unwrap u= and url= parameters whose value starts with 'h': the text
			// up to and including '&u=', '?u=', '&url=' or '?url=' is removed, leaving the value.
			while (subject.contains("&u=h")) {
				while (!subject.startsWith("&u=h")) subject = subject.substring(1);
				subject = subject.substring(3);
			}
			while (subject.contains("?u=h")) {
				while (!subject.startsWith("?u=h")) subject = subject.substring(1);
				subject = subject.substring(3);
			}
			while (subject.contains("&url=h")) {
				while (!subject.startsWith("&url=h")) subject = subject.substring(1);
				subject = subject.substring(5);
			}
			while (subject.contains("?url=h")) {
				while (!subject.startsWith("?url=h")) {subject = subject.substring(1);}
				subject = subject.substring(5);
			}
			// Each of these loops cuts the URL at its parameter and repeats until none is left, so
			// 'page?a=1&p=9' becomes 'page?a=1' and 'page?s=x&b=2' becomes 'page'.
			while (subject.contains("&p=")){
				while (!subject.endsWith("&p=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			while (subject.contains("?p=")){
				while (!subject.endsWith("?p=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			while (subject.contains("&c=")){
				while (!subject.endsWith("&c=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			while (subject.contains("?c=")){
				while (!subject.endsWith("?c=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			while (subject.contains("&s=")){
				while (!subject.endsWith("&s=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			while (subject.contains("?s=")){
				while (!subject.endsWith("?s=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-3);
			}
			// pre keeps the parameters that follow a nats parameter so they survive the cut below.
			// For example 'p?a=1&nats=z&x=2' keeps '&x=2' and ends as 'p?a=1&x=2', while
			// 'p?nats=abc&x=1' keeps '?x=1', is cut to 'p' and ends as 'p?x=1'.
			String pre = "";
			if (subject.contains("&nats")) {
				pre = subject;
				while (!pre.startsWith("&nats")) pre = pre.substring(1);
				pre = pre.substring(1);
				if (pre.contains("&")) {
					while (!pre.startsWith("&")) {pre = pre.substring(1);}
				}else {pre = "";}
			}

			if (subject.contains("?nats")) {
				pre = subject;
				while (!pre.startsWith("?nats")) pre = pre.substring(1);
				pre = pre.substring(1);
				if (pre.contains("&")) {
					while (!pre.startsWith("&")) {pre = pre.substring(1);}
					pre = pre.substring(1);
					pre = "?"+pre;
				}else {pre = "";}
			}
			while (subject.contains("&nats=")){
				while (!subject.endsWith("&nats=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-6);
			}
			while (subject.contains("?nats=")){
				while (!subject.endsWith("?nats=")) subject = subject.substring(0,subject.length()-1);
				subject = subject.substring(0,subject.length()-6);
			}
			subject+=pre;
			// For matching hosts a '.php' page name is mapped to an image, so '.../7.php' becomes
			// '.../07.jpg' and numbers of 10 or more stay unpadded; a name that is not a number
			// restores the earlier text.
			if (subject.contains("lforia.com") && subject.endsWith(".php")) {
				String t = subject;
				try {
					subject = subject.substring(0,subject.length()-4);
					String r = subject;
					while (!subject.endsWith("/")) {subject = subject.substring(0,subject.length()-1);}
					while (r.contains("/")) {r = r.substring(1);}
					int d = Integer.parseInt(r);
					if (d<10) {r = "0"+r;}
					subject = subject+r+".jpg";
				}catch (Exception e) {
					subject = t;
				}
			}
			System.out.println(subject);
			// If the rewritten text is not a valid URL, the original url is returned.
			try {
				java.net.URL u = new java.net.URL(subject);
				if (!(u.toString() == null)) url = u;
			}catch (Exception e) {};
		}
		return url;
	}
	
	/**
	 * Case-insensitive suffix match with a dot added: 'A.ZIP' matches 'zip', while 'azip' does
	 * not.
	 */
	protected boolean checkedExtension(String input) {
		int g = extList.size();
		for (int i = 0;i<g;i++) {
			if (input.toLowerCase().endsWith("." + extList.get(i).toString().toLowerCase())) {
			return true;
			}
		}
		return false;
	}
	
	/**
	 * The save dialog suggests the part after the last '/' and then after the last '=', so
	 * '.../get?f=a.zip' suggests 'a.zip'. Calling run() rather than start() runs this body on the
	 * calling thread, so the modal dialog blocks it until closed; only the copy runs on a new
	 * thread. A cancelled dialog returns null and nothing is downloaded.
	 */
	protected void download(final java.net.URL url) {
		Thread down = new Thread() {public void run() {
			if (download == null) download = new Downloads();
			if (saveDialog==null){ saveDialog = new FileDialog(new JFrame(),"Download File:", FileDialog.SAVE); 
			}
			String file = url.toString();
			while (file.contains("/")) {
				file = file.substring(1);
			}
			while (file.contains("=")) {
				file = file.substring(1);
			}
			saveDialog.setFile(file);
			saveDialog.setVisible(true);
			String g=saveDialog.getFile();
			if (g!=null){
				g = saveDialog.getDirectory()+saveDialog.getFile();
				final String r = g;
				Thread downloader = new Thread() {public void run() {
					
					// Each download gets its own DownloadInfo entry in the shared Downloads
					// window, which is moved to the browser's position only while it is hidden;
					// copyURL receives the URL, target path, entry and window.
					DownloadInfo info = new DownloadInfo();
					download.add(info);
					download.pack();
					if (!download.isVisible()) download.setLocation(getLocation());
					download.setVisible(true);
					new copyURL().download(url,r,info,download);
				}};
				downloader.start();
			}
			System.out.println("Download request: " + url.toString());
		}};down.run();
	}

	/**
	 * Tries the Windows look and feel, then Nimbus, keeping the default if both fail; a null or
	 * empty argument array is passed on as null so the constructor shows the start page.
	 */
	public static void main(String[] arguments) {
		try{
			UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );		
		}catch (Exception e) {
			try{
				UIManager.setLookAndFeel( "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel" );		
			}catch (Exception er) {}
		}
		if (arguments != null) {
			if (arguments.length > 0) {
				Browser browser = new Browser(arguments);
				browser.setVisible(true);
			} else{
				Browser browser = new Browser(null);
				browser.setVisible(true);
			}
		}else {
			Browser browser = new Browser(null);
			browser.setVisible(true);
		}
	}
}
