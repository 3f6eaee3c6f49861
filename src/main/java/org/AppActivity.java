/*
 * Hosts the game on Android by building one GameJavaHelper in onCreate and passing each lifecycle
 * step, activity result and back press on to it. Start, resume and activity results reach the
 * helper after the platform's own step. Pause, stop and destroy reach it before that step, so the
 * helper winds down before the activity does.
 */
package org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity that hosts the game: it builds the GameJavaHelper and forwards the
 * lifecycle, activity results and back presses to it.
 */
public class AppActivity extends Activity
{
    protected GameJavaHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHelper = new GameJavaHelper(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    protected void onPause()
    {
        mHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        mHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // The helper returns true when it has consumed the press. Only otherwise does the default
        // handling run and finish the activity.
        if (!mHelper.onBackPressed())
        {
            super.onBackPressed();
        }
    }
}
