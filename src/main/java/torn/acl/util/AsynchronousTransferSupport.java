package torn.acl.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;

import torn.acl.UI;
import torn.acl.event.DataTransferEvent;
import torn.acl.event.DataTransferListener;
import torn.acl.model.AsynchronousDataAccess;
import torn.acl.model.DataAccessState;
import torn.util.Timeout;

/*
	Helper for a component whose data is accessed asynchronously. It listens
	to the data access proxy, and manages the sizing, revalidation and painting
	of the wait and error states of the target component.
*/
public class AsynchronousTransferSupport implements DataTransferListener
{
	public AsynchronousTransferSupport(JComponent target)
	{
		if(target == null)
			throw new IllegalArgumentException("null target");

		this.target = target;
	}


	/**
	 * Moves this listener from the old proxy to the new one; passing null just detaches it.
	 */
	public synchronized void setDataAccessProxy(AsynchronousDataAccess p)
	{
		if(dataAccessProxy != null)
			dataAccessProxy.removeDataTransferListener(this);

		dataAccessProxy = p;

		if(dataAccessProxy != null)
			dataAccessProxy.addDataTransferListener(this);
	}


	public AsynchronousDataAccess getDataAccessProxy()
	{
		return dataAccessProxy;
	}


	/**
	 * Cancels a pending delayed wait repaint, and revalidates unless the error state is already on
	 * screen.
	 */
	public synchronized void transferError(DataTransferEvent evt)
	{
		delayedRepaint.stop();

		if(paintedState != DataAccessState.ERROR)
		{
			target.revalidate();
			target.repaint();
		}
	}


	/**
	 * Repeated starts while the wait state is on screen don't restart the delay.
	 */
	public synchronized void transferStarted(DataTransferEvent evt)
	{
		if(paintedState != DataAccessState.WAITING)
		{
			// Start the delay before the waiting information gets painted.
			delayedRepaint.start();
		}
	}


	/**
	 * Revalidates only if a size query or validate() was answered while the data wasn't ready.
	 */
	public synchronized void transferCompleted(DataTransferEvent evt)
	{
		delayedRepaint.stop();

		if(revalidateLater)
		{
			revalidateLater = false;
			target.revalidate();
			target.repaint();
		}

		// If the waiting or the error state was painted to the screen,
		// force a repaint to clear the screen.
		if(paintedState != DataAccessState.READY)
			target.repaint();
	}


	/**
	 * Returns null when ready so the component falls back to its own sizing. Otherwise it flags a
	 * revalidation for transferCompleted.
	 */
	public synchronized Dimension getMinimumSize()
	{
		if((dataAccessProxy != null) && (dataAccessProxy.getDataAccessState() != DataAccessState.READY))
		{
			revalidateLater = true;
			return (lastPrefSize != null)? lastPrefSize:new Dimension(0, 0);
		}

		// Don't interfere.
		return null;
	}


	/**
	 * Same rule as getMinimumSize: null when ready, a placeholder size otherwise.
	 */
	public synchronized Dimension getPreferredSize()
	{
		if((dataAccessProxy != null) && (dataAccessProxy.getDataAccessState() != DataAccessState.READY))
		{
			revalidateLater = true;
			return (lastPrefSize != null)? lastPrefSize:new Dimension(0, 0);
		}

		// Don't interfere.
		return null;
	}


	/**
	 * While the data isn't ready the maximum is unbounded, unless a previous maximum was kept.
	 */
	public synchronized Dimension getMaximumSize()
	{
		if((dataAccessProxy != null) && (dataAccessProxy.getDataAccessState() != DataAccessState.READY))
		{
			revalidateLater = true;
			return (lastMaxSize != null)? lastMaxSize:new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}

		// Don't interfere.
		return null;
	}


	/**
	 * Same rule as getPreferredSize, for the scroll pane's viewport.
	 */
	public synchronized Dimension getPreferredScrollableViewportSize()
	{
		if((dataAccessProxy != null) && (dataAccessProxy.getDataAccessState() != DataAccessState.READY))
		{
			revalidateLater = true;
			return (lastPrefSize != null)? lastPrefSize:new Dimension(0, 0);
		}

		// Don't interfere.
		return null;
	}


