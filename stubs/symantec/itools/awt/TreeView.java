// Stand-in for the Symantec itools class of this name, written for this project: a panel that
// draws a tree of TreeNodes, one row a node, with a vertical scroll bar on its right edge.
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TreeView extends Panel implements ItemSelectable
{
	static final int ROW_HEIGHT = 18;
	static final int INDENT = 16;
	static final int BOX_SIZE = 8;
	static final int ICON_SIZE = 16;
	static final int BAR_WIDTH = 16;

	/** the rows now shown, in display order */
	protected Vector v = new Vector();
	protected TreeNode selectedNode;
	/** value: index in v of the top row drawn; visible amount: rows that fit; maximum: v.size() */
	protected Scrollbar verticalScrollBar = new Scrollbar(Scrollbar.VERTICAL);

	private Vector topNodes = new Vector();
	private int count;
	private ItemListener itemListener;

	public TreeView()
	{
		setLayout(null);
		add(verticalScrollBar);
		verticalScrollBar.setUnitIncrement(1);
		verticalScrollBar.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				handleAdjustmentEvent(e);
			}
		});
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				clickRow(e.getX(), e.getY());
			}
		});
	}

	/** redraws from the bar's current value, whatever the event holds */
	protected void handleAdjustmentEvent(AdjustmentEvent e)
	{
		repaint();
	}

	public void append(TreeNode node)
	{
		topNodes.addElement(node);
		count++;
		triggerRedraw();
	}

	public void addChild(TreeNode child, TreeNode parent)
	{
		child.parent = parent;
		parent.children.addElement(child);
		count++;
		triggerRedraw();
	}

	public int getCount()
	{
		return count;
	}

	public TreeNode getSelectedNode()
	{
		return selectedNode;
	}

	/** selects the node and tells the item listeners later, on the AWT event thread */
	public void setSelectedNode(TreeNode node)
	{
		selectedNode = node;
		repaint();
		final ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, node, ItemEvent.SELECTED);
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				if (itemListener != null)
					itemListener.itemStateChanged(event);
			}
		});
	}

	public void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public Object[] getSelectedObjects()
	{
		return (selectedNode == null) ? null : new Object[] {selectedNode};
	}

	/** rebuilds the rows from the nodes' open state, sets the bar and redraws */
	public void triggerRedraw()
	{
		v.removeAllElements();
		for (int i = 0; i < topNodes.size(); i++)
			addRows((TreeNode)topNodes.elementAt(i));

		int rowsThatFit = Math.max(1, getSize().height / ROW_HEIGHT);
		verticalScrollBar.setValues(verticalScrollBar.getValue(), rowsThatFit, 0, v.size());
		verticalScrollBar.setBlockIncrement(rowsThatFit);
		repaint();
	}

	private void addRows(TreeNode node)
	{
		v.addElement(node);
		if (node.expanded)
		{
			for (int i = 0; i < node.children.size(); i++)
				addRows((TreeNode)node.children.elementAt(i));
		}
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		verticalScrollBar.setBounds(width - BAR_WIDTH, 0, BAR_WIDTH, height);
		triggerRedraw();
	}

	/** a click on a +/- box opens or closes that branch; a click elsewhere on a row selects it */
	private void clickRow(int x, int y)
	{
		int row = verticalScrollBar.getValue() + y / ROW_HEIGHT;
		if (row >= v.size())
			return;

		TreeNode node = (TreeNode)v.elementAt(row);
		if (!node.children.isEmpty() && x / INDENT == node.getDepth())
		{
			node.expanded = !node.expanded;
			triggerRedraw();
		}
		else
		{
			setSelectedNode(node);
		}
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int first = verticalScrollBar.getValue();

		for (int row = first; row < v.size() && (row - first) * ROW_HEIGHT < getSize().height; row++)
		{
			TreeNode node = (TreeNode)v.elementAt(row);
			int y = (row - first) * ROW_HEIGHT;
			int x = node.getDepth() * INDENT;

			g.setColor(getForeground());
			if (!node.children.isEmpty())
			{
				int boxX = x + (INDENT - BOX_SIZE) / 2;
				int boxY = y + (ROW_HEIGHT - BOX_SIZE) / 2;
				g.drawRect(boxX, boxY, BOX_SIZE, BOX_SIZE);
				g.drawLine(boxX + 2, boxY + BOX_SIZE / 2, boxX + BOX_SIZE - 2, boxY + BOX_SIZE / 2);
				if (!node.expanded)
					g.drawLine(boxX + BOX_SIZE / 2, boxY + 2, boxX + BOX_SIZE / 2, boxY + BOX_SIZE - 2);
			}
			x += INDENT;

			Image icon = node.expanded ? node.expandedIcon : node.collapsedIcon;
			if (icon != null)
				g.drawImage(icon, x, y + (ROW_HEIGHT - ICON_SIZE) / 2, ICON_SIZE, ICON_SIZE, this);
			x += ICON_SIZE + 2;

			if (node == selectedNode)
			{
				g.fillRect(x - 1, y + 1, fm.stringWidth(node.text) + 2, ROW_HEIGHT - 2);
				g.setColor(getBackground());
			}
			g.drawString(node.text, x, y + (ROW_HEIGHT + fm.getAscent() - fm.getDescent()) / 2);
		}
	}
}
