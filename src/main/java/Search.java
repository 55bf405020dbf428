/*
 * Lays out one left-aligned search row: a label, a 35-column text field and three radio buttons
 * for Web, Images and News, with Web selected at start.
 */
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class Search extends JPanel {

	JLabel jLabel1 = new JLabel("Websearch");
	JTextField jTextField1 = new JTextField(35);
	JRadioButton jRadioButton1 = new JRadioButton("Web", true);
	JRadioButton jRadioButton2 = new JRadioButton("Images");
	JRadioButton jRadioButton3 = new JRadioButton("News");

	public Search() {
		FlowLayout lay = new FlowLayout();
		lay.setAlignment(FlowLayout.LEFT);
		setLayout(lay);
		// The group makes the three buttons mutually exclusive, so selecting one clears the
		// others.
		ButtonGroup group = new ButtonGroup();
		group.add(jRadioButton1);
		group.add(jRadioButton2);
		group.add(jRadioButton3);
		add(jLabel1);
		add(jTextField1);
		add(jRadioButton1);
		add(jRadioButton2);
		add(jRadioButton3);
	}
}
