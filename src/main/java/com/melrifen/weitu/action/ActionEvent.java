/*
 * Message with an int type and a string payload; the no-argument form gives type 0 and empty data.
 */
package com.melrifen.weitu.action;

public final class ActionEvent {
    public int type = 0;
    public String data = "";

    public ActionEvent() {
        super();
        this.type = 0;
        this.data = "";
    }

    public ActionEvent(int type, String data) {
        super();
        this.type = type;
        this.data = data;
    }
}
