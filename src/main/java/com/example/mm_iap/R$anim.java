/*
 * Empty resource holder; its private constructor prevents any instances.
 */
package com.example.mm_iap;

public final class R$anim {
    private R$anim() {}
 }
