/*
 * Lays out and draws a vertical list of text items in a fixed 240 by 320 area, and moves the
 * selection with the up and down keys. setItems computes the row height, a window of visibleCount
 * rows and the scroll limit. paintMenu draws the rows from firstVisible inside that window,
 * together with a scroll bar. handleKey updates selectedItem, firstVisible and scrollMarkerY
 * together so the three stay in step. When ads are enabled, focus can also rest on a top or bottom
 * ad; handleKey passes it there by setting ad visibility, and selectedItem may then sit at -1 or
 * past the last item.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class MenuPanel {

    /**
     * startY is the top of the list window and listY the running row position during paint; adTop
     * and bottomY bound the ads.
     */
    private int height, width, startY, bottomY, margin, adTop;
    public int selectedItem = 0;
    private int itemHeight = 0;
    private String title = " ";
    private String[] items;
    private static Font plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Number of rows shown at once; setItems sets it to 5.
     */
    private int visibleCount = 0;
    private int listY = 0;
    /**
     * Index of the item drawn in the top row of the window.
     */
    private int firstVisible = 0;
    /**
     * maxScroll is how many rows the list can scroll, and is zero or negative when every item
     * fits. scrollMarkerY is the y of the scroll-bar thumb, which moves by one menu-bar height per
     * scrolled row.
     */
    private int maxScroll, scrollMarkerY;

    public MenuPanel() {
    }

    /**
     * Must be called before paint or handleKey, since both read items and the layout computed
     * here. An empty items array leaves selectedItem at -1 or 0 with nothing to select.
     */
    public final void setItems(String title, String[] items_, String s, String s1) {
        this.title = title;
        items = items_;

        // Layout uses a fixed 240 by 320 area, not the canvas size.
        width = 240;
        height = 320;
        itemHeight = defaultFont.getHeight();
        itemHeight = ImageLoader.menuBar.getHeight();
        margin = height / 8;
        // Each row is the menu-bar image height plus 3 pixels of spacing.
        itemHeight = itemHeight + 3;
        visibleCount = 5;
        startY = listY = (height / 2) - ((itemHeight * (items.length / 2)) + itemHeight) - 7;
        if (visibleCount <= items.length) {
            // With five or more items the five-row window is centred near y 160. For example, a
            // 27-pixel bar gives itemHeight 30, and startY is 160 - 60 - 15 - 4 = 81.
            startY = listY = (height / 2) - ((visibleCount / 2) * itemHeight) - (itemHeight / 2) - 4;
        } else {
            // With fewer items, for example 3 items and itemHeight 30, startY is 160 - 30 - 4 =
            // 126.
            startY = listY = (height / 2) - (((items.length) / 2) * itemHeight) - 4;
        }

        if (visibleCount <= items.length) {
            bottomY = startY + ((visibleCount * itemHeight) + itemHeight);
        } else {
            bottomY = startY + (items.length * itemHeight) + itemHeight;
        }
        // Keeps listY at least height/8, which is 40, from the top; startY is not clamped.
        if (listY < margin) {
            listY = margin;
        }
        if (AdManager.isEnabled()) {//We check if ads are enabled or not.
            // With ads enabled, focus starts on the top ad, so no list row is highlighted.
            selectedItem = -1;
            AdManager.setTopVisible(true);
        } else {
            selectedItem = 0;
        }

        // For 7 items maxScroll is 2; paint and handleKey use it to size and place the thumb.
        maxScroll = items.length - visibleCount;
        scrollMarkerY = listY;
        firstVisible = 0;
    }

    public final void paintMenu(Graphics g) {
        if (AdManager.isEnabled()) {//We check if ads are enabled or not.

            // Ad bounds are recomputed on every paint from the current layout and ad height. The
            // top ad sits 7 pixels above the list, and the lower bound is 8 pixels higher than in
            // setItems.
            adTop = (startY - AdManager.getTopHeight()) - 7;
            if (visibleCount <= items.length) {
                bottomY = startY + ((visibleCount * itemHeight) + itemHeight) - 8;
            } else {
                bottomY = startY + (items.length * itemHeight) + itemHeight - 8;
            }

            // Ads are limited to a height of 30 pixels.
            if (AdManager.getTopHeight() > 30) {
                AdManager.resizeTop(AdManager.getTopWidth(), 30);
            }
            if (AdManager.getBottomHeight() > 30) {
                AdManager.resizeBottom(AdManager.getBottomWidth(), 30);
            }

            AdManager.setAdBounds(width, height, adTop - 2, bottomY);
        }

        try {
            g.setFont(defaultFont);
            g.setColor(0, 102, 255);
            // The blue fill comes first so the area is covered even when backgroundImage is null.
            g.fillRect(0, 0, width, height);
            //=========draw background=========
            if (ImageLoader.backgroundImage != null) {
                g.drawImage(ImageLoader.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            }


            g.drawImage(ImageLoader.buttonBackground, width / 2 - 3, height / 2 - 5, Graphics.VCENTER | Graphics.HCENTER);
            if (visibleCount <= items.length) {
                // Resets listY to the window top, because the row loop below moves it down by one
                // row each time.
                startY = listY = (height / 2) - ((visibleCount / 2) * itemHeight) - (itemHeight / 2) - 4;
            } else {
                startY = listY = (height / 2) - (((items.length) / 2) * itemHeight) - 4;
            }
            // Clipping to the window hides any rows past the fifth, which the loop still draws.
            g.setClip(0, listY, width, visibleCount * itemHeight);

            // The scroll bar is drawn only when there are more items than rows in the window.
            if (visibleCount < items.length) {
                g.setColor(0, 0, 255);
                g.drawRoundRect((width / 2) + (ImageLoader.menuBar.getWidth() / 2) + 4, listY + 4, 4, ((visibleCount * itemHeight) - (ImageLoader.menuBar.getHeight() / 2)) + 0, 5, 5);
                g.setColor(255, 0, 0);
                // The thumb is shorter than the track by maxScroll bar heights, so after maxScroll
                // one-bar steps its bottom meets the bottom of the track. Example with itemHeight
                // 30, bar height 27 and 7 items: the track is 150 - 13 = 137 and the thumb is 137
                // - 54 = 83.
                g.fillRoundRect((width / 2) + (ImageLoader.menuBar.getWidth() / 2) + 6, scrollMarkerY + 4, 2, ((visibleCount * itemHeight) - (ImageLoader.menuBar.getHeight() / 2)) - (maxScroll * ImageLoader.menuBar.getHeight()), 5, 5);
            }


            for (int i = firstVisible; i < items.length; i++) {
                // The selected row uses menuBar with bold white text; every other row uses
                // menuBarSelected with plain text, as the names stand.
                if (selectedItem == i) {
                    if (ImageLoader.menuBar != null) {
                        g.drawImage(ImageLoader.menuBar, width / 2, listY, Graphics.HCENTER | Graphics.TOP);
                    }
                    g.setColor(255, 255, 255);
                    g.setFont(boldFont);
                    // The text is centred on the bar both ways and then raised by 2 pixels.
                    g.drawString(items[i], (width / 2) - (boldFont.stringWidth(items[i]) / 2), (listY + ((ImageLoader.menuBar.getHeight() / 2) - (boldFont.getHeight() / 2))) - 2, Graphics.LEFT | Graphics.TOP);
                    g.setFont(defaultFont);
                } else {
                    if (ImageLoader.menuBarSelected != null) {
                        g.drawImage(ImageLoader.menuBarSelected, width / 2, listY, Graphics.HCENTER | Graphics.TOP);
                    }
                    g.setFont(plainFont);
                    // An item whose text equals the ad URL from AdManager gets the moreAppsImage
                    // overlay and red text.
                    if (items[i].equals(AdManager.getAdUrl())) {
                        g.drawImage(ImageLoader.moreAppsImage, width / 2, listY, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(255, 0, 0);
                    } else {
                        g.setColor(0x000000);
                    }

                    g.drawString(items[i], (width / 2) - (plainFont.stringWidth(items[i]) / 2), (listY + ((ImageLoader.menuBar.getHeight() / 2) - (plainFont.getHeight() / 2))) - 2, Graphics.LEFT | Graphics.TOP);
                }
                listY += itemHeight;
            }
            // Restores the full clip so that later drawing on the same Graphics is not confined to
            // the list window.
            g.setClip(0, 0, width, height);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles down (-2 and KEY_NUM8) and up (-1 and KEY_NUM2) and ignores all other codes. It only
     * changes state; the result shows on the next paintMenu.
     */
    public final void handleKey(int keyCode) {
        System.out.println("Testing From Sam");

        switch (keyCode) {
            case -2:
            case Canvas.KEY_NUM8:
                if (AdManager.isEnabled()) {
                    selectedItem++;
                    // Scrolling is tracked only while focus is in the list; while an ad holds
                    // focus, selectedItem can grow without moving the view.
                    if (!AdManager.hasTopAd() && !AdManager.hasBottomAd() && selectedItem <= items.length - 1) {
                        // Scrolls by one row once the selection moves past the last row in the
                        // window.
                        if (selectedItem + 1 > firstVisible + visibleCount) {
                            firstVisible++;
                            scrollMarkerY += ImageLoader.menuBar.getHeight();
                        }
                    }
                    // Going down with ads, focus runs from the list end to the bottom ad, then the
                    // top ad, then the first item, skipping any ad that is not loaded.
                    if (selectedItem > items.length - 1 || AdManager.hasTopAd() || AdManager.hasBottomAd()) {
                        if (AdManager.hasTopAd() || AdManager.hasBottomAd()) {
                            // From the bottom ad, focus goes to the top ad if it is loaded;
                            // otherwise it returns to the first item with the view at the top.
                            if (AdManager.hasBottomAd()) {
                                if (AdManager.isTopLoaded()) {
                                    AdManager.setBottomVisible(false);
                                    AdManager.setTopVisible(true);
                                } else {
                                    AdManager.setTopVisible(false);
                                    AdManager.setBottomVisible(false);
                                    selectedItem = 0;
                                    firstVisible = 0;
                                    scrollMarkerY = startY;
                                }
                            } else if (AdManager.hasTopAd()) {
                                // From the top ad, both ads are hidden and the selection returns
                                // to item 0 with the view reset.
                                AdManager.setTopVisible(false);
                                AdManager.setBottomVisible(false);
                                selectedItem = 0;
                                firstVisible = 0;
                                scrollMarkerY = startY;
                            }
                        } else {
                            // Past the last item with no ad in focus, the bottom ad is tried
                            // first, then the top ad. The list wraps to item 0 only if neither ad
                            // is loaded, and selectedItem stays past the end while an ad holds
                            // focus.
                            if (AdManager.isBottomLoaded()) {
                                AdManager.setBottomVisible(true);
                                AdManager.setTopVisible(false);
                            } else {
                                if (AdManager.isTopLoaded()) {
                                    AdManager.setBottomVisible(false);
                                    AdManager.setTopVisible(true);
                                } else {
                                    selectedItem = 0;
                                    firstVisible = 0;
                                    scrollMarkerY = startY;
                                }
                            }
                        }
                    }
                } else {
                    selectedItem++;
                    // The view scrolls one row once the selection passes the last visible row; for
                    // example, selectedItem 5 with firstVisible 0 gives firstVisible 1.
                    if (selectedItem + 1 > firstVisible + visibleCount) {
                        firstVisible++;
                        scrollMarkerY += ImageLoader.menuBar.getHeight();
                    }
                    // Without ads, the selection wraps from the last item to the first and the
                    // view returns to the top.
                    if (selectedItem > items.length - 1) {
                        selectedItem = 0;
                        firstVisible = 0;
                        scrollMarkerY = startY;
                    }
                }
                break;
            case -1:
            case Canvas.KEY_NUM2:

                if (AdManager.isEnabled()) {
                    selectedItem--;
                    // Going up with ads reverses the down cycle: from the first item focus goes to
                    // the top ad, then the bottom ad, then the last item, skipping any ad that is
                    // not loaded.
                    if (selectedItem < 0 || AdManager.hasBottomAd() || AdManager.hasTopAd()) {

                        if (AdManager.hasTopAd() || AdManager.hasBottomAd()) {
                            if (AdManager.hasTopAd()) {
                                if (AdManager.isBottomLoaded()) {
                                    AdManager.setTopVisible(false);
                                    AdManager.setBottomVisible(true);
                                } else {
                                    // When jumping to the last item of a 7-item list, the view
                                    // starts at item 2, so items 2 to 6 fill the window; with 5 or
                                    // fewer items it starts at 0.
                                    if (items.length <= visibleCount) {
                                        selectedItem = items.length - 1;
                                        firstVisible = 0;
                                        scrollMarkerY = startY;
                                    } else {
                                        selectedItem = items.length - 1;
                                        firstVisible = items.length - visibleCount;
                                    }

                                    if (selectedItem < firstVisible) {
                                        firstVisible--;
                                    }

                                }
                            } else {
                                AdManager.setTopVisible(false);
                                AdManager.setBottomVisible(false);

                                if (items.length <= visibleCount) {
                                    selectedItem = items.length - 1;
                                    firstVisible = 0;
                                    scrollMarkerY = startY;
                                } else {
                                    selectedItem = items.length - 1;
                                    firstVisible = items.length - visibleCount;
                                }

                                if (selectedItem < firstVisible) {
                                    firstVisible--;
                                }
                            }
                        } else {
                            System.out.println("111111111111");
                            if (AdManager.isTopLoaded()) {
                                AdManager.setTopVisible(true);
                                AdManager.setBottomVisible(false);
                            } else {
                                if (AdManager.isBottomLoaded()) {
                                    AdManager.setTopVisible(false);
                                    AdManager.setBottomVisible(true);
                                } else {
                                    if (items.length <= visibleCount) {
                                        selectedItem = items.length - 1;
                                        firstVisible = 0;
                                        scrollMarkerY = startY;
                                    } else {
                                        selectedItem = items.length - 1;
                                        firstVisible = items.length - visibleCount;
                                    }

                                    if (selectedItem < firstVisible) {
                                        firstVisible--;
                                    }

                                }
                            }
                        }
                        if (!AdManager.hasTopAd() && !AdManager.hasBottomAd() && selectedItem < firstVisible) {
                            firstVisible--;
                            scrollMarkerY -= ImageLoader.menuBar.getHeight();
                        }
                        if (selectedItem == items.length - 1) {
                            // Places the thumb so its lower end sits at startY plus visibleCount
                            // bar heights. With startY 81, bar height 27, itemHeight 30 and 7
                            // items, the thumb top is 81 + 135 - 83 = 133.
                            scrollMarkerY = startY + (visibleCount * ImageLoader.menuBar.getHeight()) -
                                    (((visibleCount * itemHeight) - (ImageLoader.menuBar.getHeight() / 2)) - (maxScroll * ImageLoader.menuBar.getHeight()));
                        }
                    }
                    // Scrolls up one row when the selection moves above the window. For example,
                    // with firstVisible 2 and the selection moving to 1, firstVisible becomes 1
                    // and the thumb moves up one bar height.
                    if (!AdManager.hasTopAd() && !AdManager.hasBottomAd() && selectedItem < firstVisible) {
                        firstVisible--;
                        scrollMarkerY -= ImageLoader.menuBar.getHeight();
                    }
                } else {
                    selectedItem--;
                    // Without ads, up from the first item wraps to the last item and scrolls the
                    // view to the end.
                    if (selectedItem < 0) {

                        if (items.length <= visibleCount) {
                            selectedItem = items.length - 1;
                            firstVisible = 0;
                            scrollMarkerY = startY;
                        } else {
                            selectedItem = items.length - 1;
                            firstVisible = items.length - visibleCount;
                        }
                    }
                    if (selectedItem < firstVisible) {
                        firstVisible--;
                        scrollMarkerY -= ImageLoader.menuBar.getHeight();
                    }
                    if (selectedItem == items.length - 1) {
                        scrollMarkerY = startY + (visibleCount * ImageLoader.menuBar.getHeight()) -
                                (((visibleCount * itemHeight) - (ImageLoader.menuBar.getHeight() / 2)) - (maxScroll * ImageLoader.menuBar.getHeight()));
                    }
                }
                break;
        }
    }
}
