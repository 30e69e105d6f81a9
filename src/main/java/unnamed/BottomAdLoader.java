package unnamed;

// Fetches the third ad slot in the background.
final class BottomAdLoader implements Runnable {

    private AdCanvas canvas;

    BottomAdLoader(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        synchronized (this) {
            // Skips the fetch while AdEngine.engineReady is false; the next startAdLoaders call
            // tries again.
            if (AdEngine.engineReady) {
                AdCanvas.fetchBottomAd(canvas);
            }
        }
    }
}
