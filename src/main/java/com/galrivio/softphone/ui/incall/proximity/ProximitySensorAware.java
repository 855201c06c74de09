/*
 * Declares callbacks for switching the proximity sensor on and off.
 */
package com.galrivio.softphone.ui.incall.proximity;

public interface ProximitySensorAware {
	void enableProximitySensor();

	void disableProximitySensor(boolean isSwitch);
}
