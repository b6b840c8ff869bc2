/*
 * Empty final class with no members; only a private constructor.
 */
package com.melritix.speech;

public final class R$integer {
    private R$integer() {
    }
}
