/*
 * Empty holder for a rate entry's EXTENSIONDATA object.
 */
package com.galrivio.softphone.ratequery.model;

public class ExtensionDatas {
}
