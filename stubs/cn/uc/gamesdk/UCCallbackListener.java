/* Stand-in for UC's game SDK (not to be had here): its result listener. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
