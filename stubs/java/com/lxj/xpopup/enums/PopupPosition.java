// Stands in for XPopup (com.lxj.xpopup): only the members the app calls.
package com.lxj.xpopup.enums;

/** Where an attached popup sits relative to its anchor view. */
public enum PopupPosition {
    Bottom
}
