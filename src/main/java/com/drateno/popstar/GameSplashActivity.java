/*
 * Full-screen splash that shows a logo, then opens MainActivity once its window has focus.
 * onCreate builds a black root layout, posts a delayed message to a SplashHandler and calls
 * showLogoAndNavigate. The first call of that method adds the logo. Each later call either starts
 * MainActivity and finishes, or posts another message a second later if the window has no focus
 * yet. onWindowFocusChanged keeps the focus flag that decides between the two.
 */
package com.drateno.popstar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class GameSplashActivity extends Activity
{

    protected boolean splashShown = false;
    private Handler splashHandler;
    /**
     * Only zero versus non-zero matters here, since it is incremented once, on the first call.
     */
    private int showCount = 0;
    private boolean windowFocused = false;
    private RelativeLayout rootLayout;

    final void showLogoAndNavigate() {
        if (this.showCount == 0) {
            RelativeLayout logoView = new RelativeLayout(this);
            logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The logo is looked up by resource name at run time rather than through a generated
            // resource constant.
            int resourceId = getResources().getIdentifier("logo", "drawable", this.getPackageName());
            Drawable logo = getResources().getDrawable(resourceId);
            logoView.setBackgroundDrawable(logo);
            showCount ++;
            this.rootLayout.addView(logoView);
        } else if (windowFocused) {
            String targetActivity = "com.drateno.popstar.MainActivity";
            if (targetActivity.length() > 0) {
                Intent intent = new Intent();
                intent.setClassName(this, targetActivity);

                startActivity(intent);

                // Build.VERSION.SDK is a string, hence the parse. overridePendingTransition exists
                // from API level 5, and (0, 0) removes the switch animation.
                if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                    overridePendingTransition(0, 0);
                }

                // Finishing takes the splash off the back stack, so BACK in the game does not
                // return here.
                finish();
            }
        } else {
            // Without focus the launch is retried one second later instead of being dropped.
            splashHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.BLACK);

        this.rootLayout = rootLayout;
        setContentView(this.rootLayout);

        splashHandler = new SplashHandler(this);

        // The 1300 ms message is queued before the direct call below, which shows the logo at
        // once.
        splashHandler.sendEmptyMessageDelayed(0, 1300);

        showLogoAndNavigate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK is consumed, so the splash cannot be left before it navigates.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        windowFocused = hasWindowFocus;
    }
}
