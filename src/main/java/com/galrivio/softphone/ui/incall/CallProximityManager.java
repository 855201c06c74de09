package com.galrivio.softphone.ui.incall;

/**
 * Proximity handling of the in-call screen.
 */
public class CallProximityManager {

	/** The screen that decides when the proximity sensor may blank it. */
	public interface ProximityDirector {
		boolean shouldActivateProximity();

		void onProximityTrackingChanged(boolean acquired);
	}
}
