package com.talrinex.phone.area;

/**
 * A country or region and its calling code, from the server's zone list.
 */
public class AreaCode {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
