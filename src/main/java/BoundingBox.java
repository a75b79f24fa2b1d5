import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Used to store the regional hotspot information. It also contains the behavior of the region
 *  hotpost as it is drawn on the screen.
 */
class BoundingBox
{
	/**
	 * Half-width in pixels of each axis hit strip, so a strip is 6 pixels wide across its line.
	 */
	final int BBOX_PGON_OFFSET = 3;

	URL     url;          // The URL to jump to
	String  label;        // Label for the hotspot
	String  target;       // The target frame for the URL
	String  xAxisLabel;
	String  yAxisLabel;
	String  zAxisLabel;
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
	private Color unselectedColor = Color.green;
	private Color selectedColor = Color.red;
	private Point anchor = new Point();
	private Point xAxisPoint = new Point();
	private Point yAxisPoint = new Point();
	private Point selectedPoint = new Point();
	private Point zAxisPoint = new Point();
	private Polygon xAxis = new Polygon();
	private Polygon yAxis = new Polygon();
	private Polygon zAxis = new Polygon();

	/**
	 * The axis points and popupText are only set by resetBBox, which must run before draw() or
	 * inside() can register a hit.
	 */
	public BoundingBox(int imageWidth, int imageHeight)
	{
		xAxis = new Polygon();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/** draws a box where the hotspot should be located and draws in the popup text if drawPopup is true
	 */
	public void draw(Graphics g)
	{
		// Draw the outside axi
		g.setColor(unselectedColor);
		g.drawLine(anchor.x, anchor.y, xAxisPoint.x, xAxisPoint.y);
		g.drawLine(anchor.x, anchor.y, yAxisPoint.x, yAxisPoint.y);
		g.drawLine(anchor.x, anchor.y, zAxisPoint.x, zAxisPoint.y);

		// Fill in the selected axis only
		if (drawPopup)
		{
			g.setColor(selectedColor);
			g.drawLine(anchor.x, anchor.y, selectedPoint.x, selectedPoint.y);
			drawPopupText(g);
		}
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

	/** returns true if x,y are withing the given hotspot and update the text axis and pointer
	 */
	public boolean inside(int x, int y)
	{
		boolean result = false;

		// The axes are tested in x, y, z order, so where strips overlap near the anchor the x axis
		// wins.
		if(xAxis.contains(x, y))
		{
			popupText.setLocation(x,y);
			popupText.setText(this.xAxisLabel);
			// This aliases the axis point object itself, so draw() highlights the exact line that
			// was hit.
			selectedPoint = xAxisPoint;
			result = true;
		}
		else if(yAxis.contains(x, y))
		{
			popupText.setLocation(x,y);
			popupText.setText(this.yAxisLabel);
			selectedPoint = yAxisPoint;
			result = true;
		}
		else if(zAxis.contains(x, y))
		{
			popupText.setLocation(x,y);
			popupText.setText(this.zAxisLabel);
			selectedPoint = zAxisPoint;
			result = true;
		}

		return result;
	}

	/** Setup a bounding box.  This sets the local member variables, gets the text uptodate and
	 *  reinitialize the space where to draw the hotspot.
	 */
	public void resetBBox(String name, FontMetrics fMetrics)
	{

		// Parse the input data: anchor x,y, the three axis end points, the three axis values and a unit
		try
		{
			// Expects twelve comma-separated tokens: anchor x,y, the three axis end points, the
			// three axis values and a unit. A missing token leaves the later fields at their
			// earlier values; a non-integer coordinate throws NumberFormatException to the caller.
			StringTokenizer st = new StringTokenizer(name, ",");
			// Margins shift image coordinates into panel coordinates and are applied only while
			// parsing.
			this.anchor.x       = Integer.parseInt(st.nextToken()) + this.imageMarginX;
			this.anchor.y       = Integer.parseInt(st.nextToken()) + this.imageMarginY;

			this.xAxisPoint.x   = Integer.parseInt(st.nextToken()) + this.imageMarginX;
			this.xAxisPoint.y   = Integer.parseInt(st.nextToken()) + this.imageMarginY;

			this.yAxisPoint.x   = Integer.parseInt(st.nextToken()) + this.imageMarginX;
			this.yAxisPoint.y   = Integer.parseInt(st.nextToken()) + this.imageMarginY;

			this.zAxisPoint.x   = Integer.parseInt(st.nextToken()) + this.imageMarginX;
			this.zAxisPoint.y   = Integer.parseInt(st.nextToken()) + this.imageMarginY;

			// Each label ends up as "X: <value> <unit>" once the unit is appended below.
			this.xAxisLabel = new StringBuffer("X: ").append(new String(st.nextToken())).toString();
			this.yAxisLabel = new StringBuffer("Y: ").append(new String(st.nextToken())).toString();
			this.zAxisLabel = new StringBuffer("Z: ").append(new String(st.nextToken())).toString();

			String unitStr = new String(st.nextToken());
			this.xAxisLabel = new StringBuffer(this.xAxisLabel).append(" ").append(unitStr).toString();
			this.yAxisLabel = new StringBuffer(this.yAxisLabel).append(" ").append(unitStr).toString();
			this.zAxisLabel = new StringBuffer(this.zAxisLabel).append(" ").append(unitStr).toString();

		}
		catch (NoSuchElementException e)
		{
			System.out.println("NoSuchElementException\n");
		}
		//End of name parsing

		this.xAxis = new Polygon();
		this.yAxis = new Polygon();
		this.zAxis = new Polygon();
		this.setAxi();

		this.drawPopup         = false;
		this.fMetrics          = fMetrics;
		// The placeholder text is replaced by setText in inside() on the first hit.
		this.popupText         = new PopupText("boo", this.fMetrics, imageWidth, imageHeight);
	}

	/** Builds a thin hit-test polygon around each axis line, widened across the line's main direction
	 */
	private void setAxi()
	{
		Point offset = new Point(0, BBOX_PGON_OFFSET);
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		float xDelta, yDelta;

		// An axis steeper than it is wide is widened in x, otherwise in y; ties widen in y.
		// Example: anchor (10,10) to (50,20) gives dx 40 and dy 10, so the strip is
		// (10,13),(50,23),(50,17),(10,7). An axis whose end equals the anchor gives a strip of
		// zero area that is never hit.
		yDelta = this.xAxisPoint.y - this.anchor.y;
		if(yDelta < 0f) yDelta *= -1f;
		xDelta = this.xAxisPoint.x - this.anchor.x;
		if(xDelta < 0f) xDelta *= -1f;

		if(yDelta > xDelta)
		{
			offset.setLocation(BBOX_PGON_OFFSET, 0);
		}
		else
		{
			offset.setLocation(0, BBOX_PGON_OFFSET);
		}

		xPoints[0] = this.anchor.x + offset.x;
		xPoints[1] = this.xAxisPoint.x + offset.x;
		xPoints[2] = this.xAxisPoint.x - offset.x;
		xPoints[3] = this.anchor.x - offset.x;
		yPoints[0] = this.anchor.y + offset.y;
		yPoints[1] = this.xAxisPoint.y + offset.y;
		yPoints[2] = this.xAxisPoint.y - offset.y;
		yPoints[3] = this.anchor.y - offset.y;

		for(int i=0; i<4; i++)
			this.xAxis.addPoint(xPoints[i], yPoints[i]);

		// Same widening rule for the y axis.
		yDelta = this.yAxisPoint.y - this.anchor.y;
		if(yDelta < 0f) yDelta *= -1f;
		xDelta = this.yAxisPoint.x - this.anchor.x;
		if(xDelta < 0f) xDelta *= -1f;

		if(yDelta > xDelta)
		{
			offset.setLocation(BBOX_PGON_OFFSET, 0);
		}
		else
		{
			offset.setLocation(0, BBOX_PGON_OFFSET);
		}

		xPoints[0] = this.anchor.x + offset.x;
		xPoints[1] = this.yAxisPoint.x + offset.x;
		xPoints[2] = this.yAxisPoint.x - offset.x;
		xPoints[3] = this.anchor.x - offset.x;
		yPoints[0] = this.anchor.y + offset.y;
		yPoints[1] = this.yAxisPoint.y + offset.y;
		yPoints[2] = this.yAxisPoint.y - offset.y;
		yPoints[3] = this.anchor.y - offset.y;

		for(int i=0; i<4; i++)
			this.yAxis.addPoint(xPoints[i], yPoints[i]);

		// Same widening rule for the z axis.
		yDelta = this.zAxisPoint.y - this.anchor.y;
		if(yDelta < 0f) yDelta *= -1f;
		xDelta = this.zAxisPoint.x - this.anchor.x;
		if(xDelta < 0f) xDelta *= -1f;

		if(yDelta > xDelta)
		{
			offset.setLocation(BBOX_PGON_OFFSET, 0);
		}
		else
		{
			offset.setLocation(0, BBOX_PGON_OFFSET);
		}

		xPoints[0] = this.anchor.x + offset.x;
		xPoints[1] = this.zAxisPoint.x + offset.x;
		xPoints[2] = this.zAxisPoint.x - offset.x;
		xPoints[3] = this.anchor.x - offset.x;
		yPoints[0] = this.anchor.y + offset.y;
		yPoints[1] = this.zAxisPoint.y + offset.y;
		yPoints[2] = this.zAxisPoint.y - offset.y;
		yPoints[3] = this.anchor.y - offset.y;

		for(int i=0; i<4; i++)
			this.zAxis.addPoint(xPoints[i], yPoints[i]);
	}
}
