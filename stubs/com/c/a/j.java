// Plain stand-in for the ad-consent library's form setup: no form is shown, so it keeps nothing.
package com.c.a;

public class j {
    public j(d network) { }
    public j a(String privacyUrl) { return this; }
    public j a(boolean option) { return this; }
    public j b(boolean option) { return this; }
    public j c(boolean option) { return this; }
    public j d(boolean option) { return this; }
    public j e(boolean option) { return this; }
    public j a(String[] publisherIds) { return this; }
}
