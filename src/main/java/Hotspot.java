import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Used to store the hotspot information. It also contains the behavior of the hotpost as it
 *  is drawn on the screen.
 */
class Hotspot
{
	URL     url;          // The URL to jump to
	String  label;        // Label for the hotspot
	String  target;       // The target frame for the URL
	int     targetID;     // The point ID which this hotspot represents
	int		x;            // X position of hotspot in image
	int     y;            // Y position of hotspot in image
    int     imageWidth;
    int     imageHeight;
	int     imageMarginX = 0;
	int     imageMarginY = 0;
	FontMetrics fMetrics;

	PopupText popupText;
	boolean drawPopup;

	// Constants that don't need to be changed often
	private int   w = 8;
	private int   h = 10;
	private Color topColor = Color.red;
	private Color leftColor = Color.black;
	private Color rightColor = Color.white;
	private Color bottomColor = Color.blue;
	private Polygon diamondTop;
	private Polygon diamondLeft;
	private Polygon diamondRight;
	private Polygon diamondBottom;
	private Polygon hitTestPolygon;

	public Hotspot(String name, FontMetrics fMetrics, int imageWidth, int imageHeight)
	{

        // Parse the input data, we know it's going to be in the format of id,x,y,label
        try
		{
			// A label cannot contain a comma, since commas split the fields; tokens after the
			// label are ignored.
			StringTokenizer st = new StringTokenizer(name, ",");
			this.targetID       = Integer.parseInt(st.nextToken());

			// The margins are still 0 here, because field initializers run before this body and
			// nothing can change them first.
			this.x       = Integer.parseInt(st.nextToken()) + this.imageMarginX;
			this.y       = Integer.parseInt(st.nextToken()) + this.imageMarginY;
			this.label   = new String(st.nextToken());
			this.url     = null;
			this.target  = new String("");
		}
		catch (NoSuchElementException e)
		{
			System.out.println("NoSuchElementException\n");
			throw e;
		}
		//End of name parsing

		this.drawPopup   = false;
		this.fMetrics    = fMetrics;
		this.imageWidth  = imageWidth;
		this.imageHeight = imageHeight;
		this.popupText   = new PopupText(label, this.fMetrics, this.imageWidth, this.imageHeight);
		// Placed only after construction because clamping needs the popup's measured width.
		this.popupText.setLocation(x,y);

		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		// fill in the top diamond
		xPoints[0] = this.x;
		yPoints[0] = this.y;
		xPoints[1] = this.x;
		yPoints[1] = this.y - h/2;
		xPoints[2] = this.x + w/2;
		yPoints[2] = this.y;
		diamondTop = new Polygon(xPoints, yPoints, 3);

		// fill in the Right diamond
		xPoints[0] = this.x;
		yPoints[0] = this.y;
		xPoints[1] = this.x + w/2;
		yPoints[1] = this.y;
		xPoints[2] = this.x;
		yPoints[2] = this.y + h/2;
		diamondRight = new Polygon(xPoints, yPoints, 3);

		// fill in the left diamond
		xPoints[0] = this.x;
		yPoints[0] = this.y;
		xPoints[1] = this.x - w/2;
		yPoints[1] = this.y;
		xPoints[2] = this.x;
		yPoints[2] = this.y + h/2;
		diamondLeft = new Polygon(xPoints, yPoints, 3);

		// fill in the bottom diamond
		xPoints[0] = this.x;
		yPoints[0] = this.y;
		xPoints[1] = this.x - w/2;
		yPoints[1] = this.y;
		xPoints[2] = this.x;
		yPoints[2] = this.y - h/2;
		diamondBottom = new Polygon(xPoints, yPoints, 3);

		// Set the Polygon for hitTesting
		xPoints = new int[4];
		yPoints = new int[4];
		xPoints[0] = this.x;
		yPoints[0] = this.y - h/2;
		xPoints[1] = this.x - w/2;
		yPoints[1] = this.y;
		xPoints[2] = this.x;
		yPoints[2] = this.y + h/2;
		xPoints[3] = this.x + w/2;
		yPoints[3] = this.y;
		hitTestPolygon = new Polygon(xPoints, yPoints, 4);
	}


	/** draws the hotspot
	 */
	public void draw(Graphics g)
	{
		// Fill in the top diamond
		g.setColor(topColor);
		// The triangles only share edges, so the fill order does not change the result.
		g.fillPolygon(this.diamondTop);

		// Fill in the left diamond
		g.setColor(leftColor);
		g.fillPolygon(this.diamondLeft);

		// Fill in the right diamond
		g.setColor(rightColor);
		g.fillPolygon(this.diamondRight);

		// Fill in the bottom diamond
		g.setColor(bottomColor);
		g.fillPolygon(this.diamondBottom);
    }

	/** Draw the popup text for this hotspot
	 */
	public void drawPopupText(Graphics g)
	{
		if (drawPopup)
		{
			popupText.draw(g);
		}
	}

	/** returns true if x,y are withing the given hotspot
	 */
	public boolean inside(int x, int y)
	{
		boolean result = false;

		if(hitTestPolygon.contains(x, y))
		{
			result = true;
		}

		return result;
	}
}
