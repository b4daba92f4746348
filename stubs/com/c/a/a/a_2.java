// Plain stand-in for the ad-consent library: what its check hands on when consent must be asked.
package com.c.a.a;

public class a_2 {
    private final String location;

    public a_2(String location) { this.location = location; }
    public String a() { return location; }
}
