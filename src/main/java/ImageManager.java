import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Vector;

/** a small class taking road of fetchin image names as strings and trying to make an Image out
 *  of them.  This operation takes place in a separate thread called ImageFetchThread.
 */
class ImageManager
{
	Applet parentApp;
	Vector imageNameVect;
	Image  currentImage;
	Image  previousImage;
	MediaTracker imageTracker;
	ImageFetchThread imageFetch;

	public ImageManager(Applet parentApp, Vector imageNameVect)
	{
		this.parentApp = parentApp;
		this.imageNameVect = imageNameVect;
		imageTracker = new MediaTracker(this.parentApp);
		this.setPreviousImage(null);
		imageFetch = new ImageFetchThread(this);
		imageFetch.start();
	}

	public Image getCurrentImage()
	{
		return this.currentImage;
	}

	public Image getPreviousImage()
	{
		return this.previousImage;
	}

	private void setCurrentImage(Image img)
	{
		this.currentImage = img;
	}

	public void setCurrentImage(String name)
	{
		if (name != null)
		{
			// The old image is kept so it can still be drawn while the new one loads.
			this.setPreviousImage(currentImage);
			// getImage returns at once and loads in the background, so the image may still be
			// incomplete here.
			this.currentImage = parentApp.getImage(this.parentApp.getDocumentBase(), name);
		}
	}

	private void setPreviousImage(Image img)
	{
		this.previousImage = img;
	}

	static class ImageFetchThread extends Thread
	{
		private final ImageManager manager;

		ImageFetchThread(ImageManager manager)
		{
			this.manager = manager;
		}

		public void run()
		{
			// Register every named image with the tracker and wait until all are loaded
			int size = this.manager.imageNameVect.size();
			String imageName;
			Image tmpImage;

			for(int u=0; u<size; u++)
			{
				imageName = (String)this.manager.imageNameVect.elementAt(u);
				tmpImage = manager.parentApp.getImage(this.manager.parentApp.getDocumentBase(), imageName);
				// Every image shares tracker ID 1, so waitForAll waits on the whole set. The
				// images are only registered here, not stored.
				this.manager.imageTracker.addImage(tmpImage, 1);
			}

			// waitForAll also returns when images fail to load. An interrupt is printed and ends
			// the thread.
			try {this.manager.imageTracker.waitForAll();} catch (Exception e) {System.out.println(e);}

			return;
		}
	}

}
