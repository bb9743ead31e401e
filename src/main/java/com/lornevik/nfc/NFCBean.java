package com.lornevik.nfc;

import java.io.Serializable;

/**
 * What was read from an NFC tag: its id as upper-case hex.
 */
public class NFCBean implements Serializable {
    private String id;

    public NFCBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
