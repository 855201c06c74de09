/*
 * Sorts contacts so that higher call counts come first, and breaks ties by each contact's select
 * type according to the mode passed to the constructor. It is a raw Comparator, so anything other
 * than Contact objects fails with a ClassCastException. In mode 2, ties order by descending select
 * type; in any other mode, types 1 and 2 are placed with 1 first and every other pair descends.
 * Example: select types 3, 2 and 1 with equal counts sort as 3, 1, 2.
 */
package com.galrivio.softphone.util;

import com.galrivio.softphone.contact.model.Contact;

import java.util.Comparator;

public class ContactComparator implements Comparator
{
    /**
     * Any value other than 2 selects the special 1-before-2 rule below.
     */
    private int selectType;
    public ContactComparator(int selectType)
    {
        this.selectType = selectType;
    }

    public int compare(Object arg0, Object arg1)
    {
        int flag;
        Contact contact_1 = (Contact)arg0;
        Contact contact_2 = (Contact)arg1;
        int frequency_1 = contact_1.getCallCount();
        int frequency_2 = contact_2.getCallCount();
        int selectType_1 = contact_1.getSelectType();
        int selectType_2 = contact_2.getSelectType();
        // Example: counts 5 and 3 give -1, so the contact with 5 calls sorts first.
        if (frequency_1 - frequency_2 > 0)
        {
            flag = -1;
        }
        else if (frequency_1 - frequency_2 < 0)
        {
            flag = 1;
        }
        else
        {
            // Equal call counts: order by select type
            if (selectType == 2)
                flag = selectType_2 - selectType_1;
            else 
            {
                // Trace: types 2 vs 1 give +1, so 1 sorts first; types 3 vs 1 give -2, so 3 sorts
                // first.
                if (selectType_1 > selectType_2)
                {
                    if (selectType_1 == 2 &&
                        selectType_2 == 1)
                        flag = selectType_1 - selectType_2;
                    else   
                        flag = selectType_2 - selectType_1;
                }
                else if (selectType_1 < selectType_2)
                {
                    // The mirror case: types 1 vs 2 give -1, keeping 1 ahead of 2, which matches
                    // the branch above.
                    if (selectType_1 == 1 &&
                        selectType_2 == 2)
                        flag = selectType_1 - selectType_2;
                    else
                        flag = selectType_2 - selectType_1;
                }
                else
                {
                    // Equal types with equal counts keep their relative order under a stable sort
                    // such as Collections.sort.
                    flag = 0;
                }
            }
        }
        return flag;
    }
}
