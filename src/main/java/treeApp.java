/*
 * An applet that shows a model's part hierarchy as a tree beside an image area, where the image is
 * a pre-rendered picture of the selected node in the chosen view, either assembled or exploded.
 * init reads the applet parameters, lays out every control by absolute position, parses each
 * NODE_n string into a NodeData subclass attached to the tree and to nodeVect, and then registers
 * the shared SymItem and SymAction listeners. A selection change runs through SymItem, which
 * updates selectedNode, the view suffix and the exploded suffix, then calls loadNodeImage; that
 * builds a file name, hands it to ImageManager, and resetControls rebuilds the view Choice,
 * bounding box and hotspots. The setters for node, view and exploded suffix each first copy the
 * old value into a back field, which the Last button restores. The selectTreeNode overloads that
 * take an argument only move the tree's selection; the image load for a tree selection happens in
 * SymItem's tree branch.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import symantec.itools.awt.ImageButton;
import symantec.itools.awt.LabelButton;
import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;
import symantec.itools.lang.Context;

/**
 * Applet whose layout is null (set in init), so every size constant below is a pixel value used
 * with setBounds.
 */
public class treeApp extends Applet
{	
	// Bit mask constants to describe available views in model 
	final int PUBLISH_ISOMETRIC_MASK        = 1;
	/**
	 * Each view constant is a distinct power of two, so a node's view mask can combine several
	 * views and be tested with a bitwise AND.
	 */
	final int PUBLISH_DIMETRIC_MASK         = 2;
	final int PUBLISH_TRIMETRIC_MASK        = 4;
	final int PUBLISH_FRONT_MASK            = 8;
	final int PUBLISH_BACK_MASK  	        = 16;
	final int PUBLISH_LEFT_MASK             = 32;
	final int PUBLISH_RIGHT_MASK            = 64;
	final int PUBLISH_TOP_MASK              = 128;
	final int PUBLISH_BOTTOM_MASK           = 256;
	final int PUBLISH_REVERSE_ISO_MASK      = 512;
	/**
	 * 65535 has all sixteen low bits set, so it includes every single-view bit above.
	 */
	final int PUBLISH_ALL_VIEWS_MASK        = 65535;

	/**
	 * Pixel sizes for the absolute layout done in positionAppletControls, setUpSearchPanelControls
	 * and setUpAdPanelControls.
	 */
	final int TREECONTROL_SIZE            = 110;
	final int TREECONTROL_HEIGHT          = 300;
	final int INFOCONTROL_SIZE            = 120;
	final int BUTTONSCONTROL_SIZE         = 20;
	final int HEIGHT_MARGIN               = 20; 
	final int BUTTON_WIDTH                = 60;
	final int VIEW_BUTTON_WIDTH           = 80;
	final int URL_BUTTON_WIDTH            = 140;
	final int BUTTON_HEIGHT               = 20;
	/**
	 * The search panel is laid out 60 pixels tall, but while collapsed the tree is shortened by
	 * only 20; opening search shrinks the tree by the remaining 40 (60 - 20) so the upper two
	 * search rows become visible.
	 */
	final int SEARCHCONTROL_EXP_HEIGHT    = 60;    
	final int SEARCHCONTROL_COLAPSE_HEIGHT= 20;
	final int SEARCHCONTROL_LABEL_WIDTH   = 60;
	final int SEARCHCONTROL_NEXT_WIDTH    = 20;
	final int MIN_HEIGHT                  = 320;
	final int MIN_WIDTH                   = 450;
	/**
	 * Subtracted from the image area's size in positionAppletControls; at zero the image area
	 * matches the published image size exactly.
	 */
	final int imageMarginX			      = 0;
	final int imageMarginY			      = 0;
	/**
	 * Components of the info panel's background color; the same Color is used as the logo button's
	 * border so that border blends into the panel.
	 */
	final int BACK_RED = 74;		// 4A color for Ad pane background
	final int BACK_GREEN = 52;
	final int BACK_BLUE = 82;


	/**
	 * Handles item events from three sources: the tree, the view Choice and the Part View
	 * checkbox. Every event first hides the info panel.
	 */
	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			adPanel.setVisible(false);
			Object object = event.getSource();


