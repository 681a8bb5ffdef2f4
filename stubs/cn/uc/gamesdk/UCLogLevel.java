/* Stand-in for UC's game SDK (not to be had here): the log level. */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
