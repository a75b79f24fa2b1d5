// Stand-in for the Symantec itools class of this name, written for this project: it only keeps the
// applet that the buttons open their links through.
package symantec.itools.lang;

import java.applet.Applet;

public class Context
{
	private static Applet applet;

	public static void setApplet(Applet theApplet)
	{
		applet = theApplet;
	}

	public static Applet getApplet()
	{
		return applet;
	}
}
