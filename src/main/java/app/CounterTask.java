/*
 * Timer task that, on each run, increments the LevelCompleteScreen's blinkCounter and then calls
 * its tick.
 */
package app;

import java.util.TimerTask;

final class CounterTask extends TimerTask {
	private LevelCompleteScreen target;

	public CounterTask(LevelCompleteScreen screen) {
		target = screen;
	}

	public final void run() {
		target.blinkCounter++;
		target.tick();
	}
}
