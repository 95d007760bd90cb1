// Stands in for XPopup (com.lxj.xpopup): only the members the app calls.
package com.lxj.xpopup.enums;

/** How a popup enters and leaves; this stand-in shows every popup without animation. */
public enum PopupAnimation {
    NoAnimation
}
