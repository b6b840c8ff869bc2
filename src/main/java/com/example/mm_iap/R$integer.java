/*
 * Field-less holder class, protected from instantiation by a private constructor.
 */
package com.example.mm_iap;

public final class R$integer {
    private R$integer() {}
 }
