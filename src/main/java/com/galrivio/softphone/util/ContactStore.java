/*
 * Keeps one process-wide ContactStore whose contacts list holds the Contact objects already read.
 * It saves and restores that object with Java serialization to contacts.out in the app's files
 * directory. Reading replaces the static instance, so any reference taken from getInstance before
 * a read still points at the old object. loadContacts only triggers that read and does not use its
 * context or handler.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.ui.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于存放已读取的联系人
 */
public class ContactStore implements Serializable {

	private static final long serialVersionUID = -8752640271862505220L;
	private static ContactStore contactStore = new ContactStore();

	public ArrayList<Contact> contacts;

	private ContactStore() {
		contacts = new ArrayList<Contact>();
	}

	public static ContactStore getInstance() {

		return contactStore;
	}

	/**
	 * Deletes any old file and writes the whole instance. Any exception is printed and swallowed,
	 * so a failed write can leave no file at all.
	 */
	public static synchronized void writeContact2File() {
		try {
			File file = new File(MyApplication.baseContext.getFilesDir().getPath() + "/contacts.out");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream o = new FileOutputStream(file);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(o);
				if (contactStore.contacts == null || contactStore.contacts.size() <= 0) {
					contactStore = getInstance();
				}
				oos.writeObject(contactStore);
				oos.close();
			} finally {
				o.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file exists, deserializes, and holds at least one contact; a
	 * missing file, an empty list or any exception gives false.
	 */
	public static boolean readContactFromFile() {
		try {
			File file = new File(MyApplication.baseContext.getFilesDir().getPath() + "/contacts.out");
			if (!file.exists()) {
				return false;
			}
			FileInputStream i = new FileInputStream(file);
			try {
				ObjectInputStream ois = new ObjectInputStream(i);
				// From here on getInstance returns the deserialized object instead of the previous
				// one.
				contactStore = (ContactStore) ois.readObject();

				ois.close();
			} finally {
				i.close();
			}
			if (contactStore.contacts.size() == 0) {
				Log.e("ContactStore", "contacts.out 是空的");
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 从 contacts.out 文件加载已保存的联系人
	 */
	public static void loadContacts(Context context, Handler handler) {
		if (readContactFromFile() == false) {
		}
	}
}
