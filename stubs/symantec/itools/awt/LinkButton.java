// Stand-in written for this project, with the ImageButton and LabelButton stand-ins: the link,
// frame, border, bevel and click handling that the two Symantec itools buttons share.
package symantec.itools.awt;

import java.applet.Applet;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.net.URL;

import symantec.itools.lang.Context;

abstract class LinkButton extends Canvas
{
	private URL linkURL;
	private String frame = "";
	private Color borderColor = Color.black;
	int bevelHeight = 2;
	private ActionListener actionListener;

	LinkButton()
	{
		addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if (contains(e.getX(), e.getY()))
					click();
			}
		});
	}

	public void setLinkURL(URL linkURL) throws PropertyVetoException
	{
		this.linkURL = linkURL;
	}

	public void setFrame(String frame) throws PropertyVetoException
	{
		this.frame = frame;
	}

	public void setBorderColor(Color borderColor) throws PropertyVetoException
	{
		this.borderColor = borderColor;
		repaint();
	}

	/** the bevel's depth in pixels; 0 draws none */
	public void setBevelHeight(int bevelHeight) throws PropertyVetoException
	{
		this.bevelHeight = bevelHeight;
		repaint();
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/** tells the action listeners, then opens the link, if any, in its frame */
	private void click()
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));

		Applet applet = Context.getApplet();
		if (linkURL != null && applet != null)
			applet.getAppletContext().showDocument(linkURL, frame);
	}

	/** draws the border and the bevel over what the button has drawn */
	public void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(getBackground());
		for (int i = 1; i <= bevelHeight; i++)
			g.draw3DRect(i, i, size.width - 1 - 2 * i, size.height - 1 - 2 * i, true);

		g.setColor(borderColor);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
	}
}
