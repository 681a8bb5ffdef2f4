/* Stand-in for UC's game SDK (not to be had here): the login page style. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_STANDARD, USE_WIDGET
}
