/*
 * Holds one code string and one detail string, set only in the constructor and afterwards only
 * read through the getters.
 */
package com.SolveTia.LenovoSecretCodes.models;

/**
 * One row of the list: a dial code and what it does, kept exactly as given.
 */
public class CodesdataProvider {
    private String code;
    private String detail;

    public CodesdataProvider(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