			if (object == treeView1)
			{
				if (event.getStateChange() == ItemEvent.SELECTED)
				{
					// Stores the selected entity id so that drawSelectSpot can highlight the
					// matching hotspot while searching within the current view.
					setSelectedEntityID(((NodeData)treeView1.getSelectedNode().getDataObject()).getEntityID());

					// In whole-tree mode, or when no exploded image is showing, the clicked node
					// becomes current; setSelectedNode saves the previous node as the Last target
					// before loading the new image.
					if (!getSearchingInCurrentView() || getExpViewExtString().equalsIgnoreCase(""))
					{
						setSelectedNode(treeView1.getSelectedNode());  
						updateAppletStateForTreeNode(selectedNode);             
						loadNodeImage();
					} 

					// While searching within the current view, the display moves to the parent's
					// exploded image, so the found part shows as a highlighted spot in its
					// assembly. The root has no parent and falls back to itself.
					if (getSearchingInCurrentView())
					{
						TreeNode newSelection = treeView1.getSelectedNode().getParent();
						if (newSelection == null)
						{
							newSelection = treeView1.getSelectedNode();
						}

						// Forces the exploded suffix; updateAppletStateForTreeNode keeps it only
						// if the node is a group or file node and the tree holds more than one
						// node, otherwise it resets it to "".
						setExpViewExtString("_exp");
						setSelectedNode(newSelection);
						updateAppletStateForTreeNode(selectedNode);
						loadNodeImage();
					}

					// Scrolls the tree so the selected row is in view; see
					// ModelTree.UpdateVertScrollValue.
					treeView1.UpdateVertScrollValue();

					// Moves the search cursor to the selected node, so Next and Previous continue
					// from here. indexOf gives -1 for a node absent from nodeVect, which makes the
					// next downward search start at index 0.
					setCurrentSearchIndex(nodeVect.indexOf(treeView1.getSelectedNode()));

					//						can't go back to last node if selecting node in a branch view
					//						only if previous view was an explosion view 
					backButton.setEnabled(true);					

					// An unchecked Part View box means searching within the current view; while in
					// that mode, Last, Back and Explode stay disabled so the parent's exploded
					// image is not replaced.
					if (!partViewCheckbox.getState())
					{
						upButton.setEnabled(false);
						explodeButton.setEnabled(false);
						backButton.setEnabled(false); 
					}

					// redraw paints at once through getGraphics instead of queueing a repaint, so
					// the new highlight appears immediately.
					imgArea.redraw();
				}
			}
			else if (object == choiceViewSelect)
			{
				if (event.getStateChange() == ItemEvent.SELECTED)
				{
					// Maps the stored suffix (for example "_iso") back to its display name
					// ("Isometric") so it can be compared with the chosen Choice item.
					if (choiceViewSelect.getSelectedItem() != getFullViewExtString(getViewExtString()))
					{
						setViewExtString(choiceViewSelect.getSelectedItem());
						loadNodeImage();
						// Passing the current node to setSelectedNode records it as the back node,
						// so Last returns to this same node in the previous view.
						setSelectedNode(selectedNode); // save last view if chaning view of exploded image

						// Re-setting the current exploded suffix copies it into
						// backExpViewExtString, so Last keeps the exploded state while the back
						// view holds the view that was just replaced.
						setExpViewExtString(getExpViewExtString());

						backButton.setEnabled(true);					

						if (!partViewCheckbox.getState())
						{
							upButton.setEnabled(false);
							explodeButton.setEnabled(false);
							backButton.setEnabled(false); 
						}
					}
				}
			}
			else if (object == partViewCheckbox)
			{
				// Checked means searching the whole tree: the current node is re-selected in the
				// tree so the normal selection path reloads its own image.
				if (partViewCheckbox.getState())
				{
					setSearchingInCurrentView(false);
					selectTreeNode(selectedNode);
				}
				else
				{
					// Unchecked switches to searching within the current view; the navigation
					// buttons are disabled for as long as this mode lasts.
					setSearchingInCurrentView(true);
					upButton.setEnabled(false);
					explodeButton.setEnabled(false);
					backButton.setEnabled(false); 
				}											
			}
		}
	}


	/**
	 * Dispatches button and text-field actions by comparing the event source with each control;
	 * nearly every branch first hides the info panel that covers the image.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if (object == launchButton)
			{
				adPanel.setVisible(false);

				launch();
			}
			else if (object == explodeButton)
			{
				adPanel.setVisible(false);

				// The button's label holds the toggle state, so resetControls must keep the label
				// in step with expViewExtString or the next press would do the opposite action.
				if (explodeButton.getLabel().equalsIgnoreCase("Explode"))
				{
					explodeImage();

					explodeButton.setLabel("Assemble");				
				}
				else if (explodeButton.getLabel().equalsIgnoreCase("Assemble"))
				{
					assembleImage();

					explodeButton.setLabel("Explode");				
				}
			}
			else if (object == axisCueButton)
			{
				adPanel.setVisible(false);	

				// The label again holds the state: "Show Size" turns the bounding-box overlay on
				// and "Hide Size" turns it off. repaint then redraws the image area with or
				// without the box.
				if (axisCueButton.getLabel().equalsIgnoreCase("Show Size"))
				{
					setDrawBBox(true);
					axisCueButton.setLabel("Hide Size");				
				}
				else if (axisCueButton.getLabel().equalsIgnoreCase("Hide Size"))
				{
					setDrawBBox(false);
					axisCueButton.setLabel("Show Size");				
				}

				imgArea.repaint();
			}
			else if (object == backButton)
			{
				adPanel.setVisible(false);

				processBackButton();
			}
			else if (object == infoButton)
			{				
				// The ? button toggles the info panel: it hides the panel if it is showing,
				// otherwise it shows it.
				if (adPanel.isVisible())
				{
					adPanel.setVisible(false);			
				}
				else
				{
					processInfoButton();
				}
			}
			else if (object == closeAdButton)
			{
				adPanel.setVisible(false);
			}

			else if (object == startSearchButton)
			{
				adPanel.setVisible(false);

				processStartSearch();		
			}
			else if (object == closeSearchButton)
			{
				adPanel.setVisible(false);

				processCloseSearch();
			}
			else if (object == nextSearchButton || object == prevSearchButton || object == searchTextField)
			{
				adPanel.setVisible(false);
				setSearchDirectionUp(false);

				if (object == prevSearchButton)
					setSearchDirectionUp(true);

				if (search() == false)
				{
					Toolkit.getDefaultToolkit().beep();
				}
			}
			else if (object == upButton)
			{
				adPanel.setVisible(false);

				processUpButton();
			}
		}
	}

	/**
	 * Containers for the layout regions; the bounds of each are set in positionAppletControls.
	 */
	Panel treePanel = new Panel();
	Panel infoPanel = new Panel();
	Panel launchPanel = new Panel();
	Panel launchPanelTop = new Panel();
	Panel buttonsPanel = new Panel();

	/**
	 * The tree and the image area keep a reference to this applet so they can reach its shared
	 * selection, hotspot and bounding-box state.
	 */
	ModelTree treeView1 = new ModelTree(this);
	imageArea imgArea = new imageArea(this);

	/**
	 * Receives the formatted info text of the selected node in loadNodeImage; it is added only
	 * when the info view is enabled.
	 */
	TextArea infoView = new TextArea("infoView", 5, 4);

	Button launchButton = new Button("Launch");

	Choice choiceViewSelect = new Choice();

	Button explodeButton = new Button("Explode");

	Button axisCueButton = new Button("Show Size");

	Button infoButton = new Button("?");

	Button backButton = new Button("Last");

	Button upButton = new Button("Back");

	/**
	 * Panel laid over the image area's bounds, holding the logo image link, a text link and a
	 * Close button; any other action hides it.
	 */
	Panel adPanel = new Panel();
	LabelButton closeAdButton = new LabelButton("Close");
	ImageButton adImageHTMLLink = new ImageButton();
	LabelButton adLabelButton = new LabelButton("www.vendor.example");

	/**
	 * Search controls. Only startSearchButton is visible until processStartSearch shows the rest.
	 */
	Panel searchPanel = new Panel();
	Button closeSearchButton = new Button("Close");
	Button nextSearchButton = new Button("Next");
	Button prevSearchButton = new Button("Previous");
	Button startSearchButton = new Button("Search");
	TextField searchTextField  = new TextField("", 0);
	Label searchText = new Label("Part Name");                
	Checkbox partViewCheckbox = new Checkbox("Part View");

	/**
	 * Holds every tree node in the order the NODE_ parameters were read; this order is the search
	 * order and the index space of currentSearchIndex.
	 */
	Vector nodeVect = new Vector(1010);
	/**
	 * TargetData entries built from the TARGET_n parameters by buildTargetVect.
	 */
	Vector targetVect = new Vector();
	/**
	 * Parallel to nodeVect: one isometric image file name per node, handed to ImageManager in
	 * init.
	 */
	Vector imageFileNames = new Vector(1010);
	/**
	 * The node whose image is shown. Change it through setSelectedNode so the previous node is
	 * kept for Last.
	 */
	TreeNode selectedNode;
	URL docBase;
	String docBaseDirStr, hostname;
	MediaTracker iconTracker;
	Image newNodeIcon, rootImage;
	Image currentImage;
	int currentImageIndex;
	/**
	 * Feature flags read from applet parameters by the need* methods before any layout is done.
	 */
	boolean buttonsEnabled, launchButtonEnabled, infoViewEnabled, bSearchEnabled, bModelTreeEnabled, bBoxEnabled;
	/**
	 * selectedView holds a file suffix such as "_iso", or "" for user-defined views.
	 * defaultViewType is the raw defaultview parameter, which resetControls compares with a
	 * display name such as "Isometric".
	 */
	String imageExtString, selectedView, defaultViewType;
	/**
	 * Either "" (assembled) or "_exp" (exploded); it is inserted into image and hotspot file names
	 * just after the view suffix.
	 */
	String expViewExtString;

	/**
	 * Hotspots parsed from the current exploded view's .ctr file; resetControls clears them and
	 * populateHotSpotVector refills them.
	 */
	protected Vector hotspots;
	/**
	 * lasthotspot remembers the spot pressed on mouseDown, and lastmovehotspot the spot whose
	 * popup is showing.
	 */
	private Hotspot lasthotspot;
	private Hotspot lastmovehotspot;
	boolean  imageIsExploded;
	boolean  bDrawSpots;
	BoundingBox bbox;
	boolean bDrawBBox;
	/**
	 * Whether the bounding-box popup was shown on the last mouse move, so that leaving the box
	 * clears the popup with one redraw.
	 */
	boolean	bLastBBoxDraw;
	int imageHeight, imageWidth;
	Rectangle imageAreaRect, buttonsAreaRect, infoAreaRect, treeAreaRect, searchAreaRect;
	/**
	 * Values captured by the setters just before each change; processBackButton restores them.
	 * Only one step back is kept.
	 */
	String backExpViewExtString, backSelectedView;
	TreeNode rootNode, backSelectedNode;
	boolean backFlag;
	ImageManager imageManager;
	Image adImage;
	/**
	 * Index into nodeVect of the last search hit or selected node; -1 before any selection.
	 */
	int currentSearchIndex;
	boolean currentSearchDirection;			// false -> down, true -> up
	boolean searchingInCurrentView;			// if searching in entire tree, always false
	/**
	 * Entity id of the last node selected in the tree, matched against each hotspot's targetID.
	 */
	int selectedEntityID;

	/* 
	 * Add controls to applet and enable/disable optional controls
	 */  
	private void addAppletControls()
	{
		// Components are added in z-order: with the null layout the ones added earlier lie above
		// later ones, which is why adPanel, added before imgArea, can cover the image.
		add(treePanel);
		treePanel.add(treeView1);

		// When the model tree is disabled its panel is hidden rather than omitted, so its area is
		// still reserved by the layout.
		if (!getModelTreeEnabled())
		{
			treePanel.setVisible(false); 
		}

		add(searchPanel);  
		searchPanel.add(startSearchButton);
		if (!getModelTreeEnabled())
			searchPanel.setVisible(false); 

		searchPanel.add(searchTextField);   
		// Only the Search button starts visible; the text field, label, Next, Previous, checkbox
		// and Close appear in processStartSearch.
		searchTextField.setVisible(false);  
		searchPanel.add(searchText);
		searchText.setVisible(false);
		searchPanel.add(nextSearchButton);                
		nextSearchButton.setVisible(false);       
		searchPanel.add(prevSearchButton);                
		prevSearchButton.setVisible(false);               
		searchPanel.add(partViewCheckbox);                
		// Checked means whole-tree search, matching searchingInCurrentView being false.
		partViewCheckbox.setState(true);
		partViewCheckbox.setVisible(false);                        
		searchPanel.add(closeSearchButton);
		closeSearchButton.setVisible(false);

		add(adPanel);
		adPanel.add(closeAdButton);
		adPanel.add(adImageHTMLLink);
		adPanel.add(adLabelButton);
		adPanel.setVisible(false);

		// The image area is added after adPanel so the panel, which has the same bounds, lies
		// above it when shown.
		add(imgArea);  

		if (getInfoViewEnabled())
		{    
			// infoView goes first, so that it lies above infoPanel, which has the same bounds.
			add(infoView);
			add(infoPanel);  
		}

		// Without the BUTTONS ENABLED parameter the buttons are created but never added, although
		// init still registers listeners on them.
		if (getButtonsEnabled())
		{
			add(buttonsPanel);

			buttonsPanel.add(backButton);													 
			buttonsPanel.add(upButton);                                                                                             
			buttonsPanel.add(explodeButton);
			buttonsPanel.add(axisCueButton);
			buttonsPanel.add(choiceViewSelect);
			buttonsPanel.add(infoButton);
			buttonsPanel.add(launchButton);
		}
	}

 
	/*
	 * assembly image of current node
	 */
	void assembleImage()
	{
		// Only group and file nodes are handled; for any other node type the call does nothing.
		if (((NodeData)selectedNode.getDataObject()).getDataType().compareTo("group") == 0 ||
			((NodeData)selectedNode.getDataObject()).getDataType().compareTo("file") == 0)
		{
			// Setting the node and view to their own values copies them into the back fields, so
			// Last can return to the exploded image that is being left.
			setSelectedNode(selectedNode);
			setViewExtString(getViewExtString());
			setExpViewExtString("");
			loadNodeImage();

			// Re-selects the node in the tree after the assembled image has loaded.
			selectTreeNode(selectedNode);
		}
	}

	/*
	 * the parameter "nodeString" contains the string data
	 * describing a new model tree node
	 */
	void attachNode(String nodeString)
	{
		TreeNode newNode;
		String dataType;

		// Field 3 of the '|'-separated node string is the type: "uview" nodes get UserViewData and
		// every other type gets ModelData. For example, "|A|A|group|Body|body|7|1|3|" gives name
		// A, parent A (a root), type group, text Body, target body, id 7 and masks 1 and 3.
		dataType = parseString(nodeString, 3);
		if (dataType.compareTo("uview") == 0)
		{
			UserViewData m1NodeData = new UserViewData();	
			m1NodeData.setData(nodeString);
			if (getInfoViewEnabled())
			{
				// Info text comes from the parameter named <name>_INFO; a missing parameter gives
				// null, which setInfo ignores.
				m1NodeData.setInfo(getParameter((m1NodeData.getName())+"_INFO"));			
			}
			// The icon file is chosen from the node type by getIconFileString and is resolved
			// against the document base.
			newNodeIcon = getImage(getDocumentBase(), m1NodeData.getIconString());
			newNode = new TreeNode(m1NodeData.getText(), newNodeIcon, newNodeIcon, treeView1);
			newNode.setDataObject(m1NodeData);
			// A node whose parent name equals its own name is a root: it is appended at the top
			// level and becomes rootNode, and a later self-parented node would replace it. Other
			// nodes are attached under the node found by name among those already read.
			if (m1NodeData.getName().compareTo(m1NodeData.getParentName()) == 0)              
			{	
				treeView1.append(newNode);
				rootNode = newNode;
			}
			else
			{
				// The parent must already be in nodeVect: when no name matches, findNode(String)
				// returns the last node added, or rootNode if nodeVect is empty.
				treeView1.addChild(newNode, findNode(m1NodeData.getParentName()));
			}
		}
		else
		{
			ModelData m1NodeData = new ModelData();	
			m1NodeData.setData(nodeString);
			if (getInfoViewEnabled())
			{
				m1NodeData.setInfo(getParameter((m1NodeData.getName())+"_INFO"));			
			}
			// Part nodes are built without an icon; every other model node gets its type's icon.
			if (dataType.equalsIgnoreCase("part"))
			{
				newNode = new TreeNode(m1NodeData.getText(), treeView1);
			}
			else
			{
				newNodeIcon = getImage(getDocumentBase(), m1NodeData.getIconString());
				newNode = new TreeNode(m1NodeData.getText(), newNodeIcon, newNodeIcon, treeView1);
			}
			newNode.setDataObject(m1NodeData);
			if (m1NodeData.getName().compareTo(m1NodeData.getParentName()) == 0)              
			{	
				treeView1.append(newNode);
				rootNode = newNode;

			}
			else
			{
				treeView1.addChild(newNode, findNode(m1NodeData.getParentName()));
			}
		}
		nodeVect.addElement(newNode);

		// Each node also gets its isometric file name; for example, target "body" with extension
		// ".jpg" gives "body_iso.jpg". The list is passed to ImageManager once all nodes are read.
		String nextFileName = ((NodeData)newNode.getDataObject()).getTargetText() + "_iso" + getImageExtString();
		imageFileNames.addElement(nextFileName);

		// Each node is expanded as it is added, so the full tree starts open.
		newNode.expand();        
	}

	/*
	 * build list of link targets from the TARGET_ parameters
	 */
	void buildTargetVect()
	{
		// Reads TARGET_0, TARGET_1 and so on, stopping at the first missing index, so a gap in the
		// numbering ends the list. Field 1 of each entry is the URL and field 2 the name.
		int i = 0;
		String targetString = getParameter("TARGET_" + i);
		TargetData currentTarget;

		while (targetString != null)
		{
			String urlString = parseString(targetString, 1);
			String urlName = parseString(targetString, 2);
			currentTarget = new TargetData();
			currentTarget.setName(urlName);
			currentTarget.setUrl(urlString);

			targetVect.addElement(currentTarget);
			i++;
			targetString = getParameter("TARGET_" + i);
		}
	}

	void determineBaseDocDir()
	{	
		// Rebuilds the document URL as a directory string ending in '/', and records the host
		// name.
		docBase = getDocumentBase();

		hostname = docBase.getHost();	


		String DOCBASE = docBase.toString();
		String protocolType = docBase.getProtocol();

		int offset;

		if (protocolType.compareTo("http") == 0)
			offset = 7;
		else
			offset = 6;  

		if (DOCBASE.substring(offset).charAt(0) == '\\' || offset == 7)
			docBaseDirStr = protocolType + "://" + DOCBASE.substring(offset);
		else
			docBaseDirStr = protocolType + ":/" + DOCBASE.substring(offset);

		int lastSlashIndex = docBaseDirStr.lastIndexOf('/');

		docBaseDirStr = docBaseDirStr.substring(0,lastSlashIndex + 1);
	}

	/*
	 * Select parent of passed in node
	 */
	void displayNodeParent(TreeNode aNode)
	{
		// For the root, getParent yields null, and that null is passed on to the tree's selection
		// call.
		selectTreeNode(aNode.getParent());
	}

	/*
	 * draw spot corresponding to selected tree node
	 * if a spot exists for the node
	 */
	public void drawSelectSpot(Graphics g)
	{
		Hotspot spot;
		// Draws only the first hotspot whose targetID equals the selected entity; it is used
		// instead of drawSpots while searching within the current view.
		int selectedEntityID = getSelectedEntityID();
		for (int i = 0; i < hotspots.size(); i++)
		{
			spot = (Hotspot)hotspots.elementAt(i);
			if (selectedEntityID == spot.targetID)
			{
				spot.draw(g);
				break;
			}
		}
	}

	/*
	 * draw a spot for each hot spot in the image
	 */
	public void drawSpots(Graphics g)
	{
		Hotspot spot;
		// Draws every hotspot; paint calls this when spots are enabled outside current-view
		// search.
		for (int i = 0; i < hotspots.size(); i++)
		{
			spot = (Hotspot)hotspots.elementAt(i);
			spot.draw(g);
		}
	}

	/*
	 * draw the popup text for each hot spot in the image
	 */
	public void drawSpotsPopupText(Graphics g)
	{
		Hotspot spot;
		for (int i = 0; i < hotspots.size(); i++)
		{
			spot = (Hotspot)hotspots.elementAt(i);
			// drawPopup is set and cleared by imageArea.mouseMove, so at most the spot under the
			// pointer shows its text.
			if (spot.drawPopup)
				spot.drawPopupText(g);
		}
	}

	/*
	 * Launch exploded image mode
	 */
	void explodeImage()
	{
		// Only group and file nodes have exploded images; for other types nothing changes.
		if (((NodeData)selectedNode.getDataObject()).getDataType().compareTo("group") == 0 ||
			((NodeData)selectedNode.getDataObject()).getDataType().compareTo("file") == 0)
		{
			setSelectedNode(selectedNode);
			setViewExtString(getViewExtString());
			// The image name becomes target + view + "_exp" + extension; for example, "body" in
			// "_iso" as ".jpg" gives "body_iso_exp.jpg".
			setExpViewExtString("_exp");
			loadNodeImage();
		}
	}

	/*
	 * Find node in the ModelTree matching passed in entity id
	 */
	TreeNode findNode(int entityID)
	{
		// Linear scan of nodeVect. If no id matches, the loop ends holding the last node rather
		// than null; null is returned only when nodeVect is empty.
		TreeNode foundNode = null;

		for (int i=0; i < nodeVect.size(); i++)
		{
			foundNode = (TreeNode)nodeVect.elementAt(i);

			if ( ((NodeData)foundNode.getDataObject()).getEntityID() == entityID)
				break;
		}

		return foundNode;
	}
   
	/*
	 * Find node in the ModelTree matching name
	 */
	TreeNode findNode(String nodeName)
	{
		// Starts from rootNode so an empty nodeVect returns the root. As in the id lookup, a name
		// that matches nothing yields the last node scanned.
		TreeNode foundNode = rootNode;

		for (int i=0; i < nodeVect.size(); i++)
		{
			foundNode = (TreeNode)nodeVect.elementAt(i);

			if ( ((NodeData)foundNode.getDataObject()).getName().compareTo(nodeName) == 0)
				break;
		}

		return foundNode;
	}

	/*
	 * Find node in the ModelTree matching name
	 */
	NodeData findNodeData(String nodeName)
	{
		// Unlike findNode(String), this returns null when no node's name matches.
		NodeData foundNode = null;

		TreeNode currentNode = rootNode;

		for (int i=0; i < nodeVect.size(); i++)
		{
			currentNode = (TreeNode)nodeVect.elementAt(i);

			if ( ((NodeData)currentNode.getDataObject()).getName().compareTo(nodeName) == 0)
			{
				foundNode = (NodeData)currentNode.getDataObject();
				break;			
			}
		}

		return foundNode;
	}

	/*
	 * Find node in the ModelTree with part name containing search string
	 */
	TreeNode findNodeWithPartialName(String searchString)
	{
		// Case-insensitive substring search over node text that starts one step past the current
		// index in the chosen direction and does not wrap. For example, from index 3 searching
		// down it checks 4, 5 and so on; from the initial -1 it starts at 0.
		int treeVecIndex = -1;
		TreeNode foundNode = null;
		boolean bFoundIt = false;
		int delta = 1;
		boolean bDone = false;
		int currentSearchIndex = getCurrentSearchIndex();
		String searchStringUC = searchString.toUpperCase();

		if (getSearchDirectionUp())
			delta = -1;

		currentSearchIndex = currentSearchIndex + delta;
		treeVecIndex = currentSearchIndex;		

		// The loop stops at a match or when the index leaves the range 0 to size-1, so Previous at
		// index 0 finds nothing.
		while((treeVecIndex < nodeVect.size()) && (treeVecIndex >= 0) &&  (!bDone))
		{
			foundNode = (TreeNode)nodeVect.elementAt(treeVecIndex);                                     

			// lastIndexOf >= 0 is a plain "contains" test on the upper-cased text; for example,
			// "bolt" matches "Hex Bolt M6".
			if (((NodeData)foundNode.getDataObject()).getText().toUpperCase().lastIndexOf(searchStringUC) >= 0)
			{
				bFoundIt = true;
				bDone = true;
			} 
			else  
			{
				treeVecIndex = treeVecIndex + delta;
			}
		}

		if (!bFoundIt)
		{
			// On failure the stored index is set to its own value, so a repeated press starts
			// again from the same point.
			setCurrentSearchIndex(getCurrentSearchIndex());
			return null;
		}
		else
		{
			// On success the cursor moves to the hit, and the next press continues past it.
			setCurrentSearchIndex(treeVecIndex);					
		}

		return foundNode;
	}

	/*
	 * Return bBoxEnabled 
	 *
	 */
	boolean getBBoxEnabled()
	{
		return bBoxEnabled;
	}

	/*
	 * Return backExpViewExtString 
	 *
	 */
	String getBackExpViewExtString()
	{
		return backExpViewExtString;
	}

	/*
	 * Return backTreeNode
	 */
	TreeNode getBackSelectedNode()
	{
		return backSelectedNode;
	}

	/*
	 * Return backViewExtString
	 */
	String getBackViewExtString()
	{
		return backSelectedView;
	}

	/*
	 * Return buttonsEnabled
	 */
	boolean getButtonsEnabled()
	{
		return buttonsEnabled;
	}

	/*
	 * Return the current index in the noteVect of the ModelTree 
	 * representing the node where search is to currently occur.
	 */
	int getCurrentSearchIndex()
	{
		return currentSearchIndex;
	}

	/*
	 * Return bDrawBBox 
	 */
	public boolean getDrawBBox()
	{
		return bDrawBBox;
	}

	/*
	 * Return bDrawSpots 
	 */
	public boolean getDrawSpots()
	{
		return bDrawSpots;
	}

	/*
	 * Return expViewExtString 
	 */
	String getExpViewExtString()
	{
		return expViewExtString;
	}

	/*
	 * Return full view extension string from passed in incomplete string
	 */
	String getFullViewExtString(String incompViewExtString)
	{
		// Accepts either a display name or its file suffix, case-insensitively, and returns the
		// display name; "" maps to "UserDefined" and unrecognized input maps to "".
		String fullViewExtStr; 

		if	(
			(incompViewExtString.equalsIgnoreCase("Isometric")) ||
			(incompViewExtString.equalsIgnoreCase("_iso"))
			)
		{
			fullViewExtStr = "Isometric";
		}
		else if	(
			(incompViewExtString.equalsIgnoreCase("Dimetric")) ||
			(incompViewExtString.equalsIgnoreCase("_di"))
			)
		{
			fullViewExtStr = "Dimetric";
		}
		else if	(
			(incompViewExtString.equalsIgnoreCase("Trimetric")) ||
			(incompViewExtString.equalsIgnoreCase("_tri"))
			)
		{
			fullViewExtStr = "Trimetric";             
		}
		else if	(
			(incompViewExtString.equalsIgnoreCase("Front")) ||
			(incompViewExtString.equalsIgnoreCase("_fnt"))
			)
		{
			fullViewExtStr = "Front"; 
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("Back")) ||
			(incompViewExtString.equalsIgnoreCase("_bck"))
			)
		{
			fullViewExtStr = "Back"; 
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("Left")) ||
			(incompViewExtString.equalsIgnoreCase("_lft"))
			)
		{
			fullViewExtStr = "Left";              
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("Right")) ||
			(incompViewExtString.equalsIgnoreCase("_rht"))
			)
		{
			fullViewExtStr = "Right";              
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("Top")) ||
			(incompViewExtString.equalsIgnoreCase("_top"))
			)
		{
			fullViewExtStr = "Top"; 
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("Bottom")) ||
			(incompViewExtString.equalsIgnoreCase("_btm"))
			)
		{
			fullViewExtStr = "Bottom"; 
		}                        

		else if	(
			(incompViewExtString.equalsIgnoreCase("Reverse Iso")) ||
			(incompViewExtString.equalsIgnoreCase("_riso"))
			)
		{
			fullViewExtStr = "Reverse Iso";
		}                        
		else if	(
			(incompViewExtString.equalsIgnoreCase("UserDefined")) ||
			(incompViewExtString.equalsIgnoreCase(""))
			)
		{
			fullViewExtStr = "UserDefined"; 
		}
		else
		{
			fullViewExtStr = "";
		}

		return fullViewExtStr;
	}

	String getIconFileString(String nodeType)
	{
		// Maps a node type to its icon file; an unknown type gives "".
		String iconFileName = "";

		if (nodeType.compareTo("file") == 0)
		{
			iconFileName = "file.gif";
		}
		else if (nodeType.compareTo("group") == 0)
		{               
			iconFileName = "group.gif";
		}
		else if (nodeType.compareTo("part") == 0)
		{               
			iconFileName = "part.gif";
		}
		else if (nodeType.compareTo("pview") == 0)
		{               
			iconFileName = "pview.gif";
		}
		else if (nodeType.compareTo("uview") == 0)
		{
			iconFileName = "uview.gif";
		}
		return iconFileName;
	}

	/*
	 * Return imageExtString 
	 */
	String getImageExtString()
	{
		return imageExtString;
	}

	/*
	 * Return infoViewEnabled 
	 */
	boolean getInfoViewEnabled()
	{
		return infoViewEnabled;
	}

	/*
	 * Return launchButtonEnabled
	 */
	boolean getLaunchButtonEnabled()
	{
		return launchButtonEnabled;
	}

	/*
	 * Return bModelTreeEnabled
	 */
	boolean getModelTreeEnabled()
	{
		return bModelTreeEnabled;
	}

	/*
	 * Return parameter value, return "" if parameter name
	 * is corrupt(null)
	 *
	 */
	String getParamValue(String paramName)
	{
		// A null name yields "". Otherwise the result is getParameter's, which is null for an
		// absent parameter, so callers still test for null.
		if (paramName != null)
		{		
			return getParameter(paramName);
		}
		else
		{		
			return "";
		}		
	}

	/*
	 * Return current search direction
	 */
	boolean getSearchDirectionUp()
	{
		return currentSearchDirection;
	}

	/*
	 * Return bSearchEnabled
	 */
	boolean getSearchEnabled()
	{
		return bSearchEnabled;
	}

	/*
	 * Return searchingInCurrentView
	 */
	boolean getSearchingInCurrentView()
	{
		return searchingInCurrentView;
	}

	/*
	 * Return selectedEntityID 
	 */
	int getSelectedEntityID()
	{
		return selectedEntityID;
	}

	/*
	 * Return view extension string 
	 */
	String getViewExtString()
	{
		return selectedView;
	}

	/*
	 * returns the integer mask bit for the passed in view 
	 * 
	 */

	int getViewMaskValue(String viewType)
	{
		// Returns the single mask bit for a view name or suffix. "UserDefined", "" and unknown
		// names give 0, so such a view never passes the mask test in updateAppletStateForTreeNode.
		int maskVal = 0;

		if	(
			(viewType.equalsIgnoreCase("Isometric")) ||
			(viewType.equalsIgnoreCase("_iso"))
			)
		{
			maskVal = PUBLISH_ISOMETRIC_MASK;
		}
		else if	(
			(viewType.equalsIgnoreCase("Dimetric")) ||
			(viewType.equalsIgnoreCase("_di"))
			)
		{
			maskVal = PUBLISH_DIMETRIC_MASK;
		}
		else if	(
			(viewType.equalsIgnoreCase("Trimetric")) ||
			(viewType.equalsIgnoreCase("_tri"))
			)
		{
			maskVal = PUBLISH_TRIMETRIC_MASK;
		}
		else if	(
			(viewType.equalsIgnoreCase("Front")) ||
			(viewType.equalsIgnoreCase("_fnt"))
			)
		{
			maskVal = PUBLISH_FRONT_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Back")) ||
			(viewType.equalsIgnoreCase("_bck"))
			)
		{
			maskVal = PUBLISH_BACK_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Left")) ||
			(viewType.equalsIgnoreCase("_lft"))
			)
		{
			maskVal = PUBLISH_LEFT_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Right")) ||
			(viewType.equalsIgnoreCase("_rht"))
			)
		{
			maskVal = PUBLISH_RIGHT_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Top")) ||
			(viewType.equalsIgnoreCase("_top"))
			)
		{
			maskVal = PUBLISH_TOP_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Bottom")) ||
			(viewType.equalsIgnoreCase("_btm"))
			)
		{
			maskVal = PUBLISH_BOTTOM_MASK;
		}                        
		else if	(
			(viewType.equalsIgnoreCase("Reverse Iso")) ||
			(viewType.equalsIgnoreCase("_riso"))
			)
		{
			maskVal = PUBLISH_REVERSE_ISO_MASK;
		}                        

		else
		{
			maskVal = 0;
		}

		return (maskVal);
	}

	public void init()                            
	{                                                  
		Context.setApplet(this); 
		// With the null layout, no layout manager moves the components; every position comes from
		// setBounds.
		setLayout(null);                         

		treePanel.setLayout(null);
		imgArea.setLayout(null);
		infoPanel.setLayout(null);
		searchPanel.setLayout(null);
		buttonsPanel.setLayout(null);

		adPanel.setLayout(null);

		// Layout rectangles are filled in by positionAppletControls and reused later, for example
		// by processStartSearch and processCloseSearch.
		imageAreaRect = new Rectangle();
		buttonsAreaRect = new Rectangle();
		infoAreaRect = new Rectangle();
		treeAreaRect = new Rectangle();
		searchAreaRect = new Rectangle();

		/*
		 * enable needed controls
		 */
		needButtons();
		// needButtons (above) and these two calls read the enable parameters; they must run before
		// positionAppletControls and addAppletControls, which branch on those flags.
		needInfoView();
		needModelTree();

		// -1 makes the first downward search examine index 0.
		setCurrentSearchIndex(-1);

		hotspots = new Vector();                
		setDrawSpots(false);
		backFlag = false;

		// setImageExtString calls equalsIgnoreCase on this value, so the imagetype parameter must
		// be present.
		setImageExtString(getParameter("imagetype"));  
		// The defaultview parameter is passed to setViewExtString, which also calls
		// equalsIgnoreCase on it, so it must be present too.
		defaultViewType = this.getParameter("defaultview");
		String imageWidthStr = this.getParameter("ImageWidth");
		String imageHeightStr = this.getParameter("ImageHeight");

		// Both sizes must be given to be used; if either is missing, both default to 300. A
		// non-numeric value throws NumberFormatException from parseInt.
		if ((imageHeightStr != null) && (imageWidthStr != null))
		{
			imageWidth = Integer.parseInt(imageWidthStr);
			imageHeight = Integer.parseInt(imageHeightStr);
		}
		else
		{
			imageWidth = 300;
			imageHeight = 300;
		}

		// Starts in the assembled state.
		setExpViewExtString("");

		Image fileImage = getImage(getDocumentBase(), "file.gif");
		Image groupImage = getImage(getDocumentBase(), "group.gif");
		Image pviewImage = getImage(getDocumentBase(), "pview.gif");
		Image uviewImage = getImage(getDocumentBase(), "uview.gif");
		adImage = getImage(getDocumentBase(), "logo.jpg");

		// Waits for the icons and the logo to finish loading, because setUpAdPanelControls, called
		// during layout, sizes the logo from its pixel width and height.
		iconTracker = new MediaTracker(treeView1);
		try
		{
			iconTracker.addImage(fileImage,1);
			iconTracker.addImage(groupImage,1);
			iconTracker.addImage(pviewImage,1);
			iconTracker.addImage(uviewImage,1);
			iconTracker.addImage(adImage,1);

			// Any load error is only printed; startup continues.
			iconTracker.waitForAll();
		} catch (Exception e)
		{System.out.println(e);}

		/*
		 * arrange appplet controls on the screen
		 */
		positionAppletControls();

		/*
		 * add applet controls to page
		 */
		addAppletControls();     

		/*
		 * build model tree using button icons
		 */
		attachNode(getParameter("NODE_0"));

		// NODE_0 has been attached above; it must exist and supplies the first root node.
		currentImageIndex = 0;

		/* get document directory without filename */
		determineBaseDocDir();

		/* check for more NODE_ entries, and add them */
		int i = 1;
		// Reads NODE_1, NODE_2 and so on, stopping at the first missing index. Because parents are
		// looked up by name among nodes already read, a parent's entry must come before its
		// children.
		String nextNode = getParameter("NODE_" + i);
		while (nextNode != null)
		{
			attachNode(nextNode);
			i++;
			nextNode = getParameter("NODE_" + i);
		}

		/* create image manager and populate accordingly for 1st image */
		imageManager = new ImageManager(this, imageFileNames);

		/* build target vector */
		buildTargetVect();

		// One SymItem and one SymAction instance serve all controls; each dispatches on the event
		// source.
		SymItem lSymItem = new SymItem();
		treeView1.addItemListener(lSymItem);                                 

		SymAction lSymAction = new SymAction();
		launchButton.addActionListener(lSymAction);                         
		choiceViewSelect.addItemListener(lSymItem);                                 
		explodeButton.addActionListener(lSymAction);                         

		axisCueButton.addActionListener(lSymAction);                         
		backButton.addActionListener(lSymAction);                         
		upButton.addActionListener(lSymAction);                         
		infoButton.addActionListener(lSymAction);                         

		closeAdButton.addActionListener(lSymAction);  
		startSearchButton.addActionListener(lSymAction);                         
		closeSearchButton.addActionListener(lSymAction);                         
		nextSearchButton.addActionListener(lSymAction);                         
		prevSearchButton.addActionListener(lSymAction);                         
		searchTextField.addActionListener(lSymAction);                         
		partViewCheckbox.addItemListener(lSymItem);   

		// Starts with the root selected; the back node is still null at this point.
		rootNode.expand();
		treeView1.setSelectedNode(rootNode);
		setSelectedNode(treeView1.getSelectedNode()); 
		treeView1.triggerRedraw();

		/* Set model tree colors and font */
		treeView1.setBackground(Color.white);
		treeView1.setForeground(Color.black);
		treeView1.setFont(new Font("Dialog", Font.PLAIN, 12));

		/* Update launch button visible state */
		launchButton.setVisible(getLaunchButtonEnabled());

		/* Update boundingbox button visible state */
		axisCueButton.setVisible(getBBoxEnabled());
		startSearchButton.setVisible(true);                

		// The first call stores the previous, still unset, view as the back view.
		setViewExtString(defaultViewType);

		// The second call with the same value makes the back view equal to the default as well, so
		// Last has a valid view to restore.
		setViewExtString(defaultViewType); 
		// The bounding box must exist before processNodeSelection, because resetControls may call
		// setupProjectedBBox, which uses it.
		bbox = new BoundingBox(imageWidth, imageHeight);
		// Loads the root's assembled image and sets up the controls for it.
		processNodeSelection();
		// Starts in whole-tree search mode, matching the checked Part View box.
		setSearchingInCurrentView(false);
	}

	/*
	 * Launch URL associated with selectedNode
	 */
	int launch()
	{
		// The return value is 1 on every path.
		int returnVal = 1;

		// The URL comes from the parameter named <name>_URL; without that parameter nothing is
		// opened.
		String strURL = ((NodeData)selectedNode.getDataObject()).getLaunchUrlString(); 

		System.out.println(strURL);
		if (strURL != null)
		{

			/*
			 * make URL if passed in
			 */
			URL dataURL; 
			// A malformed URL ends the call silently.
			try
			{
				dataURL = new URL(strURL);
			}
			catch (Exception e)
			{
				return returnVal;
			}

			System.out.println("show doc");
			// "_self" replaces the page that holds the applet.
			getAppletContext().showDocument(dataURL, "_self");
		}

		return returnVal;
	}

	/*
	 * populate the image area with the image referenced by the currently
	 * selected node, and associated settings
	 */
	int loadNodeImage()
	{
		int returnVal = 1;

		// File name = target + view suffix + exploded suffix + image extension; for example,
		// "body" + "_fnt" + "" + ".png" gives "body_fnt.png".
		String fileName = ((NodeData)selectedNode.getDataObject()).getTargetText() + 
			getViewExtString() + getExpViewExtString() + getImageExtString();

		/* update image manager */
		imageManager.setCurrentImage(fileName);

		// Queues a repaint so the image area paints the image ImageManager now holds as current.
		imgArea.repaint();

		if (getInfoViewEnabled())
		{
			String infoFormated = "";

			// The type string decides which subclass the data object is cast to for formatting.
			if (((NodeData)selectedNode.getDataObject()).getDataType().compareTo("uview") == 0)
				infoFormated = ((UserViewData)selectedNode.getDataObject()).getInfoFormated();
			else
				infoFormated = ((ModelData)selectedNode.getDataObject()).getInfoFormated();
			infoView.setText(infoFormated);
		}	           

		// Runs after the image change so the Choice, buttons, bounding box and hotspots match the
		// new node and view.
		resetControls();

		return returnVal;
	}   

	/*
	 * enable buttons if specified by user
	 */
	boolean needButtons()
	{
		String buttonsMsg;

		boolean bButtonsEnabled = false;

		// Parameter names contain spaces. BUTTONS ENABLED must be exactly "TRUE", while the other
		// flags accept any letter case.
		buttonsMsg = getParamValue("BUTTONS ENABLED");

		if (buttonsMsg != null)
		{
			if (buttonsMsg.compareTo("TRUE") == 0)
				bButtonsEnabled = true;
		}
		setButtonsEnabled(bButtonsEnabled);

		// Search can be enabled only together with the buttons; without buttons it is always off.
		if (bButtonsEnabled)
		{                        
			String searchEnableMsg = getParamValue("SEARCH ENABLED");					

			setSearchEnabled(false);

			if (searchEnableMsg != null)
			{
				if (searchEnableMsg.equalsIgnoreCase("TRUE"))
					setSearchEnabled(true);
			}
		}
		else
			setSearchEnabled(bButtonsEnabled);

		// The launch and bounding-box flags are read regardless of the buttons flag.
		String launchButtonEnableMsg = getParamValue("LAUNCH BUTTON ENABLED");					

		setLaunchButtonEnabled(false);
		if (launchButtonEnableMsg != null)
		{
			if (launchButtonEnableMsg.equalsIgnoreCase("TRUE"))
				setLaunchButtonEnabled(true);
		}

		String bBoxEnableMsg = getParamValue("BBOX ENABLED");					
		setBBoxEnabled(false);

		if (bBoxEnableMsg != null)
		{
			if (bBoxEnableMsg.equalsIgnoreCase("TRUE"))
				setBBoxEnabled(true);
		}

		return bButtonsEnabled;
	}

	/*
	 * enable information view if specified by user
	 */
	boolean needInfoView()
	{
		String infoMsg;

		boolean bInfoViewEnabled = false;                

		// A missing INFO ENABLED parameter leaves the info view disabled.
		infoMsg = getParamValue("INFO ENABLED");		

		if (infoMsg != null)
		{
			if (infoMsg.equalsIgnoreCase("TRUE"))
				bInfoViewEnabled = true;
		}
		setInfoViewEnabled(bInfoViewEnabled);

		return bInfoViewEnabled;
	}

	/*
	 * enable model tree if specified by user
	 */
	boolean needModelTree()
	{
		String treeMsg;

		boolean bModelTreeEnabled = false;  

		// A missing MODELTREE ENABLED parameter leaves the tree hidden.
		treeMsg = getParamValue("MODELTREE ENABLED");	

		if (treeMsg != null)
		{
			if (treeMsg.equalsIgnoreCase("TRUE"))
				bModelTreeEnabled = true;
		}
		setModelTreeEnabled(bModelTreeEnabled);

		return bModelTreeEnabled;
	}

	/*
	 * return substring from passed in string based on specified field.  Fields
	 * must be separated by '|' characters.
	 */
	String parseString(String fullString, int startFIndex)
	{
		// Skips startFIndex '|' separators and returns the text up to the next '|'. For example,
		// parseString("a|b|c|", 1) gives "b"; field 0 is the text before the first '|'.
		int i = 0, fCount = 0;

		while (fCount < startFIndex)
		{
			i = fullString.indexOf('|', i) + 1;
			fCount++;
		}

		// The requested field must be followed by a '|'; otherwise indexOf returns -1 and
		// substring throws.
		return (fullString.substring(i, fullString.indexOf('|', i)));
	}

	/*
	 * populate view select combo
	 */
	void populateChoiceViewSelect(int maskVal)
	{
		// Rebuilds the Choice from a mask in a fixed order; for example, mask 9 (1 | 8) lists
		// Isometric and then Front.
		choiceViewSelect.removeAll();                

		if ((maskVal & PUBLISH_ISOMETRIC_MASK) != 0)
		{
			choiceViewSelect.addItem("Isometric");
		}
		if ((maskVal & PUBLISH_DIMETRIC_MASK) != 0) 
		{
			choiceViewSelect.addItem("Dimetric");
		}     
		if ((maskVal & PUBLISH_TRIMETRIC_MASK) != 0)
		{
			choiceViewSelect.addItem("Trimetric");
		}     
		if ((maskVal & PUBLISH_FRONT_MASK) != 0)
		{
			choiceViewSelect.addItem("Front");
		}     
		if ((maskVal & PUBLISH_BACK_MASK) != 0)
		{
			choiceViewSelect.addItem("Back");
		}     
		if ((maskVal & PUBLISH_LEFT_MASK) != 0)
		{
			choiceViewSelect.addItem("Left");
		}     
		if ((maskVal & PUBLISH_RIGHT_MASK) != 0)
		{
			choiceViewSelect.addItem("Right");
		}     
		if ((maskVal & PUBLISH_TOP_MASK) != 0)
		{
			choiceViewSelect.addItem("Top");
		}     
		if ((maskVal & PUBLISH_BOTTOM_MASK) != 0)
		{
			choiceViewSelect.addItem("Bottom");
		}     
		if ((maskVal & PUBLISH_REVERSE_ISO_MASK) != 0)
		{
			choiceViewSelect.addItem("Reverse Iso");             
		}     

		// Reselects the current view in the rebuilt list.
		setchoiceViewSelection();  

	}

	/*
	 * get hot spot data for selected node from .ctr file, and populate hotspot
	 * vector accordingly
	 */
	boolean populateHotSpotVector()
	{       
		// Reads <target><view><exp>.ctr relative to the document base and turns each
		// '|'-terminated record into a Hotspot. Returns true after a full read and false on any
		// failure, keeping any spots parsed so far.
		boolean return_status = false;	           

		// Old spots are cleared first, and drawing stays off until at least one spot parses.
		hotspots.removeAllElements();
		setDrawSpots(false);

		URL url;                         

		// The name mirrors the image file name but with ".ctr"; for example, "body_iso_exp.ctr".
		String fileName = ((NodeData)selectedNode.getDataObject()).getTargetText() + 
			getViewExtString() + getExpViewExtString() + ".ctr";        

		InputStreamReader isRead;

		int dr_char;

		if (fileName != null)
		{
			try
			{
				url = new URL(getDocumentBase(), fileName);

			}	catch (Exception e) { return return_status; }

			try
			{
				isRead = new InputStreamReader((url.openStream()));

			}	catch (Exception e) { return return_status; }

			try
			{
				dr_char = isRead.read();

			}	catch (Exception e) { return return_status; }

			// Characters are collected one at a time until a '|'; text after the last '|' is never
			// turned into a spot.
			String s ="";
			while (dr_char != -1) {

				// Each hotspot is built from its record text plus the current font metrics and the
				// published image size.
				if((char)dr_char == '|') /* end of one hotspot record */
				{   
					Hotspot spot;
					try
					{
						spot = new Hotspot(s, getGraphics().getFontMetrics(), imageWidth, imageHeight);                   
					}	catch (Exception e) { return return_status; }
					hotspots.addElement(spot);
					s = "";
					setDrawSpots(true);
				}   
				// The '|' itself is not stored, so each record starts empty.
				if((char)dr_char != '|')
				{
					s = s + (char)dr_char;
				}

				/* read in next character */
				try 
				{
					dr_char = isRead.read();

				}	catch (Exception e) { return return_status; }
			}

			try
			{
				isRead.close();

				// Closing the stream successfully is the only path that returns true.
				return true;

			}	catch (Exception e) { return return_status; }
		}

		return (return_status);
	}

	/*
	 * arrangement available controls on the page
	 */
	private void positionAppletControls()
	{
		// Divides the applet's bounds. The info view takes the bottom 120 pixels across the full
		// width; the buttons take a 20-pixel strip at the top right, as wide as the image; the
		// search area sits above the info view on the left; the image sits under the buttons on
		// the right; and the tree fills the rest of the left side.
		int buttonsHeight = 0;
		int baseOffset = 0;

		// Example: a 600x400 applet with a 300-wide image and every feature on gives info
		// (0,280,600,120), buttons (300,0,300,20), search (0,220,300,60), image (300,20,300,300)
		// and tree (0,0,300,260).
		if (getInfoViewEnabled())
		{
			baseOffset = baseOffset + INFOCONTROL_SIZE;
			infoAreaRect.setBounds(0, (getBounds().height-baseOffset), getBounds().width, INFOCONTROL_SIZE);         
		}
		if (getButtonsEnabled())
		{			
			buttonsHeight = buttonsHeight + BUTTONSCONTROL_SIZE;
			buttonsAreaRect.setBounds(getBounds().width-imageWidth, 0, imageWidth, buttonsHeight);
		}

		// The search rectangle is 60 tall, but baseOffset grows by only 20, so the collapsed tree
		// overlaps its top 40 pixels.
		if (getSearchEnabled())
		{
			searchAreaRect.setBounds(0, (getBounds().height-(baseOffset+SEARCHCONTROL_EXP_HEIGHT)), (getBounds().width-imageWidth), SEARCHCONTROL_EXP_HEIGHT);             
			baseOffset = baseOffset + SEARCHCONTROL_COLAPSE_HEIGHT;
		}

		// Image height comes from the ImageHeight parameter, not from the applet height, and the
		// image starts below the buttons strip.
		imageAreaRect.setBounds((getBounds().width-imageWidth), buttonsHeight, imageWidth-imageMarginX, imageHeight-imageMarginY);

		treeAreaRect.setBounds(0, 0, (getBounds().width-imageWidth), (getBounds().height-baseOffset));

		treePanel.setBounds(treeAreaRect);
		treeView1.setBounds(treeAreaRect);

		imgArea.setBounds(imageAreaRect);

		// The info panel takes the image area's bounds, and the search controls are placed
		// relative to the tree width.
		setUpAdPanelControls();

		setUpSearchPanelControls();

		if (getInfoViewEnabled())
		{
			infoPanel.setBounds(infoAreaRect);
			infoView.setBounds(infoAreaRect);
		}
		if (getButtonsEnabled())
		{
			buttonsPanel.setBounds(buttonsAreaRect);
			int x2, y2;
			x2 = 0;
			y2 = 0;

			// Buttons run left to right from x = 0 at 60 pixels each (Last, Back, Explode), then
			// the 80-pixel view Choice and the 20-pixel ? button; Launch is right-aligned.
			backButton.setBounds(x2, y2, BUTTON_WIDTH, BUTTON_HEIGHT);

			x2 = x2 + BUTTON_WIDTH;
			upButton.setBounds(x2, y2, BUTTON_WIDTH, BUTTON_HEIGHT);

			x2 = x2 + BUTTON_WIDTH;
			explodeButton.setBounds(x2, y2, BUTTON_WIDTH, BUTTON_HEIGHT);

			x2 = x2 + BUTTON_WIDTH;
			// Show Size takes a slot only when the bounding box is enabled; otherwise the Choice
			// moves left by 60 pixels.
			if (getBBoxEnabled())
			{
				axisCueButton.setBounds(x2, y2, BUTTON_WIDTH, BUTTON_HEIGHT);
				x2 = x2 + BUTTON_WIDTH;
			}
			choiceViewSelect.setBounds(x2, y2, VIEW_BUTTON_WIDTH, BUTTON_HEIGHT);

			x2 = x2 + VIEW_BUTTON_WIDTH;

			infoButton.setBounds(x2, y2, 20, BUTTON_HEIGHT);

			/* launch button aligned to right */                                  
			launchButton.setBounds((buttonsAreaRect.width-BUTTON_WIDTH), y2, BUTTON_WIDTH, BUTTON_HEIGHT);

			// These buttons start disabled. resetControls enables Explode, Show Size and Launch
			// once a node has loaded.
			explodeButton.setEnabled(false);
			axisCueButton.setEnabled(false);
			launchButton.setEnabled(false);
			backButton.setEnabled(false);
		}
	}

	/*
	 * Returns view and node to state before last change
	 */
	void processBackButton()
	{                
		// Restores the saved view and exploded suffix. Because these setters first save the
		// current values, pressing Last again swaps back, toggling between two states.
		setViewExtString(getBackViewExtString());
		setExpViewExtString(getBackExpViewExtString());

		// For the same node the image is reloaded directly; for a different node only the tree
		// selection moves.
		if (selectedNode == getBackSelectedNode())
		{
			setSelectedNode(getBackSelectedNode());
			loadNodeImage();
		}
		else
		{
			selectTreeNode(getBackSelectedNode());
		}               
	}

	/*
	 * process close search button 
	 */
	void processCloseSearch()
	{                
		// Restores the tree's full height that processStartSearch had shortened.
		treePanel.setBounds(treeAreaRect);      
		treeView1.setBounds(treeAreaRect);

		startSearchButton.setVisible(true);                
		searchTextField.setVisible(false);
		searchText.setVisible(false);
		nextSearchButton.setVisible(false);                
		prevSearchButton.setVisible(false);
		partViewCheckbox.setVisible(false);                        
		closeSearchButton.setVisible(false);

		// Returns to whole-tree search and re-selects the current node so its own image is shown
		// again.
		partViewCheckbox.setState(true);
		setSearchingInCurrentView(false);           

		selectTreeNode(selectedNode);
	}

	/*
	 * process info button 
	 */
	void processInfoButton()
	{
		adPanel.setVisible(true);		
	}

	/*
	 * process node selection
	 */
	void processNodeSelection()
	{                
		// Clears the exploded suffix first, so a new node always starts assembled.
		setExpViewExtString("");
		loadNodeImage();
	}

	/*
	 * process start search button
	 */
	void processStartSearch()
	{                
		// Shortens the tree by 60 - 20 = 40 pixels to reveal the upper two rows of the search
		// panel.
		treePanel.setBounds(treeAreaRect.x, treeAreaRect.y, treeAreaRect.width, (treeAreaRect.height-(SEARCHCONTROL_EXP_HEIGHT-SEARCHCONTROL_COLAPSE_HEIGHT)));
		treeView1.setBounds(treeAreaRect.x, treeAreaRect.y, treeAreaRect.width, (treeAreaRect.height-(SEARCHCONTROL_EXP_HEIGHT-SEARCHCONTROL_COLAPSE_HEIGHT)));

		startSearchButton.setVisible(false);                
		searchTextField.setVisible(true);
		searchText.setVisible(true);
		nextSearchButton.setVisible(true);                
		prevSearchButton.setVisible(true);
		partViewCheckbox.setVisible(true);                        
		closeSearchButton.setVisible(true);

		// Clears any text left from an earlier search.
		searchTextField.setText("");
	}

	/*
	 * processUpButton
	 */
	void processUpButton()
	{                
		// Moves the selection to the parent of the tree's selected node; at the root there is none
		// and nothing happens.
		TreeNode newSelection = treeView1.getSelectedNode().getParent(); 
		if (newSelection != null)
		{
			selectTreeNode(newSelection);
		}                
	}

	/* 
	 * initialize controls to reflect current state of imge
	 */
	void resetControls()
	{
		/* determine if part is group part */
		int maskVal;

		// For group and file nodes in a tree of more than one node, the Choice lists the exploded
		// views mask and Explode is enabled; every other case uses the normal views mask with
		// Explode disabled.
		if (((NodeData)selectedNode.getDataObject()).getDataType().compareTo("group") == 0 ||
			((NodeData)selectedNode.getDataObject()).getDataType().compareTo("file") == 0)
		{
			if (treeView1.getCount() > 1)                         
			{
				maskVal = ((NodeData)selectedNode.getDataObject()).getExplodedViewsMask();

				explodeButton.setEnabled(true);
			}
			else
			{
				maskVal = ((NodeData)selectedNode.getDataObject()).getViewsMask();

				explodeButton.setEnabled(false);
			}
		}
		else
		{
			maskVal = ((NodeData)selectedNode.getDataObject()).getViewsMask();

			explodeButton.setEnabled(false);
		}
		// Launch is always enabled here; whether it is visible was decided in init by its
		// parameter.
		launchButton.setEnabled(true);

		// An empty exploded suffix means the assembled image is showing, so the button offers
		// Explode.
		if (getExpViewExtString() == "")
		{
			explodeButton.setLabel("Explode");
		}
		else
		{
			explodeButton.setLabel("Assemble");
		}

		populateChoiceViewSelect(maskVal);

		// Hotspots are cleared on every reset and reloaded below only for exploded images.
		hotspots.removeAllElements();

		/* can only draw bounding box in the assembled default view */
		if (getFullViewExtString(getViewExtString()).equalsIgnoreCase(defaultViewType) &&
			getExpViewExtString() == "")
		{
			// The bounding box is offered only in the assembled default view; defaultview must be
			// the display name (for example "Isometric") for this comparison to hold. In any other
			// view the box is switched off and its label reset.
			setupProjectedBBox();

			axisCueButton.setEnabled(true);
		}
		else
		{
			setDrawBBox(false);
			axisCueButton.setEnabled(false);
			axisCueButton.setLabel("Show Size");
		}

		// Only exploded images have hotspot files.
		if (getExpViewExtString() != "")
			populateHotSpotVector();

		// User-defined view nodes have a fixed view, so the Choice is disabled for them.
		if (((NodeData)selectedNode.getDataObject()).getDataType().equalsIgnoreCase("uview"))
			choiceViewSelect.setEnabled(false);
		else
			choiceViewSelect.setEnabled(true);

		// The root has no parent, so Back (up) is disabled there.
		if (treeView1.getSelectedNode() == rootNode)
			upButton.setEnabled(false);
		else
			upButton.setEnabled(true);
	}

	/* 
	 * start iterative search
	 */
	boolean search()
	{
		TreeNode parent;
		boolean bFoundIt = false;
		String searchString = searchTextField.getText();

		// Empty text finds nothing, so the caller beeps.
		if (!searchString.equalsIgnoreCase(""))
		{        
			TreeNode foundNode = findNodeWithPartialName(searchString);

			if (foundNode != null)
			{
				parent = foundNode.getParent();

				// Expands each ancestor below the root so the found node's row is visible before
				// it is selected.
				while ((parent != null) && (parent != rootNode))                
				{
					parent.expand();

					parent = parent.getParent();                                
				}

				bFoundIt = true;                               

				selectTreeNode(foundNode);
			} 
		}

		return bFoundIt;        
	}

	/* 
	 * select tree node to match currently selected node
	 */
	boolean selectTreeNode()
	{
		boolean return_Status = false;

		// Expands the current node and forces the tree to repaint with the applet's graphics.
		selectedNode.expand();
		treeView1.update(getGraphics());

		if (selectedNode != null)
		{
			// Takes the tree's selection as current, then moves the search cursor to it. The
			// method returns false on every path.
			setSelectedNode(treeView1.getSelectedNode());

			setCurrentSearchIndex(nodeVect.indexOf(selectedNode));

			// Same rule as SymItem's tree branch: the image changes only in whole-tree mode or
			// when no exploded image is showing.
			if (!getSearchingInCurrentView() || getExpViewExtString().equalsIgnoreCase(""))
			{                                
				updateAppletStateForTreeNode(selectedNode);             

				loadNodeImage();
			}

			treeView1.UpdateVertScrollValue();

			// can't go back to last node if selecting node in a branch view
			// only if previous view was an explosion view 
			backButton.setEnabled(true);
		}


		return (return_Status); 
	}

	/* 
	 * select tree node to match passed in entity id
	 */
	boolean selectTreeNode(int entityID)
	{
		boolean return_Status = false;

		selectedNode.expand();
		treeView1.update(getGraphics());

		if (selectedNode != null)
		{
			// Resolves the entity id to a node through findNode(int), which falls back to the last
			// node when no id matches.
			treeView1.setSelectedNode(findNode(entityID));
			return_Status = true;
		}

		return (return_Status);         
	}

	/* 
	 * select tree node to match passed in node
	 */
	boolean selectTreeNode(TreeNode nodeToSelect)
	{
		boolean return_Status = false;

		selectedNode.expand();
		treeView1.update(getGraphics());

		if (selectedNode != null)
		{
			// Only moves the tree's selection; the current node and the image are left as they
			// were.
			treeView1.setSelectedNode(nodeToSelect); 
			return_Status = true;                         
		}

		return (return_Status);         
	}

	/*
	 * set bBoxEnabled
	 */
	void setBBoxEnabled(boolean bBBoxEnabledStat)
	{
		bBoxEnabled = bBBoxEnabledStat;
	}

	/*
	 * set backExpViewExtString
	 */
	void setBackExpViewExtString(String backExpViewExtStr)
	{
		backExpViewExtString = backExpViewExtStr;
	}

	/*
	 * set backSelectedNode
	 */
	void setBackSelectedNode(TreeNode saveSelectedNode)
	{
		backSelectedNode = saveSelectedNode;
	}

	/*
	 * set backSelectedView
	 */
	void setBackViewExtString(String backStr)
	{
		backSelectedView = backStr;
	}

	/*
	 * set buttonsEnabled
	 */
	void setButtonsEnabled(boolean buttonsEnabledStat)
	{
		buttonsEnabled = buttonsEnabledStat;
	}

	void setCurrentSearchIndex(int searchIndex)
	{
		currentSearchIndex = searchIndex;
	}

	/*
	 * Set bDrawBBox 
	 */
	public void setDrawBBox(boolean bDrawBBoxStat)
	{
		bDrawBBox = bDrawBBoxStat;
	}


	/*
	 * Set bDrawSpots 
	 */
	public void setDrawSpots(boolean spotStat)
	{
		bDrawSpots = spotStat;
	}

	/*
	 * Set exploded view extension string
	 */
	void setExpViewExtString(String expViewExtStr)
	{
		// Each change saves the old value for Last, so calling it with the current value copies
		// that value into the back field.
		setBackExpViewExtString(getExpViewExtString());

		expViewExtString = expViewExtStr;
	}

	/*
	 * set image extension string 
	 * based on image type specified by user
	 */
	void setImageExtString(String incomingImageExtString)
	{
		// Any type other than jpg or png falls back to ".jpg"; a null argument throws.
		imageExtString = ".jpg";

		if (incomingImageExtString.equalsIgnoreCase("jpg"))
		{
			imageExtString = ".jpg";
		}
		else if (incomingImageExtString.equalsIgnoreCase("png"))
		{
			imageExtString = ".png";
		}                
	}

	/*
	 * set infoViewEnabled
	 */
	void setInfoViewEnabled(boolean infoViewEnabledStat)
	{
		infoViewEnabled = infoViewEnabledStat;
	}

	/*
	 * set launchButtonEnabled
	 */
	void setLaunchButtonEnabled(boolean launchButtonEnabledStat)
	{
		launchButtonEnabled = launchButtonEnabledStat;
	}

	/*
	 * set bModelTreeEnabled
	 */
	void setModelTreeEnabled(boolean modelTreeEnabledStat)
	{
		bModelTreeEnabled = modelTreeEnabledStat;
	}

	/*
	 * set direction (up or down) of current search
	 */
	void setSearchDirectionUp(boolean currentSearchDirectionUp)
	{
		currentSearchDirection = currentSearchDirectionUp;
	}

	/*
	 * set bSearchEnabled
	 */
	void setSearchEnabled(boolean searchEnabledStat)
	{
		bSearchEnabled = searchEnabledStat;
	}

	/* 
	 * set searchingInCurrentView state
	 */
	void setSearchingInCurrentView(boolean stat)
	{
		searchingInCurrentView = stat;
	}

	void setSelectedEntityID(int entityID)
	{
		selectedEntityID = entityID;
	}

	/*
	 * set selectedNode 
	 */
	void setSelectedNode(TreeNode saveSelectedNode)
	{
		// The outgoing node becomes the Last target before the new node is stored.
		setBackSelectedNode(selectedNode);

		selectedNode = saveSelectedNode;
	}

	/*
	 * lay out the logo, link and close controls of the info panel
	 */
	private void setUpAdPanelControls()
	{
		// Local imageWidth and imageHeight hide the applet's fields of the same name; here they
		// describe the logo.
		int xMargin = 20;
		int yMargin = 20;
		int x2, y2, imageWidth, imageHeight;

		adPanel.setBounds(imageAreaRect);

		// The area for the logo is the image area inset by 20 pixels on each side.
		Rectangle adImageRect = new Rectangle(xMargin, yMargin, imageAreaRect.width-(2 * xMargin), imageAreaRect.height-(2 * yMargin));

		Color backgroundColor = new Color(BACK_RED, BACK_GREEN, BACK_BLUE);

		adPanel.setBackground(backgroundColor);

		boolean bScaleImage = false;
		double scaleFactor = 1.0;

		// scaleFactor is the logo's height-to-width ratio, computed only when the logo is wider or
		// taller than that area.
		if (adImage.getWidth(this) > adImageRect.width || adImage.getHeight(this) > adImageRect.height)
		{
			// Below 1 the logo is wider than tall, so its width fills the area and its height
			// follows. Example: a 400x100 logo in a 300x300 area becomes 260x65 at x 20, y 150 -
			// 32 = 118.
			scaleFactor = adImage.getHeight(this) / (double)adImage.getWidth(this);

			bScaleImage = true;          
		}

		x2 = 0;
		y2 = 0;
		imageWidth = adImage.getWidth(this);
		imageHeight = adImage.getHeight(this);

		if (bScaleImage)
		{
			/* center image */
			if (scaleFactor < 1.0)
			{
				/* width larger scale multiplier */
				imageWidth = adImageRect.width;

				imageHeight = (int)(scaleFactor * imageWidth);
				x2 = adImageRect.x;             
				y2 = (imageAreaRect.height/2) - (imageHeight/2);                
			}
			else
			{
				/* height larger scale multiplier */
				imageHeight = adImageRect.height;

				// At 1 or above the height fills the area and the width follows; for example,
				// 100x400 becomes 65x260 at y 20.
				imageWidth = (int)(imageHeight/scaleFactor);

				y2 = adImageRect.y;             
				x2 = (imageAreaRect.width/2) - (imageWidth/2);
			}
			try
			{
				adImageHTMLLink.setImageStyle(2);
			}
			catch (PropertyVetoException pve)
			{              
			}
		}
		else
		{
			// A logo that fits is centered at its natural size.
			x2 = (imageAreaRect.width/2) - (adImage.getWidth(this)/2);
			y2 = (imageAreaRect.height/2) - (adImage.getHeight(this)/2);
			imageWidth = adImage.getWidth(this);
			imageHeight = adImage.getHeight(this);
		}

		adImageHTMLLink.setBounds(x2, y2, imageWidth, imageHeight); 

		try
		{
			adImageHTMLLink.setBorderColor(backgroundColor);
			// A zero bevel plus a border in the panel's color makes the button show only the logo.
			adImageHTMLLink.setBevelHeight(0);
		}
		catch (PropertyVetoException pve)
		{              
		}

		String strURL = getDocumentBase().toString();

		// The logo's URL is the document base up to and including its last '/', followed by
		// logo.jpg.
		String strBaseURL = strURL.substring(0, strURL.lastIndexOf('/')+1);

		String imageURL = strBaseURL + "logo.jpg";

		try
		{
			adImageHTMLLink.setImageURL(new URL(imageURL));    
		}
		catch (MalformedURLException mfe)
		{
		}
		catch (PropertyVetoException mfe)
		{
		}

		try
		{
			// Clicking the logo opens the link in a new window ("_blank"); URL and property errors
			// are ignored.
			adImageHTMLLink.setLinkURL(new URL("http://www.vendor.example/"));    
			adImageHTMLLink.setFrame("_blank");
		}
		catch (MalformedURLException mfe)
		{

		}
		catch (PropertyVetoException mfe)
		{

		}  

		try
		{
			adLabelButton.setLinkURL(new URL("http://www.vendor.example/"));    
			adLabelButton.setFrame("_blank");
			adLabelButton.setVerticalAlignStyle(0);
			closeAdButton.setVerticalAlignStyle(0);				
		}
		catch (MalformedURLException mfe)
		{

		}
		catch (PropertyVetoException mfe)
		{

		}  

		/* center link and close buttons below the image */
		x2 = (imageAreaRect.width / 2) - ((URL_BUTTON_WIDTH + 15 + BUTTON_WIDTH) / 2);                

		// Link and Close sit directly under the logo, centered as a row 140 + 15 + 60 = 215 pixels
		// wide; in a 300-wide area the row starts at 150 - 107 = 43.
		y2 = (y2 + imageHeight);                

		adLabelButton.setBounds(x2, y2, URL_BUTTON_WIDTH, BUTTON_HEIGHT);   

		x2 = x2 + URL_BUTTON_WIDTH + 15;

		closeAdButton.setBounds(x2, y2, BUTTON_WIDTH, BUTTON_HEIGHT);   
	}

	/*
	 * set up search controls' bounds
	 */
	private void setUpSearchPanelControls()
	{
		int x2, y2;

		// Positions are relative to the search panel. Row 0 holds the label and text field, row 1
		// (y 20) holds Next, Previous and the checkbox, and row 2 (y 40) holds Search and Close in
		// the same slot, only one of them visible at a time.
		searchPanel.setBounds(searchAreaRect); 

		x2 = 0;
		y2 = SEARCHCONTROL_COLAPSE_HEIGHT*2;
		startSearchButton.setBounds(x2, y2, treeAreaRect.width, BUTTON_HEIGHT);

		x2 = SEARCHCONTROL_LABEL_WIDTH;
		y2 = SEARCHCONTROL_COLAPSE_HEIGHT;
		searchTextField.setBounds(x2, 0, (treeAreaRect.width-SEARCHCONTROL_LABEL_WIDTH), SEARCHCONTROL_COLAPSE_HEIGHT);

		x2 = 0;
		y2 = SEARCHCONTROL_COLAPSE_HEIGHT;
		searchText.setBounds(x2, 0, SEARCHCONTROL_LABEL_WIDTH, SEARCHCONTROL_COLAPSE_HEIGHT);

		x2 = 0;
		y2 = SEARCHCONTROL_COLAPSE_HEIGHT;                
		nextSearchButton.setBounds(x2, y2, SEARCHCONTROL_LABEL_WIDTH, SEARCHCONTROL_COLAPSE_HEIGHT);                

		x2 = SEARCHCONTROL_LABEL_WIDTH;                  
		prevSearchButton.setBounds(x2, y2, SEARCHCONTROL_LABEL_WIDTH, SEARCHCONTROL_COLAPSE_HEIGHT);

		x2 = x2 + SEARCHCONTROL_LABEL_WIDTH;                
		x2 = x2 + 15;						
		// The checkbox starts at 60 + 60 + 15 = 135 and takes the rest of the tree width.
		partViewCheckbox.setBounds(x2, y2, (treeAreaRect.width-x2), SEARCHCONTROL_COLAPSE_HEIGHT);

		x2 = 0;
		y2 = SEARCHCONTROL_COLAPSE_HEIGHT*2;
		closeSearchButton.setBounds(x2, y2, treeAreaRect.width, BUTTON_HEIGHT);   
	}

	/*
	 * set view extension string 
	 * based on view type choice made by user
	 */
	void setViewExtString(String incomingViewString)
	{
		// Saves the old suffix for Last, then maps a display name or suffix to its suffix.
		// Unrecognized input falls back to "_iso", and "UserDefined" or "" give "" for user views.
		setBackViewExtString(getViewExtString());

		selectedView = "_iso";

		if	(
			(incomingViewString.equalsIgnoreCase("Isometric")) ||
			(incomingViewString.equalsIgnoreCase("_iso"))
			)
		{
			selectedView = "_iso";
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Dimetric")) ||
			(incomingViewString.equalsIgnoreCase("_di"))
			)
		{
			selectedView = "_di";
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Trimetric")) ||
			(incomingViewString.equalsIgnoreCase("_tri"))
			)
		{
			selectedView = "_tri";
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Front")) ||
			(incomingViewString.equalsIgnoreCase("_fnt"))
			)
		{
			selectedView = "_fnt";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Back")) ||
			(incomingViewString.equalsIgnoreCase("_bck"))
			)
		{
			selectedView = "_bck";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Left")) ||
			(incomingViewString.equalsIgnoreCase("_lft"))
			)
		{
			selectedView = "_lft";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Right")) ||
			(incomingViewString.equalsIgnoreCase("_rht"))
			)
		{
			selectedView = "_rht";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Top")) ||
			(incomingViewString.equalsIgnoreCase("_top"))
			)
		{
			selectedView = "_top";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Bottom")) ||
			(incomingViewString.equalsIgnoreCase("_btm"))
			)
		{
			selectedView = "_btm";
		}                        

		else if	(
			(incomingViewString.equalsIgnoreCase("Reverse Iso")) ||
			(incomingViewString.equalsIgnoreCase("_riso"))
			)
		{
			selectedView = "_riso";
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("UserDefined")) ||
			(incomingViewString.equalsIgnoreCase(""))
			)
		{
			selectedView = "";
		}                        
	}

	/*
	 * update choice control to reflect current view
	 */
	void setchoiceViewSelection()
	{
		// A user-defined view ("") matches no branch, so the Choice selection is left as it is.
		String incomingViewString = getViewExtString();

		if	(
			(incomingViewString.equalsIgnoreCase("Isometric")) ||
			(incomingViewString.equalsIgnoreCase("_iso"))
			)
		{
			choiceViewSelect.select("Isometric");
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Dimetric")) ||
			(incomingViewString.equalsIgnoreCase("_di"))
			)
		{
			choiceViewSelect.select("Dimetric");
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Trimetric")) ||
			(incomingViewString.equalsIgnoreCase("_tri"))
			)
		{
			choiceViewSelect.select("Trimetric");
		}
		else if	(
			(incomingViewString.equalsIgnoreCase("Front")) ||
			(incomingViewString.equalsIgnoreCase("_fnt"))
			)
		{
			choiceViewSelect.select("Front");
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Back")) ||
			(incomingViewString.equalsIgnoreCase("_bck"))
			)
		{
			choiceViewSelect.select("Back");
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Left")) ||
			(incomingViewString.equalsIgnoreCase("_lft"))
			)
		{
			choiceViewSelect.select("Left");
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Right")) ||
			(incomingViewString.equalsIgnoreCase("_rht"))
			)
		{
			choiceViewSelect.select("Right");
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Top")) ||
			(incomingViewString.equalsIgnoreCase("_top"))
			)
		{
			choiceViewSelect.select("Top");
		}                        
		else if	(
			(incomingViewString.equalsIgnoreCase("Bottom")) ||
			(incomingViewString.equalsIgnoreCase("_btm"))
			)
		{
			choiceViewSelect.select("Bottom");
		}                        

		else if	(
			(incomingViewString.equalsIgnoreCase("Reverse Iso")) ||
			(incomingViewString.equalsIgnoreCase("_riso"))
			)
		{
			choiceViewSelect.select("Reverse Iso");
		}                        
	}

	/*
	 * set up projected boundingbox values for drawing
	 */
	void setupProjectedBBox()
	{
		String paramValue, paramName;                

		// Box values come from the parameter named <name>_BBOX.
		paramName = ((NodeData)selectedNode.getDataObject()).getName() + "_BBOX";		                

		paramValue = getParamValue(paramName);

		// Without that parameter the box keeps the values from the last node that had one.
		if ((paramValue != null) && (paramValue != ""))
		{
			bbox.resetBBox(paramValue, getGraphics().getFontMetrics());
		}        
	}

	/* 
	 * update applet view state according to selected node
	 */       
	void updateAppletStateForTreeNode(TreeNode targetNode)
	{
		if (targetNode != null)
		{
			/* determine if part is group part */
			int maskVal;

			boolean bExplodeDisplay = false;
			// Decides the view and exploded suffix for a node before its image loads. A node can
			// explode only if it is a group or file node and the tree holds more than one node.
			if (((NodeData)targetNode.getDataObject()).getDataType().compareTo("group") == 0 ||
				((NodeData)targetNode.getDataObject()).getDataType().compareTo("file") == 0)                                        
			{
				if (treeView1.getCount() > 1)                                 
				{
					bExplodeDisplay = true;
					maskVal = ((NodeData)targetNode.getDataObject()).getExplodedViewsMask();
				}
				else
				{                        
					maskVal = ((NodeData)targetNode.getDataObject()).getViewsMask();
				}
			}
			else
			{
				maskVal = ((NodeData)targetNode.getDataObject()).getViewsMask();
			}

			// Keeps the current view if the node publishes it. Example: current "_fnt" (8) with
			// mask 3 gives 3 & 8 = 0, so the view falls back to the default view, or to the user
			// view for uview nodes.
			if ((maskVal & getViewMaskValue(getViewExtString())) != 0)
			{
				setViewExtString(getViewExtString());
			}
			else
			{
				if (((NodeData)targetNode.getDataObject()).getDataType().equalsIgnoreCase("uview"))
				{
					setViewExtString("UserDefined");
					choiceViewSelect.setEnabled(false);
				}
				else
				{				
					setViewExtString(defaultViewType);
					choiceViewSelect.setEnabled(true);
				}
			}

			// The exploded state carries over only if it is already on and the new node can
			// explode; otherwise the node shows assembled.
			if (getExpViewExtString().equalsIgnoreCase("_exp") && bExplodeDisplay)
			{
				setExpViewExtString(getExpViewExtString());
			}
			else
			{
				setExpViewExtString("");
			}
		}
	}


	/**
	 * Draws the current image with its hotspots and bounding box, and turns hotspot clicks into
	 * tree selections.
	 */
	static class imageArea extends Panel
	{
		private final treeApp app;

		imageArea(treeApp app) { this.app = app; }

		/*
		 * determine if mouse position is inside any of the view's hotspot
		 * 
		 */      
		private  Hotspot findHotspot(int x, int y)        
		{
			// Returns the first hotspot containing the point, or null.
			Hotspot hotspot = null;
			int i;

			for(i = 0; i < app.hotspots.size(); i++)
			{
				hotspot = (Hotspot)app.hotspots.elementAt(i);
				if(hotspot.inside(x,y))
					break;
			}
			// i stops below size only when the loop broke on a hit.
			if (i < app.hotspots.size())
			{
				return (hotspot);
			}

			return null;
		}

		public boolean mouseDown(Event event, int x, int y)
		{
			Hotspot currentHotSpot;
			boolean returnVal = false;

			// A press on a spot is remembered; the click completes only if mouseUp lands on that
			// same spot.
			currentHotSpot = findHotspot(x, y);

			if(currentHotSpot != null)
			{
				app.lasthotspot = currentHotSpot;
				returnVal = true;
			}
			return returnVal;
		}

		public boolean mouseEnter(Event event, int x, int y)
		{
			// Spots show only while the pointer is over the image.
			app.start();
			app.setDrawSpots(true);
			redraw();

			return true;
		}

		public boolean mouseExit(Event event, int x, int y)
		{
			app.stop();
			app.setDrawSpots(false);
			redraw();

			return true;
		}

		public boolean mouseMove(Event event, int x, int y)
		{
			Hotspot currentHotSpot;
			// While the bounding box is drawn, hotspot popups are not tracked. The box popup
			// toggles only when the pointer enters or leaves the box, so redraws happen only on a
			// change.
			if (app.getDrawBBox())
			{
				boolean bInsideBBox = app.bbox.inside(x, y);

				if (bInsideBBox || app.bLastBBoxDraw)
				{                                
					if (bInsideBBox)
					{                                        
						app.bbox.drawPopup = true;
						app.bLastBBoxDraw = true;   
						redraw();                                           
					} else if (app.bLastBBoxDraw)
					{
						app.bbox.drawPopup = false;
						app.bLastBBoxDraw = false;
						redraw();                                           
					}
				}

				return true;
			}
			currentHotSpot = findHotspot(x, y);
			// lastmovehotspot holds the spot whose popup is showing; a redraw happens only when
			// the spot under the pointer changes.
			if(app.lastmovehotspot == null && currentHotSpot == null)
				return true;
			else if(app.lastmovehotspot == null)
			{
				app.lastmovehotspot = currentHotSpot; 
				app.lastmovehotspot.drawPopup = true;
				redraw();
			}
			else if(app.lastmovehotspot != currentHotSpot)
			{
				// The old popup is turned off before switching; moving off every spot leaves
				// lastmovehotspot null.
				app.lastmovehotspot.drawPopup = false;
				app.lastmovehotspot = currentHotSpot;

				if(currentHotSpot != null)
					app.lastmovehotspot.drawPopup = true;

				redraw();
			}
			return true;
		}    

		public boolean mouseUp(Event event, int x, int y)
		{
			if(app.lasthotspot != null)
			{
				Hotspot currentHotSpot = findHotspot(x, y);

				// Selects the tree node for the spot's targetID, except while searching within the
				// current view, where the image must stay on the assembly.
				if(currentHotSpot != null && currentHotSpot == app.lasthotspot)
				{
					if (!app.getSearchingInCurrentView())
						app.selectTreeNode(currentHotSpot.targetID);
				}
				app.lasthotspot = null;
			}

			return true;
		}

		public void paint(Graphics g)
		{
			// Draws in layers: the image from ImageManager first, then spots and their popups, and
			// the bounding box last so it lies on top.
			g.drawImage(app.imageManager.getCurrentImage(),0,0,this);

			// In current-view search mode only the selected part's spot is drawn, even when spot
			// drawing is off.
			if (app.getDrawSpots() || app.getSearchingInCurrentView())
			{
				if((app.getSearchingInCurrentView()))
				{
					app.drawSelectSpot(g);
					app.drawSpotsPopupText(g);
				}
				else
				{
					app.drawSpots(g);
					app.drawSpotsPopupText(g);
				}                                
			}

			if (app.getDrawBBox())
			{
				app.bbox.draw(g);
			}                
		}

		/*
		 * repaint imageArea
		 */      
		public void redraw()
		{
			// Paints synchronously on a fresh Graphics object and disposes it afterward.
			Graphics g = getGraphics();
			paint(g);
			g.dispose();

		}

		/**
		 * Skips the default background clear and paints directly over the old image.
		 */
		public void update(Graphics g)
		{
			paint(g);
		}
	}

	/**
	 * Arithmetic methods return new points and leave this one unchanged; only the set methods
	 * modify it.
	 */
	class Point3D
	{
		double   x,y,z;

		public Point3D()
		{
			x = 0;
			y = 0;
			z = 0;
		}

		public Point3D(double new_x, double new_y, double new_z)
		{
			x = new_x;
			y = new_y;
			z = new_z;
		}

		public  Point3D add(Point3D arg2)
		{
			return(new Point3D((x + arg2.x), (y + arg2.y), (z + arg2.z)));
		}

		public  Point3D div(double arg2)
		{
			return(new Point3D((x / arg2), (y / arg2), (z / arg2)));
		}

		/**
		 * Integer arguments are used in double division, so dividing by 0 gives infinite or NaN
		 * coordinates rather than an exception.
		 */
		public  Point3D div(int arg2)
		{
			return(new Point3D((x / arg2), (y / arg2), (z / arg2)));
		}

		public  Point3D mult(double arg2)
		{
			return(new Point3D((x * arg2), (y * arg2), (z * arg2)));
		}

		public  Point3D mult(int arg2)
		{
			return(new Point3D((x * arg2), (y * arg2), (z * arg2)));
		}

		public void setx(double arg)
		{
			x = arg;
		}

		public void sety(double arg)
		{
			y = arg;
		}

		public void setz(double arg)
		{
			z = arg;
		}

		public  Point3D sub(Point3D arg2)
		{
			return(new Point3D((x - arg2.x), (y - arg2.y), (z - arg2.z)));
		}

		/**
		 * One tab-indented line per axis, with no newline after Z.
		 */
		public String toTabbedString()
		{
			String out_string;

			out_string = "";
			out_string = out_string + "\t" + "X:  " + xstr() + "\n";
			out_string = out_string + "\t" + "Y:  " + ystr() + "\n";
			out_string = out_string + "\t" + "Z:  " + zstr();

			return (out_string);
		}

		public double    x()
		{
			return(x);
		}

		public String xstr()
		{
			return(String.valueOf(x));
		}

		public double    y()
		{
			return(y);
		}

		public String ystr()
		{
			return(String.valueOf(y));
		}

		public double    z()
		{
			return(z);
		}

		public String zstr()
		{
			return(String.valueOf(z));
		}
	}

	/**
	 * Fields parsed from a NODE_ string. As an inner class it can call the applet's parseString,
	 * getIconFileString and getParameter.
	 */
	class NodeData
	{
		String name;
		String parentName;
		String text;
		String targetText;
		String dataType;
		String iconString;
		int entityID;
		int viewsMask;
		int explodedViewsMask;
		URL target;

		public String appendToOuputString(String inputString,
			String fieldTitle, String fieldData,
			int newlinesAtEnd, boolean doTabIndent)
		{
			// Appends the title, a newline, an optional tab, the data, then the requested number
			// of newlines. Example: ("", "Units:", "mm", 2, true) gives "Units:\n\tmm\n\n".
			int i = 0;
			String fullString = inputString;
			String tabCharString = "";
			String newlineString = "\n";

			if (doTabIndent)
			{
				tabCharString = "\t";
			}

			fullString = fullString + fieldTitle + newlineString;

			fullString = fullString + tabCharString + fieldData;

			for (i = 0; i < newlinesAtEnd; i++)
			{
				fullString = fullString + newlineString;
			}

			return fullString;
		}

		public String getDataType(){    return (dataType); }

		public int getEntityID(){       return (entityID); }

		public int getExplodedViewsMask()
		{
			return explodedViewsMask;
		}

		public String getIconString()
		{
			return iconString;
		}

		/**
		 * The base class has no info text; ModelData and UserViewData override this.
		 */
		public String getInfoFormated()
		{
			return "";
		}

		public String getLaunchUrlString()
		{   
			String launchUrlParamName;

			// Reads the parameter named <name>_URL, so the URL belongs to the node's name, not its
			// target.
			launchUrlParamName = getName() + "_URL";

			return getParameter(launchUrlParamName);
		}

		public String getName()
		{
			return name;
		}

		public String getParentName()
		{
			return parentName;
		}

		public String getTargetText()
		{
			return targetText;
		}

		public String getText()
		{
			return text;
		}

		public URL getUrl()
		{
			return (target);
		}

		public int getViewsMask()
		{
			return viewsMask;
		}

		public void setData(String nodeString)
		{
			// Defaults apply only when the string is null. Field layout: 1 name, 2 parent, 3 type,
			// 4 text, 5 target, 6 entity id, and for non-uview nodes 7 views mask and 8 exploded
			// views mask.
			String parentStr = "NONE";
			String nodeStr = "NONE";
			String textStr = "NONE";
			String targetTextStr = "";
			String dataTypeStr = ""; 
			int viewsMaskVal = 0;
			String entityStr = "0"; 

			if (nodeString != null)
			{
				/* parse and set parent string */
				parentStr = parseString(nodeString, 2);
				setParentName(parentStr);

				/* parse and set node string */
				nodeStr = parseString(nodeString, 1);
				setName(nodeStr);

				/* parse and set text str */
				textStr = parseString(nodeString, 4);
				setText(textStr);

				/* parse and set target text str */
				targetTextStr = parseString(nodeString, 5);
				setTargetText(targetTextStr);

				/* parse and set data type str */
				dataTypeStr = parseString(nodeString, 3);
				setDataType(dataTypeStr);

				/* update icon file name */
				setIconString(getIconFileString(getDataType()));

				/* parse and update entity id */
				entityStr = parseString(nodeString, 6);
				// A non-numeric id field throws NumberFormatException.
				setEntityID((new Integer(entityStr)).intValue());

				/* parse and set views mask unless dataType is "uview */
				if (getDataType().equalsIgnoreCase("uview"))
				{
					// User views carry no view masks, so updateAppletStateForTreeNode always moves
					// them to the user-defined view.
					setViewsMask(0);
					setExplodedViewsMask(0);
				}				
				else
				{
					// For example, mask fields "9" and "1" give views Isometric and Front, and an
					// exploded view of Isometric only.
					viewsMaskVal = (new Integer(parseString(nodeString, 7))).intValue();
					setViewsMask(viewsMaskVal);

					/* parse and set exploded views mask */
					viewsMaskVal = (new Integer(parseString(nodeString, 8))).intValue();
					setExplodedViewsMask(viewsMaskVal);
				}				                                
			}
		}

		public void setDataType(String incomingDataType)
		{
			dataType = incomingDataType;
		}

		public void setEntityID(int incomingEntityID)
		{
			entityID = incomingEntityID;
		}

		public void setExplodedViewsMask(int incomingExplodedViewsMask)
		{
			explodedViewsMask = incomingExplodedViewsMask;
		}

		public void setIconString(String iconFileName)
		{
			iconString = iconFileName;
		}

		public void setName(String incomingNameString)
		{
			name = incomingNameString;
		}

		public void setParentName(String incomingParentName)
		{
			parentName = incomingParentName;
		}

		public void setTargetText(String incomingTargetText)
		{
			targetText = incomingTargetText;
		}        

		public void setText(String incomingTextString)
		{
			text = incomingTextString;
		}

		public void setUrl(URL incomingUrlString)
		{
			target = incomingUrlString;
		}        

		public void setViewsMask(int maskVal)
		{
			viewsMask = maskVal;
		}

	}

	/**
	 * Adds the model's extent, surface area and units, read from the node's _INFO parameter.
	 */
	class ModelData extends NodeData
	{
		Point3D  	minPoint;
		Point3D  	maxPoint;
		double      modelSurfaceArea;
		String      units;

		/**
		 * Needs setInfo to have received info text first, since minPoint and maxPoint are read
		 * here.
		 */
		public String getInfoFormated()
		{
			String infoFormated = "";

			/* append ModelData specific nodeData */
			infoFormated = appendToOuputString(infoFormated, "Name:", getText(), 2, true);

			infoFormated = appendToOuputString(infoFormated, "Min Point:", minPoint.toTabbedString(), 1, false);
			infoFormated = appendToOuputString(infoFormated, "Max Point:", maxPoint.toTabbedString(), 2, false);

			// Length is max - min and the centroid is their midpoint; for example, min (0,0,0) and
			// max (10,4,2) give length (10,4,2) and centroid (5,2,1).
			Point3D lengthPoint = maxPoint.sub(minPoint);
			Point3D centroidPoint = ((maxPoint.add(minPoint)).div(2.0));

			infoFormated = appendToOuputString(infoFormated, "Length:", lengthPoint.toTabbedString(), 2, false);
			infoFormated = appendToOuputString(infoFormated, "Centroid:", centroidPoint.toTabbedString(), 2, false);

			infoFormated = appendToOuputString(infoFormated, "Model Surface Area:", String.valueOf(modelSurfaceArea), 2, true);
			infoFormated = appendToOuputString(infoFormated, "Units:", units, 2, true);

			return infoFormated;
		}

		public Point3D getMaxPoint()
		{
			return maxPoint;
		}
		public Point3D getMinPoint()
		{
			return minPoint;
		}
		public double getModelSurfaceArea()
		{
			return modelSurfaceArea;
		}

		public String getUnits()
		{
			return units;
		}

		public void setInfo(String info)
		{
			Double strtod_val;
			Point3D min_pt, max_pt;
			double xval1, yval1, zval1, xval2, yval2, zval2, area_val;

			// Info fields: 1 to 3 are the min point, 4 to 6 the max point, 7 the surface area and
			// 8 the units; a non-numeric value throws NumberFormatException.
			if (info != null)
			{
				/* get point info */

				/* set xval1 */
				strtod_val = new Double(parseString(info, 1));
				xval1 = strtod_val.doubleValue();

				/* set yval1 */
				strtod_val = new Double(parseString(info, 2));
				yval1 = strtod_val.doubleValue();

				/* set zval1 */
				strtod_val = new Double(parseString(info, 3));
				zval1 = strtod_val.doubleValue();

				/* set xval2 */
				strtod_val = new Double(parseString(info, 4));
				xval2 = strtod_val.doubleValue();

				/* set yval2 */
				strtod_val = new Double(parseString(info, 5));
				yval2 = strtod_val.doubleValue();

				/* set zval2 */
				strtod_val = new Double(parseString(info, 6));
				zval2 = strtod_val.doubleValue();

				/* model surface area */
				strtod_val = new Double(parseString(info, 7));
				area_val = strtod_val.doubleValue();

				min_pt = new Point3D(xval1, yval1, zval1);
				max_pt = new Point3D(xval2, yval2, zval2);

				setMinPoint(min_pt);
				setMaxPoint(max_pt);

				/* set up info to display */
				setModelSurfaceArea(area_val);
				setUnits(parseString(info, 8));
			}
		}

		public void setMaxPoint(Point3D incomingMaxPoint)
		{
			maxPoint = incomingMaxPoint;
		}

		public void setMinPoint(Point3D incomingMinPoint)
		{
			minPoint = incomingMinPoint;
		}
		public void setModelSurfaceArea(double incomingModelSurfaceArea)
		{
			modelSurfaceArea = incomingModelSurfaceArea;
		}

		public void setUnits(String incomingUnits)
		{
			units = incomingUnits;
		}
	}

	/**
	 * Tree view that can scroll to keep the selected row visible.
	 */
	static class ModelTree extends TreeView
	{
		private final treeApp app;

		ModelTree(treeApp app) { this.app = app; } 

		/*
		 *
		 * Update vertical scroll bar position to show selected node
		 */
		public void UpdateVertScrollValue()
		{
			// Scrolls only when the selected row lies outside the visible window, placing it two
			// rows inside the edge it crossed.
			int newScrollValue = 0;

			int currentScrollValue = verticalScrollBar.getValue();

			int unitIncrementVal = verticalScrollBar.getUnitIncrement();

			int currentVisibleAmtValue = verticalScrollBar.getVisibleAmount();

			int selectedNodeIndex = 0;

			selectedNodeIndex = v.indexOf(selectedNode);

			newScrollValue = currentScrollValue;

			// Example: value 10, 15 rows visible and the selection at index 30 gives 30 >= 25, so
			// the new value is 30 - 15 + 2 = 17.
			if (selectedNodeIndex >= (currentScrollValue + currentVisibleAmtValue))
			{
				newScrollValue = (selectedNodeIndex - currentVisibleAmtValue + 2);

				verticalScrollBar.setValue(newScrollValue);                        
			}
			else if (selectedNodeIndex < currentScrollValue)
			{
				// Example: selection at index 5 with value 10 gives a new value of 3.
				newScrollValue = (selectedNodeIndex - 2);

				verticalScrollBar.setValue(newScrollValue);
			}

			// The adjustment handler is called only when the value actually changed.
			if (newScrollValue != currentScrollValue)                
				this.handleAdjustmentEvent(new AdjustmentEvent(verticalScrollBar, 0, 0, 0));
		}
	}

	/**
	 * A URL and name pair read from one TARGET_n parameter.
	 */
	class TargetData
	{
		String url;
		String urlName;

		public String getUrl()
		{
			return url;
		}

		public String getUrlName()
		{
			return urlName;
		}

		public void setName(String incomingUrlName)
		{
			urlName = incomingUrlName;
		}        

		public void setUrl(String incomingUrl)
		{
			url = incomingUrl;
		}        
	}

	/**
	 * Node data for user-defined views, carrying a user name and a note from the node's _INFO
	 * parameter.
	 */
	class UserViewData extends NodeData
	{
		String userName;
		String noteText; 

		private void addBreaksToNoteText()
		{
			// Replaces each "<br>" with a newline and ends the text with one. Example: "a<br>b"
			// becomes "a\nb\n", and empty text stays empty.
			int i = 0;

			int index = 0;
			String newNotesString = "";

			while ((i = noteText.indexOf("<br>", index)) != -1)                  
			{
				String nextLine = noteText.substring(index, i);

				newNotesString = newNotesString + nextLine + "\n";
				index = i + 4;                        
			}

			if (index < noteText.length())
			{
				String lastString = noteText.substring(index, noteText.length());

				newNotesString = newNotesString + lastString + "\n";
			}

			setNoteText(newNotesString);
		} 

		public String getInfoFormated()
		{
			String infoFormated = "";

			/* append UserViewData specific nodeData */
			infoFormated = appendToOuputString(infoFormated, "View Name:", getText(), 2, true);
			infoFormated = appendToOuputString(infoFormated, "User Name:", userName, 2, true);

			infoFormated = appendToOuputString(infoFormated, "Note:", noteText, 1, false);

			return infoFormated;
		}

		public String getNoteText()
		{
			return noteText;
		}
		public String getUserName()
		{
			return userName;
		}

		public void setInfo(String info)
		{
			// Info fields: 1 is the user name and 2 the note text, which must be followed by a
			// '|'.
			if (info != null)
			{
				/* set user name */
				setUserName(parseString(info, 1));

				/* set notes text */
				setNoteText(parseString(info, 2));

				addBreaksToNoteText();
			}
		}

		public void setNoteText(String incomingNoteString)
		{
			noteText = incomingNoteString;
		}
		public void setUserName(String incomingUserName)
		{
			userName = incomingUserName;
		}
	}
}
