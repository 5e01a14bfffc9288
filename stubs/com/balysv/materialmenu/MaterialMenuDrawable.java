package com.balysv.materialmenu;

/**
 * Stand-in for material-menu's MaterialMenuDrawable (com.balysv.materialmenu is not served):
 * only the icon states the app switches between.
 */
public class MaterialMenuDrawable {

    public enum IconState {
        /**
         * The library also has ARROW and CHECK.
         */
        BURGER, X
    }

}
