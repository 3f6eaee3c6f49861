/* Stand-in for the Play Games plugin's sign-in listener (Play Games services can't be had here). */
package com.ccplay.social.game;

public interface SignInListener
{
    void onSignInFailed();

    void onSignInSucceeded();
}
