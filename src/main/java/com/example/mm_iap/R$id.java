/*
 * Empty final resource holder; its private constructor blocks instantiation.
 */
package com.example.mm_iap;

public final class R$id {
    private R$id() {}
 }
