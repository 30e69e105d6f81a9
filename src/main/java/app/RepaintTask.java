/*
 * Timer task that asks the splash screen to repaint on each run.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private SplashScreen screen;

	public RepaintTask(SplashScreen c) {
		screen = c;
	}

	public final void run() {
		screen.repaint();
	}
}
