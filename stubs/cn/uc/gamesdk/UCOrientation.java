/* Stand-in for UC's game SDK (not to be had here): the screen orientation. */
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
