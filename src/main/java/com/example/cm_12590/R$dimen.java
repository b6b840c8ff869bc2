/*
 * Empty resource holder class; its private constructor prevents any instances.
 */
package com.example.cm_12590;

public final class R$dimen {
    private R$dimen() {
    }
}
