/*
 * Read-only snapshot of a user's profile returned with a code: picture, sex, names, email and
 * birthday, the money and growth values, the minimum cash amount and bank details. Every value,
 * amounts included, is a String, so easybuymoney, growupvalue, recommendedmoney and
 * usermincashmoney must be parsed before they are compared or added. With no setters or
 * constructor, each field is null until filled from outside.
 */
package com.sellerio.buyuser.model;

public class UserInfoBean {
    private String code;
    private String userpicture;
    private String usersex;
    private String username;
    private String email;
    private String birthday;
    private String nickname;
    private String easybuymoney;
    private String growupvalue;
    private String recommendedmoney;
    private String usermincashmoney;
    private String bankname;
    private String banknumber;
    private String cardholder;

    public String getCode() {
        return code;
    }

    public String getUserpicture() {
        return userpicture;
    }

    public String getUsersex() {
        return usersex;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEasybuymoney() {
        return easybuymoney;
    }

    public String getGrowupvalue() {
        return growupvalue;
    }

    public String getRecommendedmoney() {
        return recommendedmoney;
    }

    public String getUsermincashmoney() {
        return usermincashmoney;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public String getCardholder() {
        return cardholder;
    }
}
