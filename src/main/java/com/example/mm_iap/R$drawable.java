/*
 * Holder class with no members; instances cannot be created outside.
 */
package com.example.mm_iap;

public final class R$drawable {
    private R$drawable() {}
 }
