/*
 * Empty final holder; the private constructor blocks creating instances.
 */
package com.example.mm_iap;

public final class R$bool {
    private R$bool() {}
 }
