/*
 * Declares a plain class with no fields, constructors or methods.
 */
package com.galrivio.softphone.ui.incall;

public class InCallControls {

}
