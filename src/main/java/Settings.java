/*
 * Keeps string and boolean preferences in a properties file under the user's home folder. Nothing
 * is cached: each get rereads the file, and each set rereads it, changes one key and writes the
 * whole file back.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Settings {

	private static Properties read() throws Exception {
		Properties p = new Properties();
		File f = new File(System.getProperty("user.home"), "/.securebrowser/settings.properties");
		// A missing file gives an empty set, so every get returns its default.
		if (!f.exists()) return p;
		try (FileInputStream in = new FileInputStream(f)) {p.load(in);}
		return p;
	}

	public static String get(String key, String def) {
		try {
			return read().getProperty(key, def);
		} catch (Exception e) {
			return def;
		}
	}

	public static void set(String key, String value) {
		try {
			Properties p = read();
			p.setProperty(key, value);
			try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("user.home"), "/.securebrowser/settings.properties"))) {p.store(out, "SecureBrowser");}
		} catch (Exception e) {}
	}

	public static boolean getBoolean(String key, boolean def) {
		// Only "true" in any letter case parses as true, so a stored "yes" reads back as false.
		return Boolean.parseBoolean(get(key, ""+def));
	}

	public static void setBoolean(String key, boolean value) {
		set(key, ""+value);
	}
}
