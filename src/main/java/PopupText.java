import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** The popup text next to a hotspot when the mouse hovers over it
 */
class PopupText
{
	int     imageMarginX = 5;
	int     imageMarginY = 5;
	String  text;
	int		x;
	int     y;
	int     w;
	int     h;
	int     imageWidth;
	int     imageHeight;
	int     xAdvance;  //advance width that a character takes up
	int     yAscent;  //the height of the character
	int     yHeight;  //the height the character takes as a line of text
	FontMetrics fMetrics;

	private Color backColor = Color.white;
	private Color textColor = Color.black;

	public PopupText(String txt, FontMetrics fMetrics, int imageWidth, int imageHeight)
	{
		this.text = new String(txt);
		// -1 marks a popup that has not been placed yet.
		this.x = -1;
		this.y = -1;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.fMetrics = fMetrics;
		this.xAdvance = this.fMetrics.getMaxAdvance(); //advance width that a character takes up
		this.yAscent = this.fMetrics.getMaxAscent();  //the height of the character
		this.yHeight = this.fMetrics.getHeight();  //the height the character takes as a line of text
		this.w = fMetrics.stringWidth(this.text);
		this.h = this.yHeight;
	}

	/** Draws in the popup text
	 */
	public void draw(Graphics g)
	{
		//draw a background for the text
		g.setColor(this.backColor);
		// The box spans from y-h up to y, 4 pixels right of x, so it sits above and to the right
		// of the point.
		g.fillRect(this.x+4, this.y-this.h, this.w, this.h);

		//draw the text
		g.setColor(this.textColor);
		// The baseline is 3 pixels above y, inside the box.
		g.drawString(this.text, this.x+4, this.y-3);
	}

	/** set location for the popup text.  If the text would be drawn offscreen, draw it inside the panel.
	 */
	public void setLocation(int x, int y)
	{
		// Pulls the box back from the right edge. Example: imageWidth 400, w 100 and x 320 give
		// 425 >= 400, so x becomes 295.
		if ((x+this.w+this.imageMarginX) >= this.imageWidth)
		{
			x = this.imageWidth-(this.w+this.imageMarginX);
		}
		// If the box top would reach row 0 or above, move it down by two heights. Example: y 10
		// and h 15 give y 40, so the box spans 25..40.
		if ((y-this.h) <= 0)
		{
			y += 2*this.h;
		}
		this.x = x;
		this.y = y;
	}

	/** changes the text printed as the droplet hover text box.  Does setLocation because string changes
	 *  will cause border (graphic) changes.
	 */
	public void setText(String text)
	{
		this.text = text;
		this.xAdvance = this.fMetrics.getMaxAdvance(); //advance width that a character takes up
		this.yAscent  = this.fMetrics.getMaxAscent();  //the height of the character
		this.yHeight  = this.fMetrics.getHeight();  //the height the character takes as a line of text
		this.w = fMetrics.stringWidth(this.text);
		this.h = this.yHeight;

		// Placement is redone at the stored position because the new width can push the box past
		// the right edge.
		this.setLocation(this.x, this.y);
	}
}
