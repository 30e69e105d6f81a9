/*
 * Timer task that forwards each run to GameCanvas.onTimer.
 */
package app;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

	private GameCanvas game;

	public GameTickTask(GameCanvas g) {
		game = g;
	}

	public final void run() {
		game.onTimer();
	}
}
