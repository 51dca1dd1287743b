/*
 * Holds the Android resource ID of the main menu, which is passed to MenuInflater.
 */
package com.braretec.oa;

public final class R$menu {
    public static final int main = 0x7f0d0000;
}