	/**
	 * Returns true while the data isn't ready, and leaves the real revalidation to
	 * transferCompleted.
	 */
	public synchronized boolean validate()
	{
		if((dataAccessProxy != null) && (dataAccessProxy.getDataAccessState() != DataAccessState.READY))
		{
			revalidateLater = true;
			return true;
		}
		else
			return false;
	}


	/**
	 * Area to paint the state into: the nearest enclosing JViewport's view rect, shifted back by
	 * the positions of the component and of the parents between it and the view. Without a
	 * viewport it is the whole component at 0,0.
	 */
	private static Rectangle getViewRect(Component comp)
	{
		int ox = comp.getX();
		int oy = comp.getY();

		Component parent = comp.getParent();
		for(; parent != null; parent = parent.getParent())
		{
			if(parent instanceof JViewport)
			{
				Rectangle r = ((JViewport)parent).getViewRect();
				Component view = ((JViewport)parent).getView();

				r.x -= ox - view.getX();
				r.y -= oy - view.getY();

				return r;
			}

			ox += parent.getX();
			oy += parent.getY();
		}

		Rectangle r = comp.getBounds();
		r.x = 0;
		r.y = 0;
		return r;
	}


	/*
		Paints the error or waiting information.
		Returns true if nothing else should be painted on top
		of this, and false otherwise.
	*/
	public synchronized boolean paint(Graphics g)
	{
		// Without a proxy the component paints normally.
		if(dataAccessProxy == null)
			return false;

		DataAccessState s = dataAccessProxy.getDataAccessState();

		// The recorded state lets the transfer callbacks skip redundant repaints.
		if(s == DataAccessState.READY)
		{
			paintedState = DataAccessState.READY;
			return false;
		}
		else if(s == DataAccessState.ERROR)
		{
			paintedState = DataAccessState.ERROR;
			paintError(g);
			return true;
		}
		else if(s == DataAccessState.WAITING)
		{
			// While the delay runs, the area is blanked instead of showing stale content. The
			// timeout's repaint then draws the wait state.
			if(delayedRepaint.isRunning())
			{
				// The preset delay time to start painting
				// the waiting information hasn't passed.
				paintedState = null;
				PaintUtilities.clear(g, target);
			}
			else
			{
				paintedState = DataAccessState.WAITING;
				paintWait(g);
			}

			return true;
		}
		else	// any other unknown state
		{
			// Unknown states blank the component and suppress normal painting.
			PaintUtilities.clear(g, target);
			return true;
		}
	}


	/**
	 * Overridable; the icon and text are centered in the visible area.
	 */
	protected void paintError(Graphics g)
	{
		PaintUtilities.paintIconAndText(g, target, getViewRect(target),
			UI.getPreferences().getIcon("icon.error"), "B\u0142\u0105d");
	}


	protected void paintWait(Graphics g)
	{
		PaintUtilities.paintIconAndText(g, target, getViewRect(target),
			UI.getPreferences().getIcon("icon.wait"), "Oczekiwanie");
	}


	private AsynchronousDataAccess dataAccessProxy;
	/**
	 * Set when a size query or validate() was answered for data that wasn't ready;
	 * transferCompleted clears it.
	 */
	private boolean revalidateLater;
	private Dimension lastPrefSize;
	private Dimension lastMaxSize;
	/**
	 * Starts as READY so that a first completion doesn't force an extra repaint.
	 */
	private DataAccessState paintedState = DataAccessState.READY;

	// Use a timeout instance to make sure nothing gets painted
	// if the transfer takes less than some time.
	private final Timeout delayedRepaint = new Timeout(1000, new Runnable()
	{
		// Fires only if the transfer outlasts the delay.
		public void run()
		{
			target.repaint();
		}
	});


	protected final JComponent target;
}
