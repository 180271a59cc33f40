package com.zerog.ia.download.dialogs;

import com.zerog.ia.download.utility.AppletResourceBundle;
import com.zerog.ia.download.utility.Gestalt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas drawing a bar in its upper half and a percentage and time-remaining text below it,
 * double-buffered through an offscreen image.
 */
public class ProgressBar extends Canvas {
    Image offscreenImage;
    Graphics offscreenGraphics;
    int fontHeight;

    int percentDone = 0;
    long timerStarted = 0;

    public ProgressBar() {
        this(300, 50);
    }

    public ProgressBar(int width, int height) {
        resize(width, height);
    }

    public void addNotify() {
        // createImage needs the native peer, which exists only after super.addNotify(); called
        // earlier it would give no image.
        super.addNotify();
        fontHeight = getFontMetrics(getFont()).getHeight();
        offscreenImage = createImage(size().width, size().height);
        offscreenGraphics = offscreenImage.getGraphics();

        if (Gestalt.getVMVendor().equals(Gestalt.APPLE_VM)) {
            offscreenGraphics.setFont( new Font("SanSerif", Font.PLAIN, 10));
        } else {
            offscreenGraphics.setFont( new Font("Dialog", Font.PLAIN, 12));
        }

        // Everything is drawn 2 pixels in, so update clears from (-2, -2) to cover the whole
        // canvas.
        offscreenGraphics.translate(2, 2);

        repaint();
    }



    public void paint(Graphics g) {
        g.drawImage(offscreenImage, 0, 0, this);
    }
    /**
     * Overridden so the default clear-then-paint is skipped; the whole frame is built offscreen
     * and copied in one step, which avoids flicker.
     */
    public void update(Graphics g) {
        Dimension sz = size();
        Dimension szInner = size();
        // The bar takes the upper half less 4 pixels: a 300x50 canvas gives a 296x21 bar.
        szInner.height = (sz.height >> 1) - 4;
        szInner.width = sz.width - 4;

        String txRemaining = "";
        txRemaining = txRemaining + percentDone + "% " + AppletResourceBundle.getLocalizedString(this, PERCENT_DONE);
        // No estimate below 10%, where too little time has passed to judge; this also keeps
        // percentDone from being zero in the division.
        if (percentDone >= 10) {
            long elapsed = System.currentTimeMillis()-timerStarted;
            // Total time is extrapolated from elapsed time: at 25% after 60000 ms the total is
            // 240000 ms, leaving 180000 ms.
            long secondsUntilDone = 100 * elapsed / percentDone;
            secondsUntilDone -= elapsed;
            // secondsUntilDone is now in milliseconds.
            secondsUntilDone /= 1000;
            if (secondsUntilDone > 90) {
                txRemaining = txRemaining + " (" +
                    AppletResourceBundle.getLocalizedString(this, ABOUT_PREPEND) +
                    " " +
                    ((secondsUntilDone+30) / 60) +
                    " " +
                    AppletResourceBundle.getLocalizedString(this, ABOUT_POSTPEND) +
                    ")";
            } else if (secondsUntilDone > 30) {
                txRemaining = txRemaining + " (" + AppletResourceBundle.getLocalizedString(this, ABOUT_A_MINUTE) + ")";
            } else {
                txRemaining = txRemaining + " (" + AppletResourceBundle.getLocalizedString(this, LESS_A_MINUTE) + ")";
            }
        }

        // Fill width in proportion: 50% of 296 gives 148 pixels.
        int width = percentDone * szInner.width / 100;

        offscreenGraphics.setColor(getBackground());
        offscreenGraphics.fillRect(-2, -2, sz.width, sz.height);
        offscreenGraphics.setColor(Color.black);
        offscreenGraphics.drawRect(0, 0, sz.width-5, szInner.height-1);

        int multFactor = 0;
        for (int i = 0; i <= multFactor; ++i) {
            Color newColor = new Color(0, 0, 150);
            for (int j = i; j < multFactor; ++j) {
                newColor = newColor.darker();
            }

            offscreenGraphics.setColor(newColor);
            offscreenGraphics.fillRect(i, i, width-i, szInner.height-1-i);
            float grayFactor = (float)i / (float)multFactor;
            offscreenGraphics.setColor(new Color(grayFactor, grayFactor, grayFactor));
        }
        offscreenGraphics.setColor(Color.black);
        offscreenGraphics.drawString(txRemaining, 0, szInner.height+(fontHeight/2)+5);

        paint(g);
    }


    /**
     * Accepts any value but keeps percentDone within 0..100.
     */
    public void setPercentDone(int percentDone) {
        // A repeated non-zero value is ignored to save a repaint; zero always repaints.
        if ((percentDone == this.percentDone) && (percentDone != 0))
            return;
        this.percentDone = percentDone;
        if (this.percentDone < 0)
            this.percentDone = 0;
        else if (this.percentDone > 100)
            this.percentDone = 100;

        // The clock starts at the first positive value and is never reset, so the estimate assumes
        // progress only moves forward.
        if (timerStarted == 0 && percentDone > 0) {
            // Time "zero point" . . . .
            timerStarted = System.currentTimeMillis();
        }
        repaint();
    }

    public int getPercentDone() {
        return percentDone;
    }


    public final static String PERCENT_DONE = ".PercentDone";
    // This is the text that comes after the percentage number shown
    // when the installation is in progress.  It is to be enough
    // words combined such that "89% complete" , "99% finished", or
    // "79% done" are all possible results.  This line is merely used
    // as the tail portion of the results.
    //   [EN] "done"

    public final static String ABOUT_PREPEND= ".About.Prepend";
    // When the installation is in progress, the user may be shown an
    // approximate time remaining until the installation is done.
    //   [EN] "About"

    public final static String ABOUT_POSTPEND = ".About.Postpend";
    // When the installation is in progress, the user may be shown an
    // approximate time remaining until the installation is done.
    //   [EN] "minutes remaining"

    public final static String ABOUT_A_MINUTE = ".AboutAMinute";
    // When the installation is in progress, the user may be shown an
    // approximate time remaining until the installation is done.
    //   [EN] "About a minute remaining"

    public final static String LESS_A_MINUTE = ".AboutLessMinute";
    // When the installation is in progress, the user may be shown an
    // approximate time remaining until the installation is done.
    //   [EN] "Less than a minute remaining"

    static {
        AppletResourceBundle.setDefaultLocalizedString(ProgressBar.class, PERCENT_DONE, "done");
        AppletResourceBundle.setDefaultLocalizedString(ProgressBar.class, ABOUT_PREPEND, "About");
        AppletResourceBundle.setDefaultLocalizedString(ProgressBar.class, ABOUT_POSTPEND, "minutes remaining");
        AppletResourceBundle.setDefaultLocalizedString(ProgressBar.class, ABOUT_A_MINUTE, "About a minute remaining");
        AppletResourceBundle.setDefaultLocalizedString(ProgressBar.class, LESS_A_MINUTE, "Less than a minute remaining");
    }

}
