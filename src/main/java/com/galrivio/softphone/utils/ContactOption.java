/*
 * Opens the system contacts screens for adding, viewing and editing a contact, and deletes a
 * contact by id, all through the Context given at construction. Methods that take a contactID
 * parse it with Long.parseLong, so a non-numeric id throws NumberFormatException before any screen
 * opens.
 */
package com.galrivio.softphone.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

@SuppressLint("NewApi")
public class ContactOption {
	private Context context;

	public ContactOption(Context context) {
		this.context = context;
	}

	/**
	 * 调用Android系统的联系人添加界面
	 * */
	public void addContact() {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_INSERT, uri);
		context.startActivity(intent);
	}

	/**
	 * 调用Android系统的联系人添加界面，并显示默认的电话号码
	 * */
	public void addContent(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_INSERT,
				ContactsContract.Contacts.CONTENT_URI);
		// The phone extra prefills the number field of the new-contact form.
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
		context.startActivity(intent);
	}

	/***
	 * 调用Android系统的联系人编辑界面
	 * 
	 * @param contactID
	 * */
	public void editContact(String contactID) {
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI,
				Long.parseLong(contactID));
		Intent intent = new Intent();
		intent.setAction("android.intent.action.EDIT");
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * 调用联系人的查看界面
	 * */
	public void pickContact(String contactID) {
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI,
				Long.parseLong(contactID));
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * 调用现有的联系人完善界面
	 * */
	public void addToExistContact(String phoneNumber) {
		// INSERT_OR_EDIT with the contact item type lets the user pick an existing contact or
		// create a new one, prefilled with the given phone number.
		Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
		intent.putExtra("phone", phoneNumber);
		intent.setType("vnd.android.cursor.item/contact");
		context.startActivity(intent);
	}

	/**
	 * 删除联系人
	 * 
	 * @param contactID
	 * */
	public void deleteContact(final String contactID) {
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI,
				Long.parseLong(contactID));
		// The lookup URI only decides whether the delete runs; the row itself is removed through
		// the plain id URI.
		Uri lookupuri = ContactsContract.Contacts.getLookupUri(
				context.getContentResolver(), uri);

		if (lookupuri != Uri.EMPTY) {
			context.getContentResolver().delete(uri, null, null);
		}
	}
}
