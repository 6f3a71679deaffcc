package com.drateno.popstar;

import com.umeng.a.b.a;
import com.drateno.popstar.reward.RewardListener;

final class ActivityHost implements Host {
	final MainActivity activity;

	ActivityHost(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void pause() {
		this.activity.dismissDialog();
	}

	@Override
	public final void onPayResult(int index, RewardListener callback) {
		this.activity.orderProduct(index, callback);
	}

	@Override
	public final void onMessage(String eventId) {
		a.b(this.activity, eventId);
	}

	@Override
	public final void resume() {
		this.activity.showLoadingDialog();
	}

	@Override
	public final String getChannel() {
		String str = this.activity.getVersionName();
		return str;
	}
}
