/*
 * Runs Browser against an HTTP server on a free local port. The server records every request URI,
 * returns generated HTML for .html and search URIs and a 20000-byte blob for anything else. Proxy
 * properties send every other host to the same server. Each test starts with the .securebrowser
 * folder deleted, and all windows are disposed afterwards. Helpers read Browser's private fields
 * by reflection, join its showpage load thread, or poll the editor pane and open dialogs until
 * something appears.
 */
import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class BrowserTest {

	static String site;
	/**
	 * Every byte is 7 except index 12345, so a download that drops or shifts bytes fails the array
	 * comparison.
	 */
	static byte[] data = new byte[20000];
	/**
	 * Server threads and tests share this list, so every access synchronizes on it.
	 */
	static List<String> requests = new ArrayList<String>();
	/**
	 * Same folder that Settings writes to, so each test starts with default settings.
	 */
	File home = new File(System.getProperty("user.home"), ".securebrowser");

	@BeforeClass
	public static void serve() throws Exception {
		Arrays.fill(data, (byte) 7);
		data[12345] = 1;
		// Port 0 lets the system choose a free port. The site string is built from the port that
		// was actually bound.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", ex -> {
			String uri = ex.getRequestURI().toString();
			synchronized (requests) {requests.add(uri);}
			String path = ex.getRequestURI().getPath();
			// Paths under /slow answer after 3 seconds, which gives a page that loads slowly.
			if (path.startsWith("/slow")) try {Thread.sleep(3000);} catch (InterruptedException e) {}
			byte[] body = data;
			// The title is the file name without .html ("/a.html" gives "a"). Search URIs get the
			// title "Results". Each page holds the thumbnails tn_x.png and tn_y.png.
			if (path.endsWith(".html") || uri.contains("govome")) {
				String title = uri.contains("govome") ? "Results" : path.substring(1, path.length() - 5);
				body = ("<html><head><title>" + title + "</title></head><body><p><img src=\"" + site + "tn_x.png\"></p>"
						+ "<p><img src=\"" + site + "tn_y.png\"></p></body></html>").getBytes();
				ex.getResponseHeaders().set("Content-Type", "text/html");
			}
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// other hosts (the search site, the image galleries) are sent to this server
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@Before
	public void clearHome() {
		home.getParentFile().mkdirs();
		File[] files = home.listFiles();
		// Only files directly inside are removed; home.delete() succeeds only once the folder is
		// empty.
		if (files != null) for (File f : files) f.delete();
		home.delete();
	}

	@After
	public void closeWindows() {
		// Also closes dialogs and extra Browser windows, so none of them carry over into the next
		// test.
		for (Window w : Window.getWindows()) w.dispose();
	}

	static Object field(Browser b, String name) throws Exception {
		java.lang.reflect.Field f = Browser.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(b);
	}

	static void go(Browser b, String address) throws Exception {
		((JTextField) field(b, "locationTextField")).setText(address);
		b.goButton.doClick();
		// The click must start a new showpage thread; join waits until that load has finished.
		b.showpage.join();
	}

	static void click(Browser b, String button) throws Exception {
		((javax.swing.AbstractButton) field(b, button)).doClick();
		// showpage stays null until the first load, and otherwise may be an older thread that has
		// already finished.
		if (b.showpage != null) b.showpage.join();
	}

	static void link(Browser b, HyperlinkEvent.EventType type, String url) throws Exception {
		b.hyperlinkUpdate(new HyperlinkEvent(b, type, new URL(url)));
	}

	static String until(Browser b, String part) throws Exception {
		String text = "";
		// Polls up to 100 times at 100 ms, about 10 seconds, then fails with the last text as the
		// message.
		for (int i = 0; i < 100 && !text.contains(part); i++) {
			Thread.sleep(100);
			text = ((JEditorPane) field(b, "displayEditorPane")).getText();
		}
		assertTrue(text, text.contains(part));
		return text;
	}

	static String dialogMessage() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Expects the dialog's first component to be its JOptionPane. Disposing the
					// dialog releases whoever is blocked on it.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					w.dispose();
					return pane.getMessage().toString();
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	String read(String name) throws Exception {
		// Decodes with the platform default charset.
		return new String(Files.readAllBytes(new File(home, name).toPath()));
	}

	@Test
	public void startsWithStartPageOrTheGivenUrl() throws Exception {
		Browser b = new Browser(null);
		until(b, "Type an address");
		assertTrue(((JEditorPane) field(b, "displayEditorPane")).getPage().toString().endsWith("start.html"));
		Browser withUrl = new Browser(new String[] {site + "a.html"});
		withUrl.showpage.join();
		assertEquals("a", withUrl.getTitle());
	}

	@Test
	public void goAddsSchemeSetsTitleAndHistoryAndRejectsNoUrl() throws Exception {
		Browser b = new Browser(null);
		go(b, "www.site.test/a.html");
		assertEquals("http://www.site.test/a.html", ((JTextField) field(b, "locationTextField")).getText());
		assertEquals("a", b.getTitle());
		assertTrue(read("history.txt").contains("http://www.site.test/a.html"));

		((JTextField) field(b, "locationTextField")).setText("no:url");
		// The dialog is modal, so it is opened on the event thread, and dialogMessage closes it
		// from here.
		SwingUtilities.invokeLater(() -> b.goButton.doClick());
		assertEquals("Invalid URL", dialogMessage());
	}

	@Test
	public void slowPageIsRecordedAndFailingPageShowsError() throws Exception {
		Browser b = new Browser(null);
		go(b, site + "a.html");
		go(b, site + "slow.html");
		assertEquals("slow", b.getTitle());
		// Entries end in CRLF and appear in the order visited.
		assertEquals(site + "a.html\r\n" + site + "slow.html\r\n", read("history.txt"));

		((JTextField) field(b, "locationTextField")).setText("http://127.0.0.1:1/x.html");
		// Port 1 refuses the connection. The failed page must add nothing to history.
		b.goButton.doClick();
		assertEquals("Unable to load page", dialogMessage());
		b.showpage.join();
		assertEquals(site + "a.html\r\n" + site + "slow.html\r\n", read("history.txt"));
	}

	@Test
	public void backAndForwardAreEnabledOnlyWhereThereIsAPage() throws Exception {
		Browser b = new Browser(null);
		go(b, site + "a.html");
		go(b, site + "b.html");
		click(b, "backButton");
		assertEquals("a", b.getTitle());
		// After one step back there is no earlier page.
		assertFalse(((javax.swing.JButton) field(b, "backButton")).isEnabled());
		assertTrue(((javax.swing.JButton) field(b, "forwardButton")).isEnabled());
		click(b, "forwardButton");
		assertEquals("b", b.getTitle());
		assertFalse(((javax.swing.JButton) field(b, "forwardButton")).isEnabled());
	}

	@Test
	public void linkHoverShowsCleanedTargetAndClickOpensIt() throws Exception {
		Browser b = new Browser(null);
		JLabel info = (JLabel) field(b, "info");
		// With preformat on, hovering shows only the target after url=; with it off, the raw link.
		String redirect = site + "out?url=" + site + "b.html";
		link(b, HyperlinkEvent.EventType.ENTERED, redirect);
		assertEquals(site + "b.html", info.getText());
		link(b, HyperlinkEvent.EventType.ACTIVATED, redirect);
		b.showpage.join();
		assertEquals("b", b.getTitle());

		((javax.swing.JCheckBox) field(b, "preformat")).setSelected(false);
		link(b, HyperlinkEvent.EventType.ENTERED, redirect);
		assertEquals(redirect, info.getText());
	}

	@Test
	public void searchOpensResultsForTwoOrMoreCharacters() throws Exception {
		Browser b = new Browser(null);
		// Clearing here leaves only this test's search requests.
		synchronized (requests) {requests.clear();}
		JTextField text = b.searchPanel.jTextField1;
		KeyEvent enter = new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
		text.setText("a");
		for (KeyListener l : text.getKeyListeners()) l.keyReleased(enter);
		// A single character starts no load, so showpage is still null.
		assertNull(b.showpage);
		text.setText("two words");
		for (KeyListener l : text.getKeyListeners()) l.keyReleased(enter);
		b.showpage.join();
		assertEquals("Results", b.getTitle());
		// The second radio button repeats the same query as an image search; the space is encoded
		// as +.
		b.searchPanel.jRadioButton2.doClick();
		b.showpage.join();
		List<String> searches = new ArrayList<String>();
		synchronized (requests) {for (String r : requests) if (r.contains("govome")) searches.add(r);}
		assertEquals(Arrays.asList("http://www.govome.com/web?q=two+words", "http://www.govome.com/image?q=two+words"), searches);
	}

	@Test
	public void favoritesAddShowGoAndRemove() throws Exception {
		Browser b = new Browser(null);
		click(b, "togfavs");
		assertTrue(((javax.swing.JComboBox) field(b, "favs")).isVisible());
		go(b, site + "a.html");
		click(b, "addF");
		assertEquals(site + "a.html\r\n", read("favlist.txt"));
		click(b, "ListFavs");
		until(b, "href=\"" + site + "a.html\"");
		go(b, site + "b.html");
		click(b, "read");
		assertEquals("a", b.getTitle());
		click(b, "remF");
		assertEquals("", read("favlist.txt"));
	}

	@Test
	public void historyListsPagesAndDeleteClearsIt() throws Exception {
		Browser b = new Browser(null);
		go(b, site + "a.html");
		click(b, "ListHistory");
		until(b, "href=\"" + site + "a.html\"");
		// History is expected to be cleared at once, without joining a load thread.
		link(b, HyperlinkEvent.EventType.ACTIVATED, site + "deletehistory");
		assertEquals("", read("history.txt"));
	}

	@Test
	public void imageAddressIsShownAloneAndGalleriesAsThumbnails() throws Exception {
		Browser b = new Browser(null);
		// An image address gets its own URL as the title and a page holding only that image.
		go(b, site + "pic.png");
		assertEquals(site + "pic.png", b.getTitle());
		assertTrue(((javax.swing.JMenuItem) field(b, "fileImage")).isEnabled());
		until(b, "<img src=\"" + site + "pic.png\">");

		go(b, "http://s.rk.com/set/?id=5");
		String gallery = until(b, "http://s.rk.com/set/12.jpg");
		// Splitting on "<img" yields one more part than there are tags, so 13 parts mean 12
		// thumbnails.
		assertEquals(12, gallery.split("<img").length - 1);
	}

	@Test
	public void showAllImagesLinksThumbnailsToFullImages() throws Exception {
		Browser b = new Browser(null);
		go(b, site + "a.html");
		click(b, "getImages");
		// Each full-size link drops the tn_ prefix: tn_x.png links to x.png.
		until(b, "<a href=\"" + site + "x.png\"><img src=\"" + site + "tn_x.png\">");
		until(b, "<a href=\"" + site + "y.png\"><img src=\"" + site + "tn_y.png\">");
	}

	@Test
	public void allowedLinkIsDownloadedOtherLinkOpens() throws Exception {
		// Sits beside the home settings folder, so clearHome leaves it in place.
		final File dir = new File(home.getParentFile(), "downloads");
		dir.mkdirs();
		Browser b = new Browser(null);
		// The override keeps the modal save dialog from blocking. The trailing separator lets the
		// file name be appended directly.
		b.saveDialog = new FileDialog(b, "", FileDialog.SAVE) {
			public void setVisible(boolean visible) {}
			public String getDirectory() {return dir.getPath() + File.separator;}
		};
		File saved = new File(dir, "file.zip");
		// Removing an older copy makes the length check below measure only this download.
		saved.delete();
		link(b, HyperlinkEvent.EventType.ACTIVATED, site + "file.zip");
		for (int i = 0; i < 100 && saved.length() < data.length; i++) Thread.sleep(100);
		assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
		// One row per download in the window.
		assertEquals(1, b.download.getContentPane().getComponentCount());

		link(b, HyperlinkEvent.EventType.ACTIVATED, site + "b.html");
		b.showpage.join();
		assertEquals("b", b.getTitle());
	}

	@Test
	public void setupAddsAndRemovesDownloadExtensions() throws Exception {
		Browser b = new Browser(null);
		// On first start, a CRLF-separated default list is written.
		assertTrue(read("extlist.txt").startsWith("7z\r\nrar\r\npdf\r\n"));
		click(b, "Setup");
		assertTrue(b.statuspanel.isVisible());
		((JTextField) field(b, "ext")).setText("TXT");
		click(b, "addE");
		assertTrue(b.checkedExtension(site + "notes.txt"));
		assertTrue(read("extlist.txt").endsWith("zip\r\ntxt\r\n"));
		((JTextField) field(b, "ext")).setText("");
		click(b, "addE");
		assertFalse(b.checkedExtension(site + "b.html"));
		((javax.swing.JComboBox) field(b, "exts")).setSelectedItem("txt");
		click(b, "remE");
		assertFalse(b.checkedExtension(site + "notes.txt"));
		assertFalse(read("extlist.txt").contains("txt"));
	}

	@Test
	public void showSourceShowsThePageHtml() throws Exception {
		Browser b = new Browser(null);
		go(b, site + "a.html");
		click(b, "ShowSource");
		assertTrue(((javax.swing.JFrame) field(b, "Source")).isVisible());
		assertTrue(((javax.swing.JTextArea) field(b, "sourceCode")).getText().contains("<title>a</title>"));
	}

	@Test
	public void languageFollowsLocaleUntilOneIsChosenAndKept() throws Exception {
		Locale.setDefault(Locale.FRANCE);
		try {
			assertEquals("Fichier", new Browser(null).fileMenu.getText());
		} finally {
			// Restoring US keeps the French labels from leaking into later tests.
			Locale.setDefault(Locale.US);
		}
		// A chosen language is saved and overrides the locale in every later Browser.
		new Browser(null).langDE.doClick();
		Browser next = new Browser(null);
		assertEquals("Datei", next.fileMenu.getText());
		assertEquals("Los!", next.goButton.getText());
	}

	@Test
	public void windowPlaceAndNewWindowChoiceComeBack() throws Exception {
		Browser b = new Browser(null);
		b.setLocation(123, 77);
		// A shift-activated link must be remembered as the new-window choice, together with the
		// window position.
		b.shift = true;
		link(b, HyperlinkEvent.EventType.ACTIVATED, site + "b.html");
		Browser next = new Browser(null);
		assertEquals(new Point(123, 77), next.getLocation());
		assertTrue(((javax.swing.JCheckBox) field(next, "newwin")).isSelected());
	}
}
