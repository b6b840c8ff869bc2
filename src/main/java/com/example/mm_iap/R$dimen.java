/*
 * Empty, non-instantiable holder class kept in the resource set.
 */
package com.example.mm_iap;

public final class R$dimen {
    private R$dimen() {}
 }
