/*
 * Drives treeApp on the example page through ExampleHost, pressing buttons, clicking tree rows and
 * moving the mouse over the image area, then checks the selection, the file shown, the tree's
 * scroll bar and the URLs sent to showDocument. Each test gets a fresh host, whose constructor
 * already ran init(), and the frame is disposed afterwards. Every input goes through host.onEdt,
 * so the events it queues have run before the assertions read state. The last tests call the
 * parsing, view-name, search, bounding-box and popup helpers directly on worked values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import symantec.itools.awt.TreeNode;

/** Drives the applet on the example page the way a user does, then checks the rules that it rests on. */
public class TreeAppTest
{
	static final int ROW = 18; // the tree stand-in's row height; rows: Gear Box, Shaft Group, Shaft, Bearing, Cover, Design Review

	ExampleHost host;
	treeApp app;

	@Before
	public void start() throws Exception
	{
		host = new ExampleHost();
		app = host.app;
	}

	@After
	public void stop() throws Exception
	{
		host.onEdt(() -> host.frame.dispose());
	}

	void press(Button button) throws Exception
	{
		// Fails at once on a disabled or hidden button, so a test cannot trigger what a user could
		// not reach.
		assertTrue(button.getLabel() + " can be pressed", button.isEnabled() && button.isVisible());
		// Dispatching to the Button itself delivers the event to its action listeners, as a real
		// press would.
		host.onEdt(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
	}

	void mouse(Component c, int id, int x, int y) throws Exception
	{
		// A single BUTTON1 event with no modifiers, sent straight to the component.
		host.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	void click(Component c, int x, int y) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
	}

	void clickRow(int row) throws Exception
	{
		// x = 80 is past the +/- box at every depth in this tree, since the box only answers when
		// x / 16 equals the depth, so this selects. The row counts from the top visible row, e.g.
		// row 4 gives y = 81, the middle of the fifth row.
		click(app.treeView1, 80, row * ROW + ROW / 2);
	}

	void chooseView(String view) throws Exception
	{
		host.onEdt(() -> {
			app.choiceViewSelect.select(view);
			// Choice.select fires no ItemEvent, so the event a user's choice would send is
			// dispatched by hand.
			app.choiceViewSelect.dispatchEvent(new ItemEvent(app.choiceViewSelect, ItemEvent.ITEM_STATE_CHANGED, view, ItemEvent.SELECTED));
		});
	}

	void search(String text, Button button) throws Exception
	{
		app.searchTextField.setText(text);
		press(button);
	}

	String selected()
	{
		return ((treeApp.NodeData)app.treeView1.getSelectedNode().getDataObject()).getText();
	}

	Scrollbar treeBar()
	{
		// The TreeView adds its scroll bar first, so child 0 is that bar.
		return (Scrollbar)app.treeView1.getComponent(0);
	}

	FontMetrics metrics()
	{
		return new Canvas().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
	}

	@Test
	public void startBuildsTheTreeShowsTheRootAndPrefetchesEveryIsometricPicture() throws Exception
	{
		// One tree node for each NODE_ parameter.
		assertEquals(host.params.keySet().stream().filter(k -> k.startsWith("NODE_")).count(), app.treeView1.getCount());
		for (Object element : app.nodeVect)
		{
			TreeNode node = (TreeNode)element;
			treeApp.NodeData data = (treeApp.NodeData)node.getDataObject();
			TreeNode parent = node.getParent();
			// A top-level node names itself as its own parent.
			assertEquals(data.getParentName(), parent == null ? data.getName() : ((treeApp.NodeData)parent.getDataObject()).getName());
		}
		assertSame(app.rootNode, app.treeView1.getSelectedNode());
		assertEquals("gearbox_iso.png", host.shown());

		// Waits up to ten seconds for the fetch thread. The list order asserted is the order of
		// the fetches.
		app.imageManager.imageFetch.join(10000);
		assertEquals(Arrays.asList("gearbox_iso.png", "shaftgrp_iso.png", "shaft_iso.png", "bearing_iso.png",
			"cover_iso.png", "review_iso.png"), host.prefetched);
	}

	@Test
	public void clickOnATreeRowShowsThatNode() throws Exception
	{
		// All branches start open, so row 4 is Cover.
		clickRow(4);
		assertEquals("Cover", selected());
		assertEquals("cover_iso.png", host.shown());
		assertTrue(app.infoView.getText().startsWith("Name:\n\tCover\n"));
		assertEquals(2, app.choiceViewSelect.getItemCount());
		assertEquals("Front", app.choiceViewSelect.getItem(1));
		assertTrue(app.upButton.isEnabled());
		assertFalse(app.explodeButton.isEnabled());
	}

	@Test
	public void treeScrollsToKeepTheSelectedNodeInSight() throws Exception
	{
		press(app.startSearchButton);
		// Shrinks the tree to three visible rows.
		host.onEdt(() -> app.treeView1.setBounds(0, 0, 200, 3 * ROW));
		assertEquals(0, treeBar().getValue());

		search("bea", app.nextSearchButton);
		// Bearing sits at row 3, and a bar value of 2 shows rows 2 to 4. Up then selects Shaft
		// Group at row 1, above that window, so the bar scrolls back to 0.
		assertEquals(2, treeBar().getValue());
		press(app.upButton);
		assertEquals("Shaft Group", selected());
		assertEquals(0, treeBar().getValue());
	}

	@Test
	public void viewChoiceShowsTheSameNodeInAnotherView() throws Exception
	{
		chooseView("Front");
		assertEquals("gearbox_fnt.png", host.shown());
	}

	@Test
	public void explodeShowsTheExplodedPictureWithItsHotspotsAndAssembleGoesBack() throws Exception
	{
		press(app.explodeButton);
		assertEquals("gearbox_iso_exp.png", host.shown());
		assertEquals("Assemble", app.explodeButton.getLabel());
		assertEquals(3, app.hotspots.size());
		// The third hotspot points at node ID 5.
		assertEquals(5, ((Hotspot)app.hotspots.elementAt(2)).targetID);

		press(app.explodeButton);
		assertEquals("gearbox_iso.png", host.shown());
		assertEquals("Explode", app.explodeButton.getLabel());
		assertEquals(0, app.hotspots.size());
	}

	@Test
	public void hotspotShowsItsLabelAndAClickSelectsItsPart() throws Exception
	{
		press(app.explodeButton);
		// Entering the image area turns on spot drawing.
		mouse(app.imgArea, MouseEvent.MOUSE_ENTERED, 1, 1);
		assertTrue(app.getDrawSpots());
		Hotspot shaft = (Hotspot)app.hotspots.elementAt(0);
		// (120, 150) lies inside the first hotspot, which is labelled Shaft.
		mouse(app.imgArea, MouseEvent.MOUSE_MOVED, 120, 150);
		assertTrue(shaft.drawPopup);
		assertEquals("Shaft", shaft.popupText.text);

		click(app.imgArea, 120, 150);
		assertEquals("Shaft", selected());
		assertEquals("shaft_iso.png", host.shown());
	}

	@Test
	public void showSizeGivesEachAxisValueOnHover() throws Exception
	{
		press(app.axisCueButton);
		assertEquals("Hide Size", app.axisCueButton.getLabel());
		// (200, 240) falls on the X strip and (80, 150) on the Y strip. The values match the
		// Length lengths asserted in infoPaneShowsModelDataAndTheUserViewsNote.
		mouse(app.imgArea, MouseEvent.MOUSE_MOVED, 200, 240);
		assertTrue(app.bbox.drawPopup);
		assertEquals("X: 120 mm", app.bbox.popupText.text);
		mouse(app.imgArea, MouseEvent.MOUSE_MOVED, 80, 150);
		assertEquals("Y: 80 mm", app.bbox.popupText.text);
	}

	@Test
	public void lastGoesBackToTheNodeAndViewShownBefore() throws Exception
	{
		chooseView("Front");
		clickRow(4);
		assertEquals("cover_fnt.png", host.shown());
		// Back restores both the earlier node and the view it was shown in.
		press(app.backButton);
		assertEquals("Gear Box", selected());
		assertEquals("gearbox_fnt.png", host.shown());

		chooseView("Isometric");
		// The view change is itself a history step, so Back from Isometric returns to the Front
		// picture of the same node.
		press(app.backButton);
		assertEquals("gearbox_fnt.png", host.shown());
	}

	@Test
	public void backSelectsTheParentAndIsOffAtTheRoot() throws Exception
	{
		// Row 2 is Shaft; two presses of Up reach the root, where the button turns off.
		clickRow(2);
		press(app.upButton);
		assertEquals("Shaft Group", selected());
		assertEquals("shaftgrp_iso.png", host.shown());
		press(app.upButton);
		assertEquals("Gear Box", selected());
		assertFalse(app.upButton.isEnabled());
	}

	@Test
	public void infoPanelOpensClosesAndLinksToTheVendor() throws Exception
	{
		press(app.infoButton);
		assertTrue(app.adPanel.isVisible());
		// Clicked with a mouse press and release, because press() only takes java.awt.Button.
		click(app.closeAdButton, 5, 5);
		assertFalse(app.adPanel.isVisible());

		press(app.infoButton);
		for (Component link : new Component[] {app.adLabelButton, app.adImageHTMLLink})
		{
			// Cleared so that each link must set the URL itself.
			host.shownURL = null;
			click(link, 5, 5);
			assertEquals("http://www.vendor.example/", String.valueOf(host.shownURL));
			assertEquals("_blank", host.shownFrame);
		}
	}

	@Test
	public void launchOpensTheNodesUrlInTheSameWindow() throws Exception
	{
		clickRow(4);
		press(app.launchButton);
		assertEquals(host.params.get("cover_URL"), String.valueOf(host.shownURL));
		assertEquals("_self", host.shownFrame);
	}

	@Test
	public void searchFindsDownAndUpOpensTheBranchAndKeepsTheSelectionOnNoMatch() throws Exception
	{
		// x = 24 gives 24 / 16 = 1, the depth of Shaft Group at row 1, so this closes the branch
		// instead of selecting it. Shaft and Bearing are hidden, taking the maximum from 6 to 4.
		click(app.treeView1, 24, ROW + ROW / 2); // the Shaft Group's box
		assertEquals(4, treeBar().getMaximum());
		press(app.startSearchButton);

		// Matching ignores case, and finding Bearing reopens its branch, bringing the maximum back
		// to 6.
		search("BEA", app.nextSearchButton);
		assertEquals("Bearing", selected());
		assertEquals(6, treeBar().getMaximum());
		// Searching up from Bearing finds Shaft. The next step up matches "sha" in "Shaft Group",
		// and down returns to Shaft.
		search("sha", app.prevSearchButton);
		assertEquals("Shaft", selected());
		press(app.prevSearchButton);
		assertEquals("Shaft Group", selected());
		press(app.nextSearchButton);
		assertEquals("Shaft", selected());

		// No match, and empty text too, leave the selection as it was.
		search("zzz", app.nextSearchButton);
		assertEquals("Shaft", selected());
		search("", app.nextSearchButton);
		assertEquals("Shaft", selected());

		press(app.closeSearchButton);
		assertTrue(app.startSearchButton.isVisible());
		// Closing search gives the tree back its full area.
		assertEquals(app.treeAreaRect, app.treeView1.getBounds());
	}

	@Test
	public void inViewSearchShowsTheFoundPartOnItsParentsExplodedPicture() throws Exception
	{
		press(app.startSearchButton);
		Checkbox partView = app.partViewCheckbox;
		host.onEdt(() -> {
			// Checkbox.setState fires no event, so the deselect event is dispatched here.
			partView.setState(false);
			partView.dispatchEvent(new ItemEvent(partView, ItemEvent.ITEM_STATE_CHANGED, partView.getLabel(), ItemEvent.DESELECTED));
		});

		search("bea", app.nextSearchButton);
		assertEquals("Bearing", selected());
		// With part view off, the found part appears on its parent's exploded picture, with its
		// entity selected.
		assertEquals("shaftgrp_iso_exp.png", host.shown());
		assertEquals(4, app.getSelectedEntityID());
	}

	@Test
	public void infoPaneShowsModelDataAndTheUserViewsNote() throws Exception
	{
		// In AWT the lower z-order index is painted on top.
		assertTrue("the text lies above its panel", app.getComponentZOrder(app.infoView) < app.getComponentZOrder(app.infoPanel));
		assertEquals("the text ends at the applet's bottom edge", app.getHeight(), app.infoView.getBounds().y + app.infoView.getHeight());
		String text = app.infoView.getText();
		assertTrue(text, text.contains("Length:\n\tX:  120.0\n\tY:  80.0\n\tZ:  60.0\n"));
		assertTrue(text, text.contains("Centroid:\n\tX:  60.0\n\tY:  40.0\n\tZ:  30.0\n"));

		clickRow(5);
		text = app.infoView.getText();
		assertTrue(text, text.startsWith("View Name:\n\tDesign Review\n\nUser Name:\n\tJ. Smith\n"));
		assertTrue(text, text.contains("Note:\nCheck the bearing fit.\nReplace the cover seal.\n"));
	}

	@Test
	public void parseStringReadsFieldsAndNeedsTheClosingBar()
	{
		// Field n is the text between the nth and the next '|'. A last field with no closing bar
		// throws.
		assertEquals("a", app.parseString("a|b|c|", 0));
		assertEquals("b", app.parseString("a|b|c|", 1));
		assertEquals("c", app.parseString("a|b|c|", 2));
		try
		{
			app.parseString("a|b", 1);
			fail();
		}
		catch (StringIndexOutOfBoundsException e)
		{
		}
	}

	@Test
	public void viewNamesAndSuffixesMapBothWaysWithTheirFallbacks()
	{
		// Full names map to suffixes and suffixes pass through unchanged. "UserDefined" gives "",
		// an unknown name gives "_iso", and the back value is the one set before.
		app.setViewExtString("Reverse Iso");
		assertEquals("_riso", app.getViewExtString());
		app.setViewExtString("_top");
		assertEquals("_top", app.getViewExtString());
		assertEquals("_riso", app.getBackViewExtString());
		app.setViewExtString("UserDefined");
		assertEquals("", app.getViewExtString());
		app.setViewExtString("nonsense");
		assertEquals("_iso", app.getViewExtString());

		assertEquals("Bottom", app.getFullViewExtString("_btm"));
		assertEquals("UserDefined", app.getFullViewExtString(""));
		assertEquals("", app.getFullViewExtString("nonsense"));
		// The mask comes from either a suffix or a full name; "" gives 0.
		assertEquals(256, app.getViewMaskValue("_btm"));
		assertEquals(256, app.getViewMaskValue("Bottom"));
		assertEquals(0, app.getViewMaskValue(""));
	}

	@Test
	public void boundingBoxStripsFollowTheWideningRuleAndTestXFirst()
	{
		BoundingBox box = new BoundingBox(400, 300);
		// x axis (10,10)-(50,20) is wider than tall, so widened in y; y axis (10,10)-(12,50) in x
		box.resetBBox("10,10,50,20,12,50,10,10,1,2,3,mm", metrics());
		// (30, 17) lies on the X strip only, and (13, 30) on the Y strip only. (30, 10) misses
		// both, and (11, 11) lies on both but reports X, since X is tested first.
		assertTrue(box.inside(30, 17));
		assertEquals("X: 1 mm", box.popupText.text);
		assertTrue(box.inside(13, 30));
		assertEquals("Y: 2 mm", box.popupText.text);
		assertFalse(box.inside(30, 10));
		assertTrue(box.inside(11, 11));
		assertEquals("X: 1 mm", box.popupText.text);
	}

	@Test
	public void popupTextIsPulledInsideTheRightEdgeAndBelowTheTop()
	{
		PopupText popup = new PopupText("Bearing", metrics(), 400, 300);
		popup.setLocation(100, 100);
		assertEquals(100, popup.x);
		assertEquals(100, popup.y);
		popup.setLocation(398, 5);
		// At x 398 the text would cross the right edge of 400, so x becomes 400 - (w + 5). A y of
		// 5 is too near the top and moves to 5 + 2h.
		assertEquals(400 - (popup.w + 5), popup.x);
		assertEquals(5 + 2 * popup.h, popup.y);
	}

	@Test
	public void partialNameSearchStopsAtEitherEndWithoutWrapping()
	{
		// Searching down from index 4 (Cover) finds no "gear", and the index stays at 4. Searching
		// up then finds Gear Box at 0. From there "review", at index 5, is not found going up, and
		// the index stays at 0.
		app.setCurrentSearchIndex(4);
		app.setSearchDirectionUp(false);
		assertNull(app.findNodeWithPartialName("gear"));
		assertEquals(4, app.getCurrentSearchIndex());

		app.setSearchDirectionUp(true);
		assertEquals("Gear Box", ((treeApp.NodeData)app.findNodeWithPartialName("GEAR").getDataObject()).getText());
		assertEquals(0, app.getCurrentSearchIndex());
		assertNull(app.findNodeWithPartialName("review"));
		assertEquals(0, app.getCurrentSearchIndex());
	}

	@Test
	public void explodedPictureWithoutACtrFileHasNoSpots() throws Exception
	{
		// explodeImage is called on the event thread after switching to the Top view, and this
		// test expects it to give an exploded picture with no hotspots.
		host.onEdt(() -> {
			app.setViewExtString("Top");
			app.explodeImage();
		});
		assertEquals("gearbox_top_exp.png", host.shown());
		assertEquals(0, app.hotspots.size());
		assertFalse(app.getDrawSpots());
	}
}
