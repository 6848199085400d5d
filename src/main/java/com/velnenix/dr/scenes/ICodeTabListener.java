/*
 * Single callback with no arguments and no result.
 */
package com.velnenix.dr.scenes;

public interface ICodeTabListener {
    public void onCodeVerified();
}
