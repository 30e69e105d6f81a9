package unnamed;

// Fetches the second ad slot in the background.
final class TopAdLoader implements Runnable {

    private AdCanvas canvas;

    TopAdLoader(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        synchronized (this) {
            // Skips the fetch while AdEngine.engineReady is false; the next startAdLoaders call
            // tries again.
            if (AdEngine.engineReady) {
                AdCanvas.fetchTopAd(canvas);
            }
        }
    }
}
