/*
 * Loads the uploadable contact list lazily: the first call that finds the cached list empty
 * queries the database and keeps the result.
 */
package com.galrivio.softphone.contact.control;

import android.content.Context;

import com.galrivio.softphone.contact.model.PhoneContactReceiver;

import java.util.ArrayList;
import java.util.List;

public class ContactManager {
	private Context context;
	private List<PhoneContactReceiver> phoneContactReceivers = new ArrayList<PhoneContactReceiver>();
	
	
	
	public ContactManager(Context context) {
		super();
		this.context = context;
	}

	public List<PhoneContactReceiver> getUploadContacts(){
		List<PhoneContactReceiver> phoneContactReceivers;
		// After a non-empty load, later calls get a new empty list; if the query returned nothing,
		// the next call queries again.
		if(this.phoneContactReceivers!=null&&this.phoneContactReceivers.size()==0){
			this.phoneContactReceivers = ContactSearch.getContacts(context);
			phoneContactReceivers = this.phoneContactReceivers;
		}else{
			phoneContactReceivers = new ArrayList<PhoneContactReceiver>();
		}
		return phoneContactReceivers;					
	}
}
