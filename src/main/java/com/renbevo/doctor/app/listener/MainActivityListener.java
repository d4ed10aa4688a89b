/*
 * Callback interface with one method taking a position index and display text.
 */
package com.renbevo.doctor.app.listener;

public interface MainActivityListener {

    void modifyDot(int position, String text);

}
