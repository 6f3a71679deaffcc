/*
 * Supplies the default JVM locale string as the game language, and marks the platform as Android
 * when constructed.
 */
package com.drateno.popstar;

import java.util.Locale;

public final class DeviceLocaleSource implements LocaleSource
{
	public DeviceLocaleSource() {
        PopStarGame.platform = Platform.Android;
    }

	@Override
	public final String getLocale()
	{
		return Locale.getDefault().toString();
	}
}
