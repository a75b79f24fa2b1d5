// Stand-in for the Symantec itools class of this name, written for this project: a button with a
// text label that sends an action event and opens its link, if any, when clicked.
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.beans.PropertyVetoException;

public class LabelButton extends LinkButton
{
	private String label;
	private int verticalAlignStyle;

	public LabelButton(String label)
	{
		this.label = label;
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
	}

	/** 0 centres the label vertically; other values put it at the top */
	public void setVerticalAlignStyle(int verticalAlignStyle) throws PropertyVetoException
	{
		this.verticalAlignStyle = verticalAlignStyle;
		repaint();
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		Dimension size = getSize();
		int y = bevelHeight + fm.getAscent();
		if (verticalAlignStyle == 0)
			y = (size.height + fm.getAscent() - fm.getDescent()) / 2;

		g.setColor(getForeground());
		g.drawString(label, (size.width - fm.stringWidth(label)) / 2, y);
		super.paint(g);
	}
}
