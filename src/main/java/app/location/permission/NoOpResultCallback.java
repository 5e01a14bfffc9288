/*
 * Default LocationPermission callback; its onResult ignores the result it receives.
 */
package app.location.permission;

class NoOpResultCallback implements LocationPermission.ResultCallback {

    final LocationPermission helper;

	NoOpResultCallback(LocationPermission helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Boolean isGranted) {

	}
}
