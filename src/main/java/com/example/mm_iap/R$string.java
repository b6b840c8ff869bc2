/*
 * Final holder class without entries; its private constructor prevents instances.
 */
package com.example.mm_iap;

public final class R$string {
    private R$string() {}
 }
