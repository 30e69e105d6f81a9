/*
 * TimerTask that LevelScreen schedules while shown; each run calls that screen's tick.
 */
package app;

import java.util.TimerTask;

final class GalleryRefreshTask extends TimerTask {

    private LevelScreen screen;

    public GalleryRefreshTask(LevelScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.tick();
    }
}
