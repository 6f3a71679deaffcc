/*
 * Android Handler for the splash activity. Any message it receives makes the activity show its
 * logo and move on.
 */
package com.drateno.popstar;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
    final GameSplashActivity activity;

    SplashHandler(GameSplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);

        this.activity.showLogoAndNavigate();
    }
}
