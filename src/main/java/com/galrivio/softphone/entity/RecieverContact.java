/*
 * Mutable record for one contact: an int _id, string contact, raw-contact and phone ids, a name
 * with pinyin and sign variants, a group, a sort key, a formatted number, and several string
 * arrays for numbers, labels, types and positions, plus counts, flags and an account name. No
 * method computes anything: each getter returns the stored value and each setter replaces it
 * without checks, so keeping related fields such as the number arrays consistent is left to
 * callers.
 */
package com.galrivio.softphone.entity;

public class RecieverContact {
    private int _id;
    /**
     * Explicitly 0, which is also the int default; a new contact reports no calls until
     * setCallCount runs.
     */
    private int callCount = 0;

    public String getPhoneId() {
        return this.phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    private String phoneId;

    public String getCountString() {
        return this.countString;
    }

    public void setCountString(String countString) {
        this.countString = countString;
    }

    private String countString;
    private String rawContactId;

    public String getFree() {
        return this.free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    private String free;

    public int get_id() {
        return this._id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getRawContactId() {
        return this.rawContactId;
    }

    public void setRawContactId(String rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change this contact's
     * numbers.
     */
    public String[] getTelnum() {
        return this.telnum;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes show up here.
     */
    public void setTelnum(String[] telnum) {
        this.telnum = telnum;
    }

    public String getPyname() {
        return this.pyname;
    }

    public void setPyname(String pyname) {
        this.pyname = pyname;
    }

    public String getPynameSign() {
        return this.pynameSign;
    }

    public void setPynameSign(String pynameSign) {
        this.pynameSign = pynameSign;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getFormattedNumber() {
        return this.formattedNumber;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public String[] getNameGroup() {
        return this.nameGroup;
    }

    public void setNameGroup(String[] nameGroup) {
        this.nameGroup = nameGroup;
    }

    /**
     * False until setHasName(true) runs; nothing here derives it from name.
     */
    public boolean isHasName() {
        return this.hasName;
    }

    public void setHasName(boolean hasName) {
        this.hasName = hasName;
    }

    private String contactId;
    /**
     * Six string fields declared together. Each is null until its own setter runs, and none is
     * derived from another, so setName does not refresh pyname or sortKey.
     */
    private String name, pyname, pynameSign, group, sortKey, formattedNumber;
    private String[] nameGroup;
    private String[] telnum;
    private boolean hasName;

    public int getSelectType() {
        return this.selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Int default 0; the class attaches no meaning to particular values.
     */
    private int selectType;

    public int getCallCount() {
        return this.callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public String[] getNumberLabels() {
        return this.numberLabels;
    }

    public void setNumberLabels(String[] numberLabels) {
        this.numberLabels = numberLabels;
    }

    private String[] numberLabels;
    private String[] firstPos;

    /**
     * Like the other array getters, it returns the live array, which is null until its setter
     * runs.
     */
    public String[] getFirstPos() {
        return this.firstPos;
    }

    public void setFirstPos(String[] firstPos) {
        this.firstPos = firstPos;
    }

    public String[] getSelectFirstPos() {
        return this.selectFirstPos;
    }

    public void setSelectFirstPos(String[] selectFirstPos) {
        this.selectFirstPos = selectFirstPos;
    }

    private String[] selectFirstPos;
    private String[] numberTypes;
    /**
     * Plain string, null by default, with no link to the id fields above.
     */
    private String phoneAccountName;

    public String[] getNumberTypes() {
        return this.numberTypes;
    }

    public void setNumberTypes(String[] numberTypes) {
        this.numberTypes = numberTypes;
    }

    public String getPhoneAccountName() {
        return this.phoneAccountName;
    }

    public void setPhoneAccountName(String phoneAccountName) {
        this.phoneAccountName = phoneAccountName;
    }
}
