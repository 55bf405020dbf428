import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Settings {

	private static Properties read() {
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), "/.securebrowser/settings.properties"));
			p.load(in);in.close();
		} catch (Exception e) {}
		return p;
	}

	public static String get(String key, String def) {
		return read().getProperty(key, def);
	}

	public static void set(String key, String value) {
		Properties p = read();
		p.setProperty(key, value);
		try {
			FileOutputStream out = new FileOutputStream(new File(System.getProperty("user.home"), "/.securebrowser/settings.properties"));
			p.store(out, "SecureBrowser");out.close();
		} catch (Exception e) {}
	}

	public static boolean getBoolean(String key, boolean def) {
		return Boolean.parseBoolean(get(key, ""+def));
	}

	public static void setBoolean(String key, boolean value) {
		set(key, ""+value);
	}
}
