/*
 * Reads the orientation from the injected context's current configuration and maps a folio's
 * SupportedOrientations onto Activity.setRequestedOrientation. Any configuration that is not
 * landscape, including an undefined one, counts as portrait.
 */
package com.briviza.a340.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's orientation, and the orientation that an activity requests.
 */
@Singleton
public class DeviceUtils
{
	private final Context _context;

	@Inject
	public DeviceUtils(Context context)
	{
		_context = context;
	}

	public Orientation getCurrentOrientation()
	{
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
				Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	/** NONE leaves the activity's request as it is. */
	public void setRequestedOrientation(Activity activity, SupportedOrientations supported, boolean useSensor)
	{
		// useSensor picks the sensor variants, which follow the device's rotation within the
		// allowed range: LANDSCAPE_ONLY gives SENSOR_LANDSCAPE with it and fixed LANDSCAPE
		// without, while BOTH gives SENSOR or UNSPECIFIED. A null value throws, as any switch on
		// an enum does.
		switch (supported)
		{
			case PORTRAIT_ONLY:
				activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT :
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case LANDSCAPE_ONLY:
				activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case BOTH:
				activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR :
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
			default:
				break;
		}
	}
}
