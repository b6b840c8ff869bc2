/*
 * Empty resource holder; nothing outside can create an instance.
 */
package com.example.mm_iap;

public final class R$layout {
    private R$layout() {}
 }
