/*
 * Resource holder without fields; its private constructor prevents instances.
 */
package com.example.mm_iap;

public final class R$color {
    private R$color() {}
 }
