/*
 * Holds a status code and message together with one string per home-screen section, including nine
 * numbered category fields. No section is parsed or typed here: each arrives and leaves as a plain
 * String, so any list or picture data inside must be decoded by the caller. Every field starts
 * null and stays null until its setter runs.
 */
package com.sellerio.buyuser.model;

public class HomePage {
    // 首页
    private String code;
    /**
     * code and message share the object with the section fields; nothing here makes a section
     * depend on the code value.
     */
    private String message;
    private String homeindustryicon;
    /**
     * Although named as lists, seckillgoodslist and hotsalegoodslist are single strings; the class
     * holds no collection types at all.
     */
    private String seckillgoodslist;
    private String morningandevening;
    private String hotsalegoodslist;
    /**
     * fourpicture, threepicture and fourpicturetilehorizontal are three separate strings, with no
     * shared structure or count enforced.
     */
    private String fourpicture;
    private String threepicture;
    private String fourpicturetilehorizontal;
    /**
     * Like every section field, homenearbyshop and importlist have no default, so their getters
     * return null until set.
     */
    private String homenearbyshop;
    private String importlist;
    /**
     * The two cut-price button fields are independent; setting one does not affect the other.
     */
    private String cutpricetwobutton;
    private String cutpricethreebutton;

    /**
     * The nine category fields are separate members, not an array or list, so code cannot loop
     * over them by index; a tenth category needs a new field plus a getter and a setter.
     */
    private String categorygoodslist1;
    private String categorygoodslist2;
    private String categorygoodslist3;
    private String categorygoodslist4;
    private String categorygoodslist5;
    private String categorygoodslist6;
    private String categorygoodslist7;
    private String categorygoodslist8;
    private String categorygoodslist9;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns exactly what was stored, so an empty string and null stay distinct.
     */
    public String getHomeindustryicon() {
        return homeindustryicon;
    }

    public void setHomeindustryicon(String homeindustryicon) {
        this.homeindustryicon = homeindustryicon;
    }

    public String getSeckillgoodslist() {
        return seckillgoodslist;
    }

    public void setSeckillgoodslist(String seckillgoodslist) {
        this.seckillgoodslist = seckillgoodslist;
    }

    public String getMorningandevening() {
        return morningandevening;
    }

    public void setMorningandevening(String morningandevening) {
        this.morningandevening = morningandevening;
    }

    /**
     * Accessors here do not follow declaration order, so look fields up by name rather than by
     * position.
     */
    public String getFourpicturetilehorizontal() {
        return fourpicturetilehorizontal;
    }

    public void setFourpicturetilehorizontal(String fourpicturetilehorizontal) {
        this.fourpicturetilehorizontal = fourpicturetilehorizontal;
    }

    public String getFourpicture() {
        return fourpicture;
    }

    public void setFourpicture(String fourpicture) {
        this.fourpicture = fourpicture;
    }

    public String getHomenearbyshop() {
        return homenearbyshop;
    }

    public void setHomenearbyshop(String homenearbyshop) {
        this.homenearbyshop = homenearbyshop;
    }

    public String getCutpricetwobutton() {
        return cutpricetwobutton;
    }

    public void setCutpricetwobutton(String cutpricetwobutton) {
        this.cutpricetwobutton = cutpricetwobutton;
    }

    public String getCutpricethreebutton() {
        return cutpricethreebutton;
    }

    public void setCutpricethreebutton(String cutpricethreebutton) {
        this.cutpricethreebutton = cutpricethreebutton;
    }

    public String getThreepicture() {
        return threepicture;
    }

    public void setThreepicture(String threepicture) {
        this.threepicture = threepicture;
    }

    public String getHotsalegoodslist() {
        return hotsalegoodslist;
    }

    public void setHotsalegoodslist(String hotsalegoodslist) {
        this.hotsalegoodslist = hotsalegoodslist;
    }

    public String getImportlist() {
        return importlist;
    }

    public void setImportlist(String importlist) {
        this.importlist = importlist;
    }

    /**
     * Each numbered getter returns only its own field; no method gathers all nine.
     */
    public String getCategorygoodslist1() {
        return categorygoodslist1;
    }

    public void setCategorygoodslist1(String categorygoodslist1) {
        this.categorygoodslist1 = categorygoodslist1;
    }

    public String getCategorygoodslist2() {
        return categorygoodslist2;
    }

    public void setCategorygoodslist2(String categorygoodslist2) {
        this.categorygoodslist2 = categorygoodslist2;
    }

    public String getCategorygoodslist3() {
        return categorygoodslist3;
    }

    public void setCategorygoodslist3(String categorygoodslist3) {
        this.categorygoodslist3 = categorygoodslist3;
    }

    public String getCategorygoodslist4() {
        return categorygoodslist4;
    }

    public void setCategorygoodslist4(String categorygoodslist4) {
        this.categorygoodslist4 = categorygoodslist4;
    }

    public String getCategorygoodslist5() {
        return categorygoodslist5;
    }

    public void setCategorygoodslist5(String categorygoodslist5) {
        this.categorygoodslist5 = categorygoodslist5;
    }

    public String getCategorygoodslist6() {
        return categorygoodslist6;
    }

    public void setCategorygoodslist6(String categorygoodslist6) {
        this.categorygoodslist6 = categorygoodslist6;
    }

    public String getCategorygoodslist7() {
        return categorygoodslist7;
    }

    public void setCategorygoodslist7(String categorygoodslist7) {
        this.categorygoodslist7 = categorygoodslist7;
    }

    public String getCategorygoodslist8() {
        return categorygoodslist8;
    }

    public void setCategorygoodslist8(String categorygoodslist8) {
        this.categorygoodslist8 = categorygoodslist8;
    }

    public String getCategorygoodslist9() {
        return categorygoodslist9;
    }

    /**
     * Like the other numbered setters, it overwrites without checks and accepts null.
     */
    public void setCategorygoodslist9(String categorygoodslist9) {
        this.categorygoodslist9 = categorygoodslist9;
    }
}
