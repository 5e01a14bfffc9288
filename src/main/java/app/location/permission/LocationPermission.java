/*
 * Checks and requests fine or coarse location permission for an activity, where request code 10
 * means fine and 11 means coarse. requestLocationPermission stores the code and reports true at
 * once if the permission is already held; otherwise it shows the system dialog. The activity must
 * route the permission result to onRequestPermissionsResult, which checks the permission again for
 * the stored code and reports the outcome. Results go to the callback field.
 */
package app.location.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

// مدیریت دسترسی مکان.
public class LocationPermission implements ActivityCompat.OnRequestPermissionsResultCallback {

	public interface ResultCallback {
		void onResult(Boolean isGranted);
	}

	/**
	 * Starts as a no-op; the field is package-private, so code in this package can replace it, and
	 * until then every result is dropped.
	 */
	ResultCallback callback = new NoOpResultCallback(this);

	Activity activity;
	int requestCode;

	public LocationPermission(Activity activity) {
		this.activity = activity;
	}

	public Boolean checkCoarseLocation() {
		// چک کردن دسترسی موقعیت مکانی تقریبی
		Boolean isGranted = true;
		// Below API 23 permissions are granted at install, so no runtime check is made.
		if (Build.VERSION.SDK_INT < 23) {
			isGranted = true;
		} else {
			if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				isGranted = true;
			} else {
				isGranted = false;
			}
		}
		return isGranted;
	}

	public Boolean checkFineLocation() {
		// چک کردن دسترسی موقعیت مکانی دقیق
		Boolean isGranted = true;
		if (Build.VERSION.SDK_INT < 23) {
			isGranted = true;
		} else {
			if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				isGranted = true;
			} else {
				isGranted = false;
			}
		}
		return isGranted;
	}

	@Override
	public void onRequestPermissionsResult(int callbackCode, String permissions[], int[] grantResults) {
		// کد درخواست ذخیره شده بررسی می شود: 10 موقعیت دقیق، 11 موقعیت تقریبی
		switch (requestCode) {
			case 10:
				callback.onResult(checkFineLocation());
				break;

			case 11:
				callback.onResult(checkCoarseLocation());
				break;
		}
	}

	public void requestLocationPermission(int requestCode) {
		this.requestCode = requestCode;
		switch (requestCode) {
			case 10:
				if (checkFineLocation()) {
					callback.onResult(true);
					return;
				}

				// اجرای مکالمه درخواست دسترسی اطلاعات مکان
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						10
				);
				break;

			case 11:
				if (checkCoarseLocation()) {
					callback.onResult(true);
					return;
				}

				// اجرای مکالمه درخواست دسترسی اطلاعات مکان
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
						11
				);
				break;
		}
	}
}
