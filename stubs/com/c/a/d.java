// Plain stand-in for the ad-consent library's ad networks.
package com.c.a;

public enum d { a }
