/*
 * TimerTask whose every run calls onTick on the MenuCanvas given to its constructor.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private MenuCanvas menuCanvas;

    public TickTask(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    public final void run() {
        menuCanvas.onTick();
    }
}
