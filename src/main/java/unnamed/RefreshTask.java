package unnamed;

import java.util.TimerTask;

/**
 * Timer task that passes each period to AdCanvas.tick.
 */
final class RefreshTask extends TimerTask {

    private AdCanvas canvas;

    RefreshTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // Runs on the Timer's thread, not the display's event thread.
        canvas.tick();
    }
}
