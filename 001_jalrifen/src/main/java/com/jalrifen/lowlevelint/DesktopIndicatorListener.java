/*
 * Callback through which DesktopIndicator.fireClicked reports a click on an indicator.
 */
package com.jalrifen.lowlevelint;

public interface DesktopIndicatorListener {
    abstract void onDesktopIndicatorClicked(DesktopIndicator indicator);
}
