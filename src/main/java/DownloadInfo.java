/*
 * Builds one left-aligned row that pairs an initially empty file label with a 190-by-25-pixel
 * progress bar that paints its own text.
 */
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DownloadInfo extends JPanel {

	JLabel file = new JLabel();
	JProgressBar progress = new JProgressBar();

	public DownloadInfo() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		progress.setPreferredSize(new java.awt.Dimension(190, 25));
		progress.setStringPainted(true);
		add(file);
		add(progress);
	}
}
