/*
 * Reads the device's address book and normalizes its phone numbers so they can be compared with
 * the numbers the friends server returns. getContactList walks every contact through the
 * ContentResolver and formats each number with getFormattedPhoneNum. That method relies on
 * removeCCode and on the country-code lists cached on BaseApplication. setContactNamesFromPhone
 * and getContactNameFromPhone then match server friends against that list by exact string equality
 * of the formatted numbers, and copy contact names onto the friend objects.
 */
package com.zenberel.montagne.base.amis;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseLoaderAmisContacts extends BaseLoader {
	
	public BaseLoaderAmisContacts() {
	
	}

	
	/**
	 * Returns phoneNum with the first code from lstCCodes that prefixes it removed, or "" when
	 * none matches, so list order decides between overlapping codes. For code "33" a leading 0 is
	 * restored: "33612345678" gives "612345678", then "0612345678". The caller strips the "+"
	 * beforehand.
	 */
	protected String removeCCode(List<BaseMetierCCodes> lstCCodes, String phoneNum) throws Exception {
		
		String num = "";
        for(int i=0; i<lstCCodes.size(); i++) {
        	BaseMetierCCodes ccode = lstCCodes.get(i);
           	if(phoneNum.startsWith(ccode.code)) {
           		num = phoneNum.substring(ccode.code.length());
           		if(ccode.code.equals("33")) {
           			if(!num.startsWith("0")) {
           				num = "0" + num;
           			}
           		}
           		break;
           	}
        }

        return num;
        
	}
	
	
	
	/**
	 * Turns a raw number into digits only, replacing an international "+code" prefix with its
	 * national form, and adds "00"+ccode+"-" when ccode is given. Example: "+33 6 12 34 56 78"
	 * with a null ccode has 33 stripped, leaving " 6 12 34 56 78". A 0 is added because the rest
	 * starts with a space, and removing the non-digits gives "0612345678". With ccode "33" the
	 * same number becomes "0033-0612345678". On any exception the trace is printed and num is
	 * returned as it stood, possibly "".
	 */
	public String getFormattedPhoneNum(Activity caller, String ccode, String phoneNum) {
		
		String num = "";
		
		try {
			
			BaseApplication app = (BaseApplication)caller.getApplicationContext();

			if(phoneNum.startsWith("+")) {
				
				List<BaseMetierCCodes> lstCCodes = app.getLstCCodes();
				
				// Si la liste des ccode est vide, on charge la liste simple et on complète au besoin par la liste pays complète
				if(lstCCodes == null) {
					// amisCCodeFull records whether the cached list is already the full one; it is
					// cleared because the simple list is being loaded.
					app.myAmisData.amisCCodeFull = false;
					lstCCodes = (new BaseLoaderCCodes()).getSimpleList(app);
					app.setLstCCodes(lstCCodes);
				}			
					
				if(lstCCodes != null) {
					// On supprime le CCode en tête du numéro 
					num = this.removeCCode(lstCCodes, phoneNum.substring(1));
					
					// Only a miss against the simple list triggers the full list. The flag is set
					// before loading, so the full list is fetched at most once while the flag
					// stays true, even if the number still matches no code.
					if(num.equals("") && app.myAmisData.amisCCodeFull == false) {
						app.myAmisData.amisCCodeFull = true;
						lstCCodes = (new BaseLoaderCCodes()).getFullList(app);
						app.setLstCCodes(lstCCodes);
						
						if(lstCCodes != null) {
							// On supprime le CCode en tête du numéro 
							num = this.removeCCode(lstCCodes, phoneNum.substring(1));
						}
					}
					
				}
				
			} else {
				// A number without "+" is taken as already national and only loses its non-digit
				// characters below.
				num = phoneNum;
			}
			
			// On supprime tous les caractères autre que des chiffres dans le num
			num = num.replaceAll("[^0-9]", "");
			
			// On insère le bon CCode en préfixe
			if(ccode != null && ccode.equals("") == false) {
			
				// Same rule as in removeCCode: for code 33 the national number keeps a leading 0
				// inside the international form.
				if(ccode.equals("33")) {
					if(!num.startsWith("0")) {
						num = "0"+num;
					}
				}
				num = "00" + ccode + "-" + num;
				
			}
 
		} catch(Exception e) {
			
			e.printStackTrace();

		}

		return num;
		
	}
	
	
	/**
	 * Returns one entry per phone number, so a contact with two numbers appears twice; each number
	 * is formatted without a country prefix because ccode is null. An address book with no
	 * contacts gives an empty list, while a failing query or parse gives null.
	 */
	public List<BaseMetierAmisContactTelephone> getContactList(Activity caller) {

		List<BaseMetierAmisContactTelephone> lstContactsTelephone = null;
		Cursor cur = null;
		
		try {
			
			lstContactsTelephone = new ArrayList<BaseMetierAmisContactTelephone>();

			ContentResolver cr = caller.getContentResolver(); //Activity/Application android.content.Context
			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	 
			if (cur.getCount() > 0) {
			   
			    while (cur.moveToNext()) {
			    	
			        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
			        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			    	// HAS_PHONE_NUMBER is read as text and parsed; contacts with 0 are skipped
			    	// without a second query.
			    	if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

			    		// A second query per contact fetches its phone rows by CONTACT_ID. The
			    		// finally below closes it even if the loop throws, before the outer catch
			    		// runs.
			    		Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

			    		try {
				    		while (pCur.moveToNext()) {
				    	
				    			String colTelephone = ContactsContract.CommonDataKinds.Phone.NUMBER;
				    			int columnIndex = pCur.getColumnIndex(colTelephone);
				    			if (columnIndex != -1) {

						    		String phone = pCur.getString(columnIndex);
			
						    		String formattedPhone = this.getFormattedPhoneNum(caller, null, phone);
		
						    		BaseMetierAmisContactTelephone contact = new BaseMetierAmisContactTelephone(name, "", formattedPhone, false);
						    		lstContactsTelephone.add(contact);
					    		
				    			}

				    		}
			    		} finally {
			    			pCur.close();
			    		}
			    		
			    	}
			    	
			    }
			    
			}
			
		} catch(Exception e) {
			
			e.printStackTrace();
			lstContactsTelephone = null;
			
		}
	    
		finally {
			if (cur != null) {
				cur.close();
			}
		}
	    
	    return lstContactsTelephone;

	}
	
	
	/**
	 * Updates each pending friend in place and returns nothing. Passing a null for either list
	 * makes the call do nothing.
	 */
	public void setContactNamesFromPhone(List<BaseMetierAmisContactTelephone> lstContacts, List<BaseMetierAmisAttente> lstAmis) {

		if(lstContacts == null || lstAmis == null) return;
		
		for(BaseMetierAmisAttente unAmis : lstAmis) {
			
			// Si le num de téléphone de l'amis en cours est '***', alors c'est un contact issue de facebook et non de la liste de contacts téléphone
			if(unAmis.phoneNum.equals("***")) {
				unAmis.firstName = unAmis.facebookName;
				unAmis.lastName = "";
				// phoneNum is overwritten with a display label, so a later call no longer sees
				// "***" for this friend.
				unAmis.phoneNum = "(facebook)";
			} else {
				
				boolean bOK = false;
				
				for(BaseMetierAmisContactTelephone contact : lstContacts) {
					
					// Only an exact string match counts, so a server number is found only when it
					// has the same digit-only form that getFormattedPhoneNum produces. The first
					// matching contact wins.
					if(contact.phoneNumber.equals(unAmis.phoneNum)) {
						
						unAmis.firstName = contact.firstName;
						unAmis.lastName = contact.name;
						
						bOK = true;
						break;

					}
					
				}
				
				if(!bOK) {
					// An unmatched friend shows its own number as first name.
					unAmis.firstName = unAmis.phoneNum;
					unAmis.lastName = "";
				}
				
			}
			
		}
		
	}
	

	/**
	 * Unlike setContactNamesFromPhone there is no break, so the last matching contact's names win.
	 * ami itself is changed and returned. A null lstContacts throws NullPointerException to the
	 * caller.
	 */
	public BaseMetierAmisFriend getContactNameFromPhone(List<BaseMetierAmisContactTelephone> lstContacts, BaseMetierAmisFriend ami) throws Exception{

		BaseMetierAmisFriend amiResult = ami;
		
		for(int j=0; j<lstContacts.size(); j++) {

			BaseMetierAmisContactTelephone contact = lstContacts.get(j);
				
			if(contact.phoneNumber.equals(ami.phoneNum)) {
				
				amiResult.lastName = contact.name;
				amiResult.firstName = contact.firstName;

			}

		}

		return amiResult;
		
	}
	
	
	
}
