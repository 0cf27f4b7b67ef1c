/*
 * Timer task that forwards every run to GameLoop.tick, passing the GameLoop given at construction.
 */
package game;

import java.util.TimerTask;

public final class TickTask extends TimerTask
{

	private final GameLoop owner;

	public TickTask(GameLoop owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		GameLoop.tick(owner);
	}

}
