/* Stand-in for the Play Games plugin's result callback (Play Games services can't be had here). */
package com.ccplay.social.game;

public interface ResultCallback<T>
{
    void onResult(T result);
}
