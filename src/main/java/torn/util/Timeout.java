package torn.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * One shot: runs the action on the Swing event thread the given time after start(), unless
 * stop() comes first. Starting it while it runs does not restart the delay.
 */
public class Timeout
{
	public Timeout(int millis, Runnable action)
	{
		timer = new Timer(millis, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A stop() that came after the timer fired, but before this runs, still wins.
				synchronized(Timeout.this)
				{
					if(!running)
						return;

					running = false;
				}

				action.run();
			}
		});
		timer.setRepeats(false);
	}


	public synchronized void start()
	{
		if(!running)
		{
			running = true;
			timer.restart();
		}
	}


	public synchronized void stop()
	{
		running = false;
		timer.stop();
	}


	/**
	 * True from start() until the action has run or stop() was called.
	 */
	public synchronized boolean isRunning()
	{
		return running;
	}


	private final Timer timer;
	private boolean running;
}
