/*
 * Static factories that each build a new Animation for fading, scaling or sliding a view. All run
 * for 500 ms except the small scale at 200 ms, and some wait 400 to 600 ms before starting. Show
 * and hide variants mirror each other's start and end values, and all but
 * instanceTranslateAnimHide keep their final frame through setFillAfter.
 */
package com.galrivio.softphone.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
	
	public static Animation instanceAlphaShow() {
		Animation alphaAnimShow = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimShow.setDuration(500);
		alphaAnimShow.setStartOffset(400);
		alphaAnimShow.setFillAfter(true);
		return alphaAnimShow;
	}
	
	public static Animation instanceAlphaHide() {
		Animation alphaAnimHide = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimHide.setDuration(500);
		alphaAnimHide.setFillAfter(true);
		return alphaAnimHide;
	}

	/**
	 * Grows the view 35 times from its own center while accelerating; instanceScaleAnimHide
	 * shrinks it back after a 400 ms delay.
	 */
	public static Animation instanceScaleAnimShow() {
		Animation scaleAnimShow = new ScaleAnimation(
				1.0f, 35.0f, 
				1.0f, 35.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimShow.setDuration(500);
		scaleAnimShow.setFillAfter(true);
		scaleAnimShow.setInterpolator(new AccelerateInterpolator());
		return scaleAnimShow;
	}
	
	public static Animation instanceScaleAnimHide() { 
		Animation scaleAnimHide = new ScaleAnimation(
				35.0f, 1.0f, 
				35.0f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimHide.setDuration(500);
		scaleAnimHide.setStartOffset(400);
		scaleAnimHide.setInterpolator(new AccelerateInterpolator());
		scaleAnimHide.setFillAfter(true);
		return scaleAnimHide;
	}
	
	/**
	 * Scales from 80% to full size over 200 ms after a 600 ms delay, at a constant rate.
	 */
	public static Animation instanceScaleSmalAnimHide() { 
		Animation scaleAnimHide = new ScaleAnimation(
				0.8f, 1.0f, 
				0.8f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimHide.setDuration(200);
		scaleAnimHide.setStartOffset(600);
		scaleAnimHide.setInterpolator(new LinearInterpolator());
		scaleAnimHide.setFillAfter(true);
		return scaleAnimHide;
	}


	public static Animation instanceTranslateAnimShow(float uFromXDelta, float uToXDelta,
			float uFromYDelta, float uToYDelta) {
		// The target X is negated, so passing uToXDelta 100 ends the view at -100, to the left;
		// instanceTranslateAnimHide uses its arguments unchanged.
		Animation translateAnimShow = new TranslateAnimation(uFromXDelta, -uToXDelta, uFromYDelta, uToYDelta);
		translateAnimShow.setDuration(500);
		translateAnimShow.setFillAfter(true);
		return translateAnimShow;
	}
	
	public static Animation instanceTranslateAnimHide(float uFromXDelta, float uToXDelta,
			float uFromYDelta, float uToYDelta) {
		Animation translateAnimHide = new TranslateAnimation(uFromXDelta, uToXDelta, uFromYDelta, uToYDelta);
		translateAnimHide.setDuration(500);
		// Without fill-after, the view returns to its original position once this ends.
		translateAnimHide.setStartOffset(500);
		return translateAnimHide;
	}
	
	public static Animation instanceCenterScaleAnimShow() {
		// RELATIVE_TO_PARENT pivots on the parent's center rather than on the view's own.
		Animation centerScaleAnimShow = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT,0.5f);
		centerScaleAnimShow.setDuration(500);
		centerScaleAnimShow.setStartOffset(500);
		centerScaleAnimShow.setFillAfter(true);
		return centerScaleAnimShow;
	}
	
	public static Animation instanceCenterScaleAnimHide() {
		Animation centerScaleAnimHide = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT,0.5f);
		centerScaleAnimHide.setDuration(500);
		centerScaleAnimHide.setFillAfter(true);
		return centerScaleAnimHide;
	}
}
