/*
 * Stand-in for the Play Games plugin's leaderboard entry (Play Games services can't be had here):
 * a player with a rank and a score as text.
 */
package com.ccplay.social.game;

public class GamePlayer
{
    public String id;
    public String iconUri;
    public int    rankInt;
    public String score;
    private final String mNickName;

    public GamePlayer(String id, String nickName, int rank, String score)
    {
        this.id = id;
        mNickName = nickName;
        rankInt = rank;
        this.score = score;
    }

    public String getNickName()
    {
        return mNickName;
    }
}
