/*
 * Copies a URL's content into a local file in 8192-byte chunks while a DownloadInfo row shows
 * progress. The row then shows Finished or Failed, and the Downloads window is packed before and
 * after so it fits the row's changing size.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class copyURL {

	public void download(URL url, String file, DownloadInfo info, Downloads window) {
		info.file.setText(new File(file).getName());
		window.pack();
		try {
			URLConnection con = url.openConnection();
			int length = con.getContentLength();
			// A length of 0 or -1 (unknown) makes the bar indeterminate. After the loop, the
			// maximum is reset to the bytes actually read, for example 20000, so the bar ends full
			// either way.
			if (length > 0) info.progress.setMaximum(length);
			else info.progress.setIndeterminate(true);
			int done = 0;
			try (BufferedInputStream in = new BufferedInputStream(con.getInputStream());
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					info.progress.setValue(done);
				}
			}
			info.progress.setIndeterminate(false);
			info.progress.setMaximum(done);
			info.progress.setValue(done);
			info.progress.setString("Finished");
		} catch (Exception e) {
			e.printStackTrace();
			info.progress.setIndeterminate(false);
			info.progress.setString("Failed");
		}
		window.pack();
	}
}
