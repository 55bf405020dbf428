/*
 * Creates a window titled "Downloads" whose content pane stacks components in a single column.
 */
import java.awt.GridLayout;

import javax.swing.JFrame;

public class Downloads extends JFrame {

	public Downloads() {
		super("Downloads");
		getContentPane().setLayout(new GridLayout(0, 1));
	}
}
