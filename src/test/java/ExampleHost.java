/*
 * Builds a host that serves as both AppletStub and AppletContext for treeApp. It reads the param
 * elements of the page's applet-desc into params, puts the applet in a null-layout Frame at the
 * page's width and height, and runs init() on the AWT event thread. Every picture fetched through
 * getImage is mapped back to its URL, so shown() can name the file the image area displays.
 * Requests from the ImageManager fetch thread also go into prefetched. showDocument only records
 * its URL and target, so tests can read them back. Building an instance already runs init, so
 * callers can check state straight away.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Runs treeApp as its host does: the parameters and files of example/treeApp.jnlp, the applet sized
 *  as the page says in a shown Frame, and init() on the AWT event thread. */
class ExampleHost implements AppletStub, AppletContext
{
	final treeApp app = new treeApp();
	final Frame frame = new Frame();
	final Map<String, String> params = new HashMap<>();
	/**
	 * Written by getImage on the event thread and the fetch thread and read by shown() on the test
	 * thread, hence the synchronized wrapper.
	 */
	final Map<Image, URL> images = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Appended to from the fetch thread and read by the test after it joins that thread; the list
	 * keeps fetch order.
	 */
	final List<String> prefetched = new CopyOnWriteArrayList<>();
	URL shownURL;
	String shownFrame;
	private final URL docBase;

	ExampleHost() throws Exception
	{
		File page = new File("example/treeApp.jnlp");
		// The folder that holds the page is both document and code base, so the applet's relative
		// file names resolve inside example/.
		docBase = page.getParentFile().toURI().toURL();
		// Only the first applet-desc element counts; a page with none gives a null element and
		// fails at the next line.
		Element desc = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(page)
			.getElementsByTagName("applet-desc").item(0);
		NodeList list = desc.getElementsByTagName("param");
		for (int i = 0; i < list.getLength(); i++)
		{
			Element param = (Element)list.item(i);
			// A repeated parameter name keeps the value of the later element.
			params.put(param.getAttribute("name"), param.getAttribute("value"));
		}
		// The stub must be set before init() so that getParameter and getAppletContext answer
		// during it.
		app.setStub(this);
		onEdt(() -> {
			frame.setLayout(null);
			frame.add(app);
			frame.setVisible(true);
			// Bounds are set after setVisible because the frame's insets are zero until it has a
			// peer. A width or height that is not a number throws NumberFormatException here.
			app.setBounds(frame.getInsets().left, frame.getInsets().top,
				Integer.parseInt(desc.getAttribute("width")), Integer.parseInt(desc.getAttribute("height")));
			frame.setSize(app.getWidth() + 50, app.getHeight() + 50);
			app.init();
		});
	}

	/** runs on the AWT event thread, then lets the events that it queued run */
	void onEdt(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
		// Five empty round trips let events queued by r run first, such as the item event that
		// TreeView.setSelectedNode posts with invokeLater; chains more than five hops deep are not
		// waited for.
		for (int i = 0; i < 5; i++)
			EventQueue.invokeAndWait(() -> {});
	}

	/** the file name of the picture that the image area shows */
	String shown()
	{
		// Throws NullPointerException if the current image did not come through getImage.
		String path = images.get(app.imageManager.getCurrentImage()).getPath();
		// Keeps the part after the last slash, e.g. "/x/img/cover_iso.png" gives "cover_iso.png".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return docBase; }
	public URL getCodeBase() { return docBase; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	public Image getImage(URL url)
	{
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		images.put(image, url);
		// Only requests made on an ImageManager.ImageFetchThread count as prefetches; the event
		// thread's own loads do not.
		if (Thread.currentThread() instanceof ImageManager.ImageFetchThread)
			prefetched.add(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
		return image;
	}

	/**
	 * The one-argument form is recorded with target "_self", which the launch test expects.
	 */
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { shownURL = url; shownFrame = target; }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
