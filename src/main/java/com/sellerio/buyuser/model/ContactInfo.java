/*
 * Holds one contact's name, number, sort letter and checked flag in public fields; the letter and
 * flag have getters but no setters, so they can only be set through the fields.
 */
package com.sellerio.buyuser.model;

public class ContactInfo {
    public String name;
    public String userNumber;
    public char sortLetters;
    public boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public char getSortLetters() {
        return sortLetters;
    }

    public boolean getIsChecked() {
        return isChecked;
    }
}
