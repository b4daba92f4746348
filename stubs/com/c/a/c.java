// Plain stand-in for the ad-consent library's consent state.
package com.c.a;

public class c {
    private final b consent;

    public c(b consent) { this.consent = consent; }
    public b a() { return consent; }
}
