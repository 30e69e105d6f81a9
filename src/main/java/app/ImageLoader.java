package app;

import javax.microedition.lcdui.Image;

/**
 * Loads shared images into static fields once, so later screens read them without loading again.
 */
public final class ImageLoader {

    public static Image moreAppsImage;
    public static Image buttonBackground;
    public static Image backgroundImage;
    public static Image menuBar;
    public static Image menuBarSelected;

    public ImageLoader() {
        // Any failure stops loading at that point, so fields after the failing image remain null
        // or keep their earlier values.
        try {
            Image pButtonImage = Image.createImage("/button-bg.png");
            buttonBackground = pButtonImage;
            // Button background is enlarged by 30 pixels in each direction; a 100x40 image becomes
            // 130x70.
            int pTargetW = buttonBackground.getWidth() + 30;
            int pTargetH = buttonBackground.getHeight() + 30;
            buttonBackground = scaleImage(pButtonImage, pTargetW, pTargetH);
            moreAppsImage = Image.createImage("/more-apps.png");
            backgroundImage = Image.createImage("/BACK-GROUND.jpg");
            menuBar = Image.createImage("/menubar.png");
            menuBarSelected = Image.createImage("/menubar1.png");
        } catch (Exception pException) {
            System.out.println("Problem in Image Loader=" + pException);
        }
    }

     // Nearest-neighbour resize; returns the source unchanged when it already has the target size
     public static Image scaleImage(Image pSource, int pWidth, int pHeight) {
        Image pResult;
        if (pSource == null) {
            // With no source, a blank mutable image of the requested size is returned.
            pResult = Image.createImage(pWidth, pHeight);
        } else if (pHeight == pSource.getHeight() && pWidth == pSource.getWidth()) {
            pResult = pSource;
        } else {
            int iW = pSource.getWidth();
            int iA = pSource.getWidth();
            int iH = pSource.getHeight();
            final int[] pPixels = new int[iA * iH];
            pSource.getRGB(pPixels, 0, iW, 0, 0, iA, iH);
            final int[] iP2 = new int[pWidth * pHeight];
            final int iW1 = pWidth;
            final int iH1 = pHeight;
            final int iH2 = pHeight;
            final int iW2 = pWidth;
            for (int i = 0; i < iH1; i++) {
                final int offset1 = i * iW1;
                // Row offset of the source row sampled for output row i; halving the height reads
                // every second source row.
                final int offset2 = i * iH / iH2 * iW;
                for (int j = 0; j < iW2; j++) {
                    // Column is scaled the same way; integer division floors, so the index stays
                    // below the source width.
                    iP2[offset1 + j] = pPixels[offset2 + j * iA / iW1];
                }
            }

            // Alpha is processed, so transparent pixels in the source stay transparent.
            pResult = Image.createRGBImage(iP2, pWidth, pHeight, true);
        }
        return pResult;
    }
    
    
}
