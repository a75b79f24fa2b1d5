// Stand-in for the Symantec itools class of this name, written for this project: one node of a
// TreeView, with its text, icons, data object, children and open or closed state.
package symantec.itools.awt;

import java.awt.Image;
import java.util.Vector;

public class TreeNode
{
	String text;
	Image collapsedIcon;
	Image expandedIcon;
	TreeView tree;
	TreeNode parent;
	Vector children = new Vector();
	boolean expanded;
	Object dataObject;

	public TreeNode(String text, TreeView tree)
	{
		this(text, null, null, tree);
	}

	public TreeNode(String text, Image collapsedIcon, Image expandedIcon, TreeView tree)
	{
		this.text = text;
		this.collapsedIcon = collapsedIcon;
		this.expandedIcon = expandedIcon;
		this.tree = tree;
	}

	public void setDataObject(Object dataObject)
	{
		this.dataObject = dataObject;
	}

	public Object getDataObject()
	{
		return dataObject;
	}

	/** null for a top-level node */
	public TreeNode getParent()
	{
		return parent;
	}

	/** opens the node, so that its children are among the tree's rows */
	public void expand()
	{
		expanded = true;
		tree.triggerRedraw();
	}

	int getDepth()
	{
		int depth = 0;
		for (TreeNode node = parent; node != null; node = node.parent)
			depth++;
		return depth;
	}
}
