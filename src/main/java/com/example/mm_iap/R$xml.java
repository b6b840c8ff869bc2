/*
 * Holder with no fields; the private constructor stops instantiation from outside.
 */
package com.example.mm_iap;

public final class R$xml {
    private R$xml() {}
 }
