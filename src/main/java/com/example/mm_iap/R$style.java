/*
 * Empty, non-instantiable resource holder class in this package.
 */
package com.example.mm_iap;

public final class R$style {
    private R$style() {}
 }
