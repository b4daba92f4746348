// Plain stand-in for the ad-consent library's consent values.
package com.c.a;

public enum b {
    UNKNOWN, NO_CONSENT, NON_PERSONAL_CONSENT_ONLY, PERSONAL_CONSENT, AUTOMATIC_PERSONAL_CONSENT;

    public boolean a() { return this == PERSONAL_CONSENT || this == AUTOMATIC_PERSONAL_CONSENT; }
}
