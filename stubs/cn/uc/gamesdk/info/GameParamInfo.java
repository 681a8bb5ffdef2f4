/* Stand-in for UC's game SDK (not to be had here): the game's ids for init. */
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int mCpId;
    private int mGameId;
    private int mServerId;

    public int getCpId() {
        return mCpId;
    }

    public void setCpId(int cpId) {
        mCpId = cpId;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }
}
