// Stand-in for the Symantec itools class of this name, written for this project: a button that
// shows a picture and opens its link when clicked.
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.net.URL;

public class ImageButton extends LinkButton
{
	private Image image;
	private int imageStyle;

	public void setImageURL(URL imageURL) throws PropertyVetoException
	{
		image = getToolkit().getImage(imageURL);
		repaint();
	}

	/** 2 draws the picture scaled to the button's size; other values at its own size, centred */
	public void setImageStyle(int imageStyle) throws PropertyVetoException
	{
		this.imageStyle = imageStyle;
		repaint();
	}

	public void paint(Graphics g)
	{
		if (image != null)
		{
			Dimension size = getSize();
			if (imageStyle == 2)
				g.drawImage(image, 0, 0, size.width, size.height, this);
			else
				g.drawImage(image, (size.width - image.getWidth(this)) / 2, (size.height - image.getHeight(this)) / 2, this);
		}
		super.paint(g);
	}
}
