/*
 * Empty resource holder class that cannot be instantiated from outside.
 */
package com.example.mm_iap;

public final class R$attr {
    private R$attr() {}
 }
