/*
 * Android host for the game. onCreate sets up the window, the locale source, the com.umeng calls
 * and the Purchase SDK, and fixes the channel to CMMM. It then wraps PopStarGame in an
 * ActivityHost and starts it. Dialogs are posted with runOnUiThread, and orderProduct passes a
 * product code to the Purchase SDK, with purchaseListener given as its listener.
 */
package com.drateno.popstar;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.umeng.a.b.a;
import com.drateno.popstar.reward.RewardListener;

import mm.purchasesdk.Purchase;

public class MainActivity extends AndroidApplication {
    /**
     * There are fifteen codes, and orderProduct indexes this array directly, so valid indexes run
     * from 0 to 14.
     */
    private final String[] productIds = new String[]{"YOUR_PAYCODE_07", "YOUR_PAYCODE_06", "YOUR_PAYCODE_10", "YOUR_PAYCODE_03", "YOUR_PAYCODE_04",
            "YOUR_PAYCODE_05", "YOUR_PAYCODE_14", "YOUR_PAYCODE_09", "YOUR_PAYCODE_08",
            "YOUR_PAYCODE_11", "YOUR_PAYCODE_12", "YOUR_PAYCODE_13", "YOUR_PAYCODE_15",
            "YOUR_PAYCODE_02", "YOUR_PAYCODE_01"};

    PopStarGame game;
    Purchase purchase;
    IapListener purchaseListener;

    public RewardListener currentCallback;
    public int pendingIndex;

    final String getVersionName() {
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();

        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }

    protected final void showNewGameDialog() {
        runOnUiThread(new ShowNewInfoDialog(this));
    }

    protected final void orderProduct(int index, RewardListener callback) {
        // Each new order overwrites the callback and index kept from the previous one.
        currentCallback = callback;
        pendingIndex = index;

        purchase.order(this, productIds[index], this.purchaseListener);
    }

    public final void showExitDialog() {
        runOnUiThread(new ExitDialogRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Constructing DeviceLocaleSource also switches PopStarGame.platform to Android.
        PopStarGame.setLocaleSource(new DeviceLocaleSource());

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        com.umeng.a.b_2.a(this, "happyCandy");

        purchase = Purchase.getInstance();
        purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
        purchaseListener = new IapListener(this);

        purchase.init(this, purchaseListener);

        // Must be set before initialize, because PopStarGame.create reads it; CMMM selects the B
        // tables and 3 free items per type.
        PopStarGame.channelType = ChannelType.CMMM;

        game = new PopStarGame(new ActivityHost(this));
        initialize(game, cfg);

        a.d(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        a.b(this);
    }
}
