/*
 * Read-only code-and-message result; there are no setters or constructor arguments for either
 * field.
 */
package com.sellerio.buyuser.model;

public class ModifySuccessBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
