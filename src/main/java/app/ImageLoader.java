/*
 * Loads the app's shared images into static fields when an instance is created, and offers a
 * nearest-neighbour resize used to enlarge the button background. All loads sit in one try block,
 * so a failure stops at that image. That image and every later field keep their previous values,
 * and only a console message records the failure.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    public static Image moreAppsImage;
    public static Image buttonBackground;
    public static Image backgroundImage;
    public static Image menuBar;
    public static Image menuBarSelected;

    public ImageLoader() {
        try {
            buttonBackground = Image.createImage("/button-bg.png");
            // Grows the button background by 30 pixels in each direction, so 100 by 40 becomes 130
            // by 70.
            buttonBackground = scaleImage(buttonBackground, buttonBackground.getWidth() + 30, buttonBackground.getHeight() + 30);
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
            // A null source yields a blank mutable image of the target size.
            pResult = Image.createImage(pWidth, pHeight);
        } else if (pHeight == pSource.getHeight() && pWidth == pSource.getWidth()) {
            pResult = pSource;
        } else {
            int sourceWidth = pSource.getWidth();
            int sourceHeight = pSource.getHeight();
            final int[] pPixels = new int[sourceWidth * sourceHeight];
            pSource.getRGB(pPixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            final int[] scaledPixels = new int[pWidth * pHeight];
            for (int i = 0; i < pHeight; i++) {
                final int offset1 = i * pWidth;
                // Target row i reads source row i * sourceHeight / pHeight. Scaling 10 rows to 40
                // maps row 7 to 70 / 40 = 1, and columns map the same way.
                final int offset2 = i * sourceHeight / pHeight * sourceWidth;
                for (int j = 0; j < pWidth; j++) {
                    scaledPixels[offset1 + j] = pPixels[offset2 + j * sourceWidth / pWidth];
                }
            }

            // Alpha is kept, so transparent source pixels stay transparent.
            pResult = Image.createRGBImage(scaledPixels, pWidth, pHeight, true);
        }
        return pResult;
    }
    
    
}
